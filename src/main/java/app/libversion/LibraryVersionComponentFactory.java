package app.libversion;

/** Factory to create component instance for {@link LibraryVersionComponent}. */
public final class LibraryVersionComponentFactory implements l8.g_2 {

    /**
     * One shared instance serves every container because the factory keeps no state.
     */
    public static final LibraryVersionComponentFactory INSTANCE =
            new LibraryVersionComponentFactory();

    /** Returns instance of LibraryVersionComponentFactory. */
    public static l8.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(l8.e_2 container) {
        return LibraryVersionComponent.create(container);
    }
}
