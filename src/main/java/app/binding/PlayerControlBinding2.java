/*
 * Binds a media player control layout: a DefaultTimeBar with position and duration TextViews, and
 * a button row of ImageViews with ids exo_rew, exo_play, exo_pause and exo_ffwd. mapBindings fills
 * a nine-slot array from the static id table and the long constructor hands every slot, including
 * slot 0, to TimeBarBaseBinding. No variables or expressions are bound, so the dirty flag only
 * records a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.samsung.android.privateshare.R;

public class PlayerControlBinding2 extends TimeBarBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 8; slot 0, the outer LinearLayout, has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exo_progress, 1);
        sViewsWithIds.put(R.id.exo_position, 2);
        sViewsWithIds.put(R.id.exo_duration, 3);
        sViewsWithIds.put(R.id.buttonLayout, 4);
        sViewsWithIds.put(R.id.exo_rew, 5);
        sViewsWithIds.put(R.id.exo_play, 6);
        sViewsWithIds.put(R.id.exo_pause, 7);
        sViewsWithIds.put(R.id.exo_ffwd, 8);
    }

        public PlayerControlBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        }
        public PlayerControlBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Order follows TimeBarBaseBinding's parameters, not slot order: slot 4, the
            // buttonLayout row, comes first and root slot 0 last.
            super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (TextView) bindings[3]
                , (ImageView) bindings[8]
                , (ImageView) bindings[7]
                , (ImageView) bindings[6]
                , (TextView) bindings[2]
                , (DefaultTimeBar) bindings[1]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[0]
            );
            // Plain tag cleared before setRootTag records this binding on the root.
            this.bottomBar.setTag(null);
            setRootTag(root);
            invalidateAll();
        }
        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Single flag 0x1, set under the instance lock; during construction it also
                    // replaces the all-ones initial value.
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
        // No observable fields (local field count 0), so this never requests a rebind.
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
