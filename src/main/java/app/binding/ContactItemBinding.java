/*
 * Declares the typed view fields for a contact row and the static helpers that inflate it. Both
 * helpers end in the data binding library, which inflates holder_contact_item and builds that
 * layout's binding. A subclass constructor fills these fields from its mapped view array.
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

import com.samsung.android.privacy.view.AvatarImageView;
import com.samsung.android.privateshare.R;

public abstract class ContactItemBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final View divider;
    public final ImageView recipientCheck;
    public final TextView displayName;
    public final TextView phoneNumber;
    public final AvatarImageView thumbnail;
    public final FrameLayout thumbnailLayout;

    /**
     * Only stores the views passed in. Which mapped slot supplies each view is decided by the
     * subclass that calls this constructor.
     */
    public ContactItemBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout container, View divider, ImageView recipientCheck, TextView displayName, TextView phoneNumber, AvatarImageView thumbnail, FrameLayout thumbnailLayout) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.divider = divider;
        this.recipientCheck = recipientCheck;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnailLayout;
    }

    public static ContactItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Delegates with the library's default binding component, so callers need not pass one.
        return inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactItemBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // With attachToParent true, the row is added to viewGroup during inflation. The cast fails
        // at run time if the layout's binding is not a ContactItemBinding.
        return (ContactItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.holder_contact_item, viewGroup, attachToParent, bindingComponent);
    }
}
