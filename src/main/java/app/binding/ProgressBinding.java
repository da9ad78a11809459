/*
 * Holds a single typed SeslProgressBar reference. A subclass passes it in from its mapped view
 * array.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {
    public final SeslProgressBar progressBar;

    public ProgressBinding(Object bindingComponent, View view, int localFieldCount, SeslProgressBar progressBar) {
        super(bindingComponent, view, localFieldCount);
        this.progressBar = progressBar;
    }
}
