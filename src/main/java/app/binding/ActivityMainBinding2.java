/*
 * Holds the views of the main activity's layout: the root frame, taken from slot 0, and the
 * navigation host container, looked up by id into slot 1. It declares no variables and observes
 * nothing. The dirty flag only records whether a rebind was requested: construction sets it
 * through invalidateAll, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

/**
 * Binding for activity_main: a frame holding the navigation host of the nav graph.
 */
public class ActivityMainBinding2 extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The value is the slot in the bindings array that mapBindings fills; it must match the
        // bindings[1] read in the constructor.
        sViewsWithIds.put(R.id.nav_host_fragment, 1);
    }

    public final android.widget.FrameLayout rootLayout;

    public final androidx.fragment.app.FragmentContainerView navHostFragment;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 1 straight away.
     */
    public long mDirtyFlags = -1L;

    public ActivityMainBinding2(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at index 0 and the navigation host at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ActivityMainBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root is slot 0; its tag is cleared before setRootTag stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        this.navHostFragment = (androidx.fragment.app.FragmentContainerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
