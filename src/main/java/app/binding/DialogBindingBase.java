package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a dialog's views: a top panel, three titled rows, negative, neutral, positive, cancel and
 * confirm buttons, and a progress bar. No variables are declared here.
 */
public abstract class DialogBindingBase extends ViewDataBinding  {

    @NonNull
    public final RelativeLayout topPanel;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final Button neutralButton;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final RelativeLayout firstRow;
    @NonNull
    public final TextView firstTitle;
    @NonNull
    public final RelativeLayout secondRow;
    @NonNull
    public final TextView secondTitle;
    @NonNull
    public final RelativeLayout thirdRow;
    @NonNull
    public final TextView thirdTitle;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final SeslProgressBar dialogProgressBar;
    @NonNull
    public final Button confirmButton;

    /**
     * Subclasses cast views positionally into these parameters. Several share the Button,
     * RelativeLayout or TextView type, so reordering would compile yet bind the wrong views.
     */
    public DialogBindingBase(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, RelativeLayout topPanel, Button negativeButton, Button neutralButton, Button positiveButton, RelativeLayout firstRow, TextView firstTitle, RelativeLayout secondRow, TextView secondTitle, RelativeLayout thirdRow, TextView thirdTitle, Button cancelButton, SeslProgressBar dialogProgressBar, Button confirmButton) {
            super(_bindingComponent, _root, _localFieldCount);
            this.topPanel = topPanel;
            this.negativeButton = negativeButton;
            this.neutralButton = neutralButton;
            this.positiveButton = positiveButton;
            this.firstRow = firstRow;
            this.firstTitle = firstTitle;
            this.secondRow = secondRow;
            this.secondTitle = secondTitle;
            this.thirdRow = thirdRow;
            this.thirdTitle = thirdTitle;
            this.cancelButton = cancelButton;
            this.dialogProgressBar = dialogProgressBar;
            this.confirmButton = confirmButton;
    }
}
