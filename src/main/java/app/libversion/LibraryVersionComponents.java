package app.libversion;

/**
 * Returns a version component for the library.
 */
public class LibraryVersionComponents {

    /**
     * Each call yields one component keyed by LibraryVersion.class, the type whose set create()
     * reads from the container.
     */
    public static com.google.firebase.components.Component<?> create(String libraryName, String version) {
        return com.google.firebase.components.Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }
}
