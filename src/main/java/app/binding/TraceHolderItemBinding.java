/*
 * Builds the trace row binding for a layout whose root is the text view itself. With no mapped
 * IDs, mapBindings fills a one-slot array whose slot 0 is the root, and that view becomes
 * traceText. As nothing is bound, dirtyFlags only records an invalidation still waiting for
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class TraceHolderItemBinding extends TraceHolderBinding  {
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Null because the root is the only view needed, and it is found in slot 0 without an ID.
     */
    public static final SparseIntArray viewIdMap = null;

    public TraceHolderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIdMap)
        );
    }

    public TraceHolderItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[0]
        );
        // traceText is the root, so clearing its tag here does what clearing rootLayout's tag does
        // in the other bindings.
        this.traceText.setTag(null);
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
