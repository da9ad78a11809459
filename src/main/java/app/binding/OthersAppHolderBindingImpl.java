/*
 * Binds one OthersApp to its row: setApp stores the app and sets a flag, and executeBindings later
 * copies the app's name into the label and its icon into the image view. Two flag bits drive this,
 * 0x1 for a new app and 0x2 for a full invalidation, and either one makes the next rebind rewrite
 * both views. The label is held only in this class, while the container and icon come from the
 * parent.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.viewmodel.InvitationOthersViewModel;

public class OthersAppHolderBindingImpl extends OthersAppHolderBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * -1L sets every bit, so the row counts as pending until the constructor's invalidateAll sets
   * the flags to 0x2.
   */
  public long mDirtyFlags = -1L;

  public final TextView mboundView2;

  public OthersAppHolderBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // No id table is used; mapBindings fills all three slots, with the container at 0, the icon at
    // 1 and the label at 2, as the constructor's casts show.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public OthersAppHolderBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        );
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.container.setTag(null);
    this.icon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Uses bit 0x2 so it does not collide with the app-changed bit 0x1; executeBindings tests
      // 0x3, so it rebinds on either bit.
      mDirtyFlags = 0x2L;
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
  public void setApp(InvitationOthersViewModel.OthersApp App) {
    // The app is stored before the flag is set, so the rebind that reads mApp sees this value.
    this.mApp = App;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Uses the same variable id that setVariable matches.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the flags in one locked step means a setApp that arrives during a
      // rebind sets a fresh bit and makes its own rebind request, so that change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        String appName = null;
        Drawable appIcon = null;
        InvitationOthersViewModel.OthersApp app = mApp;

        // Example: after setApp, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero; after invalidateAll
        // it is 0x2, which is also nonzero; both paths refresh the row.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null app leaves the name and icon null, so the row's label and image are cleared
            // instead of keeping the previous app.
            if (app != null) {
                // read app.getName()
                appName = app.getName();
                // read app.getIcon()
                appIcon = app.getIcon();
            }
        }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, appName);
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, appIcon);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 10 is the only variable; any other id returns false, and a value of the wrong type throws
    // ClassCastException in the cast.
    if (variableId == 10) {
      setApp((InvitationOthersViewModel.OthersApp) variable);
      return true;
    }
    return false;
  }
}
