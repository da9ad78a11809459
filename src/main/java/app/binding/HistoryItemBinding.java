/*
 * Holds four typed views for a history row. Its static helpers bind a view that is already
 * inflated rather than inflating a new one.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

public abstract class HistoryItemBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final ConstraintLayout itemLayout;
    public final TextView title;
    public final TextView subtitle;

    /**
     * Stores the views as given. A subclass chooses which mapped slot supplies each one.
     */
    public HistoryItemBinding(Object bindingComponent, View view, int localFieldCount, CheckBox checkBox, ConstraintLayout itemLayout, TextView title, TextView subtitle) {
        super(bindingComponent, view, localFieldCount);
        this.checkBox = checkBox;
        this.itemLayout = itemLayout;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static HistoryItemBinding inflate(View view) {
        // Delegates with the library's default binding component.
        return inflateWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HistoryItemBinding inflateWithComponent(View view, Object bindingComponent) {
        // ViewDataBinding.bind builds the binding for the given layout id on the existing view.
        // The cast assumes the result is a HistoryItemBinding.
        return (HistoryItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.toolbar_history);
    }
}
