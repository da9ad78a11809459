/*
 * Abstract holder for a dialog's views: four RelativeLayouts (the top panel and rows), three
 * TextViews, five Buttons and a SeslProgressBar. A subclass finds the views in its layout and
 * passes all thirteen once to the constructor, which fixes each in a final field so callers reach
 * them without searching the hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBindingBase extends ViewDataBinding  {

    @NonNull
    public final RelativeLayout topPanel;
    @NonNull
    public final Button acceptButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button denyButton;
    @NonNull
    public final RelativeLayout buttonLayout;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final RelativeLayout invitationLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final RelativeLayout thirdRow;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final SeslProgressBar progressBar;
    @NonNull
    public final Button retryButton;

    /**
     * Each argument goes to the field at the same position in the list; with five Button and four
     * RelativeLayout parameters, an out-of-order call still compiles, so callers must keep this
     * exact order.
     */
    public DialogBindingBase(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, RelativeLayout topPanel, Button negativeButton, Button neutralButton, Button positiveButton, RelativeLayout firstRow, TextView firstTitle, RelativeLayout secondRow, TextView secondTitle, RelativeLayout thirdRow, TextView thirdTitle, Button cancelButton, SeslProgressBar dialogProgressBar, Button confirmButton) {
            super(_bindingComponent, _root, _localFieldCount);
            this.topPanel = topPanel;
            this.acceptButton = negativeButton;
            this.cancelButton = neutralButton;
            this.denyButton = positiveButton;
            this.buttonLayout = firstRow;
            this.descriptionText = firstTitle;
            this.invitationLayout = secondRow;
            this.dateText = secondTitle;
            this.thirdRow = thirdRow;
            this.titleText = thirdTitle;
            this.deleteButton = cancelButton;
            this.progressBar = dialogProgressBar;
            this.retryButton = confirmButton;
    }
}
