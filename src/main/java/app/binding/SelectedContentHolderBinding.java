/*
 * Holds final references to a selected content row: a thumbnail frame with a default image and an
 * image, title and subtitle texts, and a delete button. The static inflate methods create the row
 * from the holder_selected_content layout and return its binding, attached to a parent or not.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

public abstract class SelectedContentHolderBinding extends ViewDataBinding {
    public final ImageView defaultImage;

    public final LinearLayout deleteButton;

    public final ImageView image;

    public final TextView subTitle;

    public final FrameLayout thumbnailLayout;

    public final TextView title;

    public SelectedContentHolderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView defaultImage
            , LinearLayout deleteButton
            , ImageView image
            , TextView subTitle
            , FrameLayout thumbnailLayout
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.defaultImage = defaultImage;
        this.deleteButton = deleteButton;
        this.image = image;
        this.subTitle = subTitle;
        this.thumbnailLayout = thumbnailLayout;
        this.title = title;
    }

    public static SelectedContentHolderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which stays null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SelectedContentHolderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        // inflateInternal adds the layout to root when attachToRoot is true, otherwise uses root
        // only for layout parameters, and returns the binding made for that layout ID.
        return (SelectedContentHolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.holder_selected_content, root, attachToRoot, bindingComponent);
    }
}
