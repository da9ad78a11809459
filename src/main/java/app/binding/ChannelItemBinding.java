/*
 * Binds a channel list item layout. mapBindings collects the item's views into a seven-slot array
 * using the static id table, and the long constructor casts the slots into
 * ChannelItemBindingBase's typed fields. With no variables or expressions, the dirty flag only
 * records whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.view.AvatarImageView;
import com.samsung.android.privateshare.R;

public class ChannelItemBinding extends ChannelItemBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view id to array slot: ids take slots 1 to 6, while slot 0, the outer
        // RelativeLayout, is not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.channel_icon, 1);
        sViewsWithIds.put(R.id.member_name, 2);
        sViewsWithIds.put(R.id.action, 3);
        sViewsWithIds.put(R.id.last_active, 4);
        sViewsWithIds.put(R.id.close, 5);
        sViewsWithIds.put(R.id.preparing, 6);
    }

        public ChannelItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
        }
        public ChannelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Slots go in the base constructor's parameter order, not slot order; for example
            // actionText takes slot 3 (id action). A view of another type in the layout throws
            // ClassCastException here.
            super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (AvatarImageView) bindings[1]
                , (ImageView) bindings[5]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
                , (SeslProgressBar) bindings[6]
            );
            // The outer view's plain tag is cleared once mapping is done, then setRootTag records
            // this binding on the root.
            this.memberContainer.setTag(null);
            setRootTag(root);
            invalidateAll();
        }
        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // 0x1 is the only flag, written under the instance lock so hasPendingBindings
                    // and executeBindings on other threads see it.
                    mDirtyFlags = 0x1L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so clearing the flags just ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

        @Override
        public boolean setVariable(int variableId, Object variable) {
                // The layout has no variables, so every id is refused.
                return false;
        }
}
