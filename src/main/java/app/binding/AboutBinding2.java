/*
 * Binds the about screen's views through the data binding library. The two-argument constructor
 * walks the inflated tree into a 13-slot array. The three-argument constructor hands twelve of
 * those views to AboutBaseBinding and keeps the CoordinatorLayout root itself. No variables or
 * observables are bound, so the only state is one dirty flag. invalidateAll sets that flag,
 * executeBindings clears it and hasPendingBindings reads it, each under the object's own lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.privateshare.R;

public class AboutBinding2 extends AboutBaseBinding {
    /**
     * Null because this layout includes no other layouts, so mapBindings builds no nested
     * bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. The slots 1 to 12 listed here must
     * match the indexes the constructor casts.
     */
    public static final SparseIntArray sViewsWithIds;
    public final CoordinatorLayout rootLayout;
    public long mDirtyFlags;

    public AboutBinding2(DataBindingComponent dataBindingComponent, View view) {
        // Thirteen slots: the root takes slot 0 and the twelve ids in sViewsWithIds take slots 1
        // to 12.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    public AboutBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order. For example,
        // app_name from slot 6 comes first and appbar from slot 1 second, and each cast must match
        // the view type at that id.
        super(dataBindingComponent, view, 0, (TextView) bindings[6], (AppBarLayout) bindings[1], (CollapsingToolbarLayout) bindings[2], (Button) bindings[12], (Button) bindings[11], (SeslProgressBar) bindings[10], (NestedScrollView) bindings[4], (Toolbar) bindings[3], (TextView) bindings[8], (LinearLayout) bindings[5], (TextView) bindings[7], (Button) bindings[9]);
        // This starting value is replaced at once, because invalidateAll runs at the end of the
        // constructor and assigns 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.version_info_area, 5);
        sViewsWithIds.put(R.id.app_name, 6);
        sViewsWithIds.put(R.id.version_name, 7);
        sViewsWithIds.put(R.id.version_description, 8);
        sViewsWithIds.put(R.id.version_update, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.privacy_notice, 11);
        sViewsWithIds.put(R.id.open_source_license, 12);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flag and writes no view, since the binding has no expressions to
            // evaluate.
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
        // No variables exist for this layout, so every id is rejected and nothing is stored.
        return false;
    }
}
