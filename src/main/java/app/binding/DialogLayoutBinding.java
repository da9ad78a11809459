/*
 * Holds five typed view references for a dialog layout. A subclass pulls them out of its mapped
 * view array and passes them to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogLayoutBinding extends ViewDataBinding {
    public final TextView appName;
    public final Button button;
    public final RelativeLayout contents;
    public final RelativeLayout frame;
    public final TextView message;

    /**
     * Each field is final and set once here. localFieldCount goes on unchanged to ViewDataBinding.
     */
    public DialogLayoutBinding(Object bindingComponent, View view, int localFieldCount, TextView appName, Button button, RelativeLayout contents, RelativeLayout frame, TextView message) {
        super(bindingComponent, view, localFieldCount);
        this.appName = appName;
        this.button = button;
        this.contents = contents;
        this.frame = frame;
        this.message = message;
    }
}
