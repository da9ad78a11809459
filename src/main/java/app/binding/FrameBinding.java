/*
 * Binds a layout that is a single FrameLayout. mapBindings is asked for one slot with no id table,
 * so only the root is found and kept as frame. With nothing to evaluate, the dirty flag only
 * records a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBinding extends ViewBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null table: no view inside the root is looked up by id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final FrameLayout frame;

        public FrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
        }
        public FrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // ViewBindingBase takes no views, so only the component, root and a local field count
            // of zero are passed up.
            super(bindingComponent, root, 0
            );
            this.frame = (FrameLayout) bindings[0];
            // Plain tag cleared before setRootTag records this binding on the root.
            this.frame.setTag(null);
            setRootTag(root);
            invalidateAll();
        }
        @Override
        public void invalidateAll() {
            synchronized(this) {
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
            // Nothing to evaluate; clearing the flags ends the pending state.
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
