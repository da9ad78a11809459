/*
 * Concrete binding for the my-number row. A static id table assigns slots 1 to 5, mapBindings
 * fills a six-slot array with the root at slot 0, and the constructor passes the views to the base
 * in its parameter order. setVariable sends variable id 12 to setSubscription, which only stores
 * the value. executeBindings writes nothing and only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privacy.view.AvatarImageView;
import com.samsung.android.privateshare.R;

public class MyNumberHolderBinding extends MyNumberHolderBaseBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 5 come from this table, and slot 0 is the root, so the array size is 6.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.badge, 2);
        sViewsWithIds.put(R.id.number, 3);
        sViewsWithIds.put(R.id.number_selected, 4);
        sViewsWithIds.put(R.id.selected, 5);
    }

    public long mDirtyFlags = -1L;

    public MyNumberHolderBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    public MyNumberHolderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Worked trace: badge(2) becomes badge, icon(1) becomes mAvatarView, root(0) becomes
        // mContainerLayout, number(3) becomes mNumberText, number_selected(4) becomes
        // mNumberSelectedText, and selected(5) becomes mSelectedIcon.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (AvatarImageView) bindings[1], (LinearLayout) bindings[0],
                (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5]);
        // Clears the binding tag on the root container after it has been located.
        this.mContainerLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit value 2 for full invalidation.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // No view reads mSubscription here, so a bind pass only resets the flags.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void setSubscription(Subscription subscription) {
        // Only stores the reference. No dirty bit is set and no rebind is requested.
        this.mSubscription = subscription;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 12 is accepted. A value that is not a Subscription throws
        // ClassCastException.
        if (variableId == 12) {
            setSubscription((Subscription) variable);
            return true;
        }
        return false;
    }
}
