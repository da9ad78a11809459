/*
 * Concrete player-controls binding that maps eight view slots, the root LinearLayout at 0 and
 * seven ids at 1 to 7, and passes them to the parent in its parameter order. No variables or
 * expressions are bound, so after the constructor's first invalidation a rebind only clears the
 * dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

public class PlayerControlsBindingImpl extends PlayerControlsBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * For example, R.id.exo_duration gets slot 7 and the constructor passes bindings[7] as
   * durationText; the close id's slot 4 becomes closeLayout.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.exo_play, 1);
    sViewsWithIds.put(R.id.exo_pause, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.close, 4);
    sViewsWithIds.put(R.id.exo_progress, 5);
    sViewsWithIds.put(R.id.exo_position, 6);
    sViewsWithIds.put(R.id.exo_duration, 7);
  }

  /**
   * -1L sets every bit, so the binding counts as pending until the constructor's invalidateAll
   * narrows the flags to 0x1.
   */
  public long mDirtyFlags = -1L;

  public PlayerControlsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Eight slots hold the root at 0 plus the ids at 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public PlayerControlsBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots are read out of numeric order to fit the parent's parameter list, so changing an id's
    // slot in the table means changing its index here too.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[6]
        , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[5]
        , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
        );
    // this.root is the LinearLayout field taken from slot 0, and its tag is cleared here; the root
    // passed to setRootTag on the next line is the View parameter.
    this.root.setTag(null);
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
    long dirtyFlags = 0;
    // Reading and clearing the flags under the lock is all a rebind does here, since no view
    // values are set.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
