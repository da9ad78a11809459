/*
 * Concrete footer binding for a layout that is a single view. mapBindings fills a one-slot array
 * with the root, which is kept as footerView. With no id map and no variables, the class only
 * tracks a dirty flag between invalidateAll and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FooterViewBinding extends FooterBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final View footerView;

    public FooterViewBinding(DataBindingComponent dataBindingComponent, View view) {
        // One slot is enough because the root is the only view this binding keeps.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    public FooterViewBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        this.footerView = (View) bindings[0];
        this.footerView.setTag(null);
        setRootTag(view);
        // Replaces the starting -1 with 1 and requests a rebind, so hasPendingBindings is true
        // until the next executeBindings.
        invalidateAll();
    }

    static {
        sIncludes = null;

        // Null because no view besides the root is looked up by id.
        sViewsWithIds = null;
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
        return false;
    }
}
