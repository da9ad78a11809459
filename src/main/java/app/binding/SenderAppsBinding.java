/*
 * Concrete binding for a scroll view that holds two RecyclerViews. A static table assigns the two
 * list ids to slots 1 and 2, mapBindings fills a three-slot array with the root at slot 0, and the
 * constructor hands the views to RecyclerListBaseBinding. No variables exist, so binding only
 * clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privateshare.R;

public class SenderAppsBinding extends RecyclerListBaseBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 2, with root slot 0, give the array size of 3.
        sViewsWithIds.put(R.id.sender_others_apps_recipients, 1);
        sViewsWithIds.put(R.id.sender_others_apps, 2);
    }

    public long mDirtyFlags = -1L;

    public SenderAppsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    public SenderAppsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Worked trace: root(0) becomes mScrollView, sender_others_apps(2) becomes
        // mRecipientsList, and sender_others_apps_recipients(1) becomes mOtherAppsList.
        super(bindingComponent, view, 0, (NestedScrollView) bindings[0], (RecyclerView) bindings[2], (RecyclerView) bindings[1]);
        // Clears the root scroll view's binding tag once it has been located.
        this.mScrollView.setTag(null);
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
            // A single bit suffices because the layout has no bound expressions.
            this.mDirtyFlags = 1L;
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
            // Nothing is evaluated, so the pass only resets the flags.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
