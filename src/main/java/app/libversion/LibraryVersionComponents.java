package app.libversion;

/**
 * Returns a version component for the library.
 */
public class LibraryVersionComponents {

    /**
     * Each call yields one component keyed by LibraryVersion.class, the type whose set create()
     * reads from the container.
     */
    public static l8.d_2<?> create(String libraryName, String version) {
        return l8.d_2.g(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }
}
