package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

/**
 * Concrete binding for a layout with a RelativeLayout root around one progress bar. mapBindings
 * fills two slots: the root is kept here and the bar goes to ProgressBinding. No data is bound. A
 * dirty flag, set by invalidateAll and cleared by executeBindings under the object's lock, is the
 * only state.
 */
public class ProgressViewBinding extends ProgressBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final RelativeLayout rootLayout;
    public long mDirtyFlags;

    public ProgressViewBinding(DataBindingComponent dataBindingComponent, View view) {
        // Two slots: the root at 0 and the progressBar id at 1.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    public ProgressViewBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 1 is cast to SeslProgressBar, so the view at R.id.progressBar must be of that type.
        super(dataBindingComponent, view, 0, (SeslProgressBar) bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root is not among the base class fields, so this class keeps its own reference.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Leaves the flag at 1 and requests a rebind after both views are assigned.
        invalidateAll();
    }

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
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
