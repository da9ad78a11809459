/*
 * Binds a layout whose only data-driven view is one TextView showing two string resources joined
 * by a blank line. The constructor collects views through mapBindings into a seven-slot array,
 * passes the views in slots 2 to 6 to the superclass, keeps the root and the text view itself,
 * then calls invalidateAll. That sets the single dirty bit and requests a rebind, so
 * executeBindings fills the text on the first pass. The layout has no variables, so later passes
 * find the bit clear and change nothing.
 */
package app.binding;

import android.view.View;

public class ContactNumberBinding extends app.binding.ToolbarLayoutBinding2 {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps view IDs to their slots in the bindings array. Slots 0 and 1 are not listed because
     * those two views are found by binding tag, and the constructor clears those tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.appbar, 2);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.collapsing_toolbar_layout, 3);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.toolbar, 4);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.preference_content, 5);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.copy, 6);
    }
    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    public final android.widget.TextView mboundView1;

    public ContactNumberBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven is the array size, covering slots 0 to 6; slot 6 is the highest one registered
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ContactNumberBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view; the text view below
        // gets the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding has, and it stands for the static text
                // still needing to be applied.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a rebind requested while this
            // pass runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                    android.widget.TextView textView = this.mboundView1;
                    android.content.res.Resources resources = mboundView1.getResources();
                    // Example: if the first description resolves to "A" and the second to "B", the
                    // text set is "A\n\nB".
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(textView, ((resources.getString(com.samsung.android.privateshare.R.string.setting_contact_number_description) + "\n\n") + resources.getString(com.samsung.android.privateshare.R.string.setting_contact_number_description2)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
