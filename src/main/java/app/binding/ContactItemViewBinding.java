/*
 * Concrete binding for the contact row. mapBindings collects eight views: the root FrameLayout in
 * slot 0 and seven id'd views in slots 1 to 7. The constructor passes those seven to
 * ContactItemBinding and keeps the root. Nothing is bound from data, so the only state is a dirty
 * flag. invalidateAll sets it and executeBindings clears it, each under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.view.AvatarImageView;
import com.samsung.android.privateshare.R;

public class ContactItemViewBinding extends ContactItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout rootLayout;
    public long mDirtyFlags;

    public ContactItemViewBinding(DataBindingComponent dataBindingComponent, View view) {
        // Eight slots, one for the root plus one for each of the seven ids registered in the
        // static block.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    public ContactItemViewBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments follow ContactItemBinding's parameter order, not slot order: container from
        // slot 1, divider 7, check 4, display name 5, phone number 6, thumbnail 3, thumbnail
        // layout 2.
        super(dataBindingComponent, view, 0, (LinearLayout) bindings[1], (View) bindings[7], (ImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (AvatarImageView) bindings[3], (FrameLayout) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Runs after every field is set. It leaves the flag at 1 and requests a rebind, so
        // hasPendingBindings returns true until executeBindings runs.
        invalidateAll();
    }

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.recipient_thumbnail_layout, 2);
        sViewsWithIds.put(R.id.recipient_thumbnail, 3);
        sViewsWithIds.put(R.id.recipient_check, 4);
        sViewsWithIds.put(R.id.recipient_displayName, 5);
        sViewsWithIds.put(R.id.recipient_phoneNumber, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending. The flag only ever holds 0 or 1 once the
            // constructor finishes.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected and nothing is stored.
        return false;
    }
}
