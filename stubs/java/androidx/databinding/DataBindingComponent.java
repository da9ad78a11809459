package androidx.databinding;

/**
 * Stand-in for the interface the data-binding compiler generates per app. The app has no
 * instance binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
