/*
 * Binding for the settings screen, built on the toolbar layout binding, that maps five view slots
 * and gives the collapsing toolbar and the toolbar the same formatted settings title. The title is
 * written only when flag 0x1 is set. The constructor's invalidateAll sets that flag, so the title
 * is applied on the first rebind and again after any later invalidateAll. No variables are
 * accepted and no fields are observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

public class SettingBinding extends ToolbarLayoutBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only appbar and preference_content are found by id. Slots 0 to 2 (coordinator, collapsing
    // toolbar and toolbar) are filled by mapBindings without this table, and their tags are
    // cleared in the constructor.
    sViewsWithIds.put(R.id.appbar, 3);
    sViewsWithIds.put(R.id.preference_content, 4);
  }

  public long mDirtyFlags = -1L;

  public SettingBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots hold the three untabled views at 0 to 2 plus the two ids at 3 and 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public SettingBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the parent: the app bar from slot 3, the collapsing toolbar from 1,
    // the coordinator from 0, the content frame from 4 and the toolbar from 2.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[3]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    this.collapsingToolbar.setTag(null);
    this.coordinatorLayout.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    // Sets flag 0x1, so the first rebind writes both titles.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // title_setting is formatted with the header_app_name string as its argument. Both toolbars
    // get the same text, each looked up through its own view's resources.
    if ((dirtyFlags & 0x1L) != 0) {
      { this.collapsingToolbar.setTitle(collapsingToolbar.getResources().getString(R.string.title_setting, collapsingToolbar.getResources().getString(R.string.header_app_name))); }
      { this.toolbar.setTitle(toolbar.getResources().getString(R.string.title_setting, toolbar.getResources().getString(R.string.header_app_name))); }
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
