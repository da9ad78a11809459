/*
 * Immutable value pairing a library name with a version string, both required to be non-null at
 * construction. Equality accepts any LibraryVersion and compares both parts through its getters,
 * and the hash mixes the same two fields, so equal values hash alike.
 */
package app.libversion;

import javax.annotation.Nonnull;

/** AutoValue LibraryVersion. */
public final class AutoValue_LibraryVersion extends LibraryVersion {

    public final String libraryName;

    public final String version;

    public AutoValue_LibraryVersion(String libraryName, String version) {
        // Nulls are rejected here, which lets the getters carry @Nonnull and lets equals and
        // hashCode call methods on the fields without checks.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Nonnull
    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Nonnull
    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return (this.libraryName.equals(that.getLibraryName()))
                   && (this.version.equals(that.getVersion()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computes ((1 * 1000003) ^ nameHash) * 1000003 ^ versionHash; int overflow simply wraps,
        // which is harmless for a hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= libraryName.hashCode();
        h$ *= 1000003;
        h$ ^= version.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "LibraryVersion{"
               + "libraryName=" + libraryName + ", "
               + "version=" + version
               + "}";
    }
}
