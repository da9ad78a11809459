/*
 * Concrete binding for a RelativeLayout root that holds a TabLayout and a FrameLayout content
 * area. A static table assigns the two ids to slots 1 and 2, mapBindings fills a three-slot array
 * with the root at slot 0, and the constructor passes the tab views to TabLayoutBinding and keeps
 * the root itself. There are no variables, so executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.samsung.android.privateshare.R;

public class TabContentsBinding extends TabLayoutBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final RelativeLayout mRoot;

    static {
        // Slots 1 and 2, with root slot 0, give the array size of 3.
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.tabContents, 2);
    }

    public TabContentsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    public TabContentsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // tabContents(2) becomes mContentFrame and tabLayout(1) becomes tabLayout, following the
        // base's parameter order.
        super(bindingComponent, view, 0, (FrameLayout) bindings[2], (TabLayout) bindings[1]);
        this.mRoot = (RelativeLayout) bindings[0];
        // Clears the root's binding tag after mapBindings has found it.
        this.mRoot.setTag(null);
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
            // One pending bit is enough because nothing is bound.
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
            // No expressions exist, so a pass just clears the flags.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
