/*
 * Supplies a user agent string to the Firebase component system, built from every LibraryVersion
 * registered into the container's set. The container's versions are formatted once, at
 * construction, as space-separated name/version pairs. The global provider is queried again on
 * each getUserAgent call, so entries added there after construction still appear.
 */
package app.libversion;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Dependency;

/** Builds a user agent string from the registered library versions. */
public class LibraryVersionComponent implements UserAgentProvider {

    public final String libraryVersions;
    public final LibraryVersionsProvider globalLibraryVersions;

    public LibraryVersionComponent(Set<LibraryVersion> libraryVersions,
            LibraryVersionsProvider globalLibraryVersions) {
        this.libraryVersions = formatVersions(libraryVersions);
        this.globalLibraryVersions = globalLibraryVersions;
    }

    /**
     * Declares a dependency on the whole LibraryVersion set and hands construction to the shared
     * factory, which calls create below with the container.
     */
    public static com.google.firebase.components.Component<UserAgentProvider> component() {
        return com.google.firebase.components.Component.builder(UserAgentProvider.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(LibraryVersionComponentFactory.getInstance())
                .build();
    }

    public static UserAgentProvider create(com.google.firebase.components.ComponentContainer container) {
        return new LibraryVersionComponent(container.setOf(LibraryVersion.class),
                LibraryVersionsProvider.getInstance());
    }

    /**
     * Joins each entry as name/version, with single spaces between entries and no trailing space,
     * in the set's iteration order; for example {a/1, b/2} gives "a/1 b/2", and an empty set gives
     * an empty string.
     */
    public static String formatVersions(Set<LibraryVersion> libraryVersions) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> iterator = libraryVersions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = iterator.next();
            builder.append(libraryVersion.getLibraryName());
            builder.append('/');
            builder.append(libraryVersion.getVersion());
            // The separator is added only when another entry follows, which keeps the result from
            // ending in a space.
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String getUserAgent() {
        // With no global entries the cached string is returned as is, so no stray space is
        // appended.
        if (globalLibraryVersions.getLibraryVersions().isEmpty()) {
            return libraryVersions;
        }

        // Appends the globally registered library versions
        return libraryVersions + " " + formatVersions(globalLibraryVersions.getLibraryVersions());
    }

}
