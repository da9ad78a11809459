package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;

/**
 * Binding whose whole layout is one PlayerControlView, which is also the root. mapBindings fills a
 * single slot, and that view is passed to the base class. No variables are bound, so only a dirty
 * flag is tracked between invalidateAll and executeBindings.
 */
public class PlayerControlBinding extends PlayerControlBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public PlayerControlBinding(DataBindingComponent dataBindingComponent, View view) {
        // One slot, because the player control is the root and the only view kept.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    public PlayerControlBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (PlayerControlView) bindings[0]);
        this.mDirtyFlags = -1L;
        // The player control is the root, so its tag is the one cleared.
        this.playerControl.setTag(null);
        setRootTag(view);
        // Replaces the starting -1 with 1 and requests a rebind after the field is set.
        invalidateAll();
    }

    static {
        sIncludes = null;

        // Null because no view is looked up by id; the single view comes from slot 0.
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
        // No variables are declared, so every id is rejected.
        return false;
    }
}
