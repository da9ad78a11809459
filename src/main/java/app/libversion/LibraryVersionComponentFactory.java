/*
 * Stateless singleton connecting the component framework to LibraryVersionComponent.create;
 * component() registers this shared instance, and each create call builds a new provider from the
 * container it is given.
 */
package app.libversion;

/** Factory to create component instance for {@link LibraryVersionComponent}. */
public final class LibraryVersionComponentFactory implements com.google.firebase.components.ComponentFactory {

    public static final LibraryVersionComponentFactory INSTANCE =
            new LibraryVersionComponentFactory();

    /** Returns instance of LibraryVersionComponentFactory. */
    public static com.google.firebase.components.ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer container) {
        return LibraryVersionComponent.create(container);
    }
}
