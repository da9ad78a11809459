/*
 * Builds the About screen binding by mapping the inflated tree into a 13-slot array, passing the
 * views to AboutBaseBinding by slot and keeping the CoordinatorLayout root from slot 0. The layout
 * binds no variables or observables, so the only state is dirtyFlags: invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * still set.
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
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.privateshare.R;

public class AboutBinding extends AboutBaseBinding  {
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Gives each view ID its slot in the array built by mapBindings; slot 0 is kept for the root,
     * so the IDs run from 1 to 12.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.appbar, 1);
        viewIdMap.put(R.id.collapsing_toolbar_layout, 2);
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.scrollView, 4);
        viewIdMap.put(R.id.version_info_area, 5);
        viewIdMap.put(R.id.app_name, 6);
        viewIdMap.put(R.id.version_name, 7);
        viewIdMap.put(R.id.version_description, 8);
        viewIdMap.put(R.id.version_update, 9);
        viewIdMap.put(R.id.progressBar, 10);
        viewIdMap.put(R.id.privacy_notice, 11);
        viewIdMap.put(R.id.open_source_license, 12);
    }

    public final CoordinatorLayout rootLayout;

    public AboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 13 covers the root plus the twelve mapped IDs; includes is null, so no
        // included layouts are expanded.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIdMap)
        );
    }

    public AboutBinding(androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        // Each index must match viewIdMap, for example slot 6 holds R.id.app_name and becomes
        // appName; a wrong index would fail the cast or wire the wrong view.
        super(bindingComponent, root, 0
                , (TextView) bindings[6]
                , (AppBarLayout) bindings[1]
                , (CollapsingToolbarLayout) bindings[2]
                , (Button) bindings[12]
                , (Button) bindings[11]
                , (SeslProgressBar) bindings[10]
                , (NestedScrollView) bindings[4]
                , (Toolbar) bindings[3]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[7]
                , (Button) bindings[9]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the tag used to find the root during mapping, then setRootTag stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public long dirtyFlags = -1;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
