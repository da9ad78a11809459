/*
 * Concrete binding for the expiration picker dialog, where the picker layout is both the root view
 * and the only mapped view, and no variables or expressions are bound. The constructor maps one
 * slot, clears the root's tag and marks the binding dirty. Later rebinds therefore change no views
 * and only clear the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ExpirationDatePickerDialogBindingImpl extends ExpirationDatePickerDialogBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * -1L sets every bit, so the binding counts as pending until the constructor's invalidateAll
   * narrows the flags to 0x1.
   */
  public long mDirtyFlags = -1L;

  public ExpirationDatePickerDialogBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // One slot and no id table, so bindings[0] is the root, which becomes pickerLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public ExpirationDatePickerDialogBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.samsung.android.privacy.view.DefaultExpirationDatePickerLayout) bindings[0]
        );
    // Clears the tag that mapBindings used to find the root; setRootTag then records this binding
    // on the root so DataBindingUtil.getBinding can find it from the view.
    this.pickerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flags are read and written only under this object's lock, so hasPendingBindings and
    // executeBindings never see a half-done update.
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
    // Copies and clears the flags in one locked step; since no view values are set here, a rebind
    // only makes hasPendingBindings return false.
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
