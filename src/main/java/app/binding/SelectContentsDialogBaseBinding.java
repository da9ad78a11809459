/*
 * Holds final references to the select contents dialog: a title with a divider line, a recycler
 * list of contents, an expiration date picker, and a send text with its own divider. The static
 * bind methods attach a binding to an already inflated view of the dialog_select_contents layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privacy.view.DefaultExpirationDatePickerLayout;
import com.samsung.android.privateshare.R;

public abstract class SelectContentsDialogBaseBinding extends ViewDataBinding {
    public final RecyclerView contentsList;

    public final DefaultExpirationDatePickerLayout datePicker;

    public final TextView send;

    public final View sendLine;

    public final TextView title;

    public final View titleLine;

    public SelectContentsDialogBaseBinding(Object _bindingComponent, View _root,
            int _localFieldCount
            , RecyclerView contentsList
            , DefaultExpirationDatePickerLayout datePicker
            , TextView send
            , View sendLine
            , TextView title
            , View titleLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentsList = contentsList;
        this.datePicker = datePicker;
        this.send = send;
        this.sendLine = sendLine;
        this.title = title;
        this.titleLine = titleLine;
    }

    public static SelectContentsDialogBaseBinding bind(View view) {
        // Uses the default binding component from DataBindingUtil, which is null unless one was
        // set there.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SelectContentsDialogBaseBinding bind(View view, Object bindingComponent) {
        // ViewDataBinding.bind creates the binding for that layout ID, so the cast assumes view is
        // the root of dialog_select_contents.
        return (SelectContentsDialogBaseBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_select_contents);
    }
}
