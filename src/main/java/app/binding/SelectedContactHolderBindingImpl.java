/*
 * Concrete selected-contact row binding that maps three slots, the root LinearLayout at 0, the
 * name at 1 and the delete button at 2, and keeps the root for itself. Nothing is bound from data,
 * so the dirty flags only record whether a requested rebind has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

public class SelectedContactHolderBindingImpl extends SelectedContactHolderBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * displayName takes slot 1 and delete_icon takes slot 2; the constructor reads them in the
   * parent's order, so bindings[2] goes first.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.displayName, 1);
    sViewsWithIds.put(R.id.delete_icon, 2);
  }

  /**
   * -1L sets every bit, so the binding counts as pending until the constructor's invalidateAll
   * narrows the flags to 0x1.
   */
  public long mDirtyFlags = -1L;

  public final LinearLayout mboundView0;

  public SelectedContactHolderBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Three slots hold the root plus the two ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public SelectedContactHolderBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's locating tag before setRootTag records this binding on it.
    this.mboundView0.setTag(null);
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
    // No variables are declared, so every id is rejected with false and the value passed in is
    // dropped.
    return false;
  }
}
