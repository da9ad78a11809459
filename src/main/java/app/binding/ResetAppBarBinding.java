/*
 * Binds a layout whose outer CoordinatorLayout comes with the app bar views of AppBarBinding.
 * mapBindings fills a five-slot array from the static id table; slots 1 to 4 go to the
 * AppBarBinding constructor and slot 0 is kept as coordinatorLayout. No variables or expressions
 * are bound, so the dirty flag only records a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.privateshare.R;

public class ResetAppBarBinding extends AppBarBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 4 for the app bar, collapsing toolbar, toolbar and reset button;
        // slot 0 is the unlisted root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.reset, 4);
    }
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

        public ResetAppBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
        }
        public ResetAppBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The reset Button is slot 4 but is passed third, before the Toolbar in slot 3, to
            // match AppBarBinding's parameters.
            super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (CollapsingToolbarLayout) bindings[2]
                , (Button) bindings[4]
                , (Toolbar) bindings[3]
            );
            this.coordinatorLayout = (CoordinatorLayout) bindings[0];
            // Plain tag cleared before setRootTag records this binding on the root.
            this.coordinatorLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }
        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Single flag 0x1; during construction it also replaces the all-ones initial
                    // value.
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
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate; clearing ends the pending state.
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
