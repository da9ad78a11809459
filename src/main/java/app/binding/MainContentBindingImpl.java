/*
 * Concrete main-screen binding that maps 27 view slots from the inflated root and passes 26 of
 * them to the parent constructor by index, keeping the root FrameLayout for itself. The id table
 * decides which slot each view lands in, and the constructor reads those same slot numbers, so the
 * two must change together. No variables or expressions are bound, and the dirty flags only track
 * whether an initial or requested rebind is still outstanding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

public class MainContentBindingImpl extends MainContentBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array, with slot 0 left for the root. For
   * example, R.id.no_item_message maps to 25; the constructor casts bindings[25] to TextView and
   * passes it as noItemMessage, so it ends up in noItemShareFilesText.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.coordinator_layout, 1);
    sViewsWithIds.put(R.id.appbar, 2);
    sViewsWithIds.put(R.id.collapsing_toolbar_layout, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.list_container, 5);
    sViewsWithIds.put(R.id.home_linear_layout, 6);
    sViewsWithIds.put(R.id.channel_list, 7);
    sViewsWithIds.put(R.id.private_number_inline_cue_layout, 8);
    sViewsWithIds.put(R.id.private_number_inline_cue_text_title, 9);
    sViewsWithIds.put(R.id.private_number_button_layout, 10);
    sViewsWithIds.put(R.id.private_number_cancel, 11);
    sViewsWithIds.put(R.id.private_number_copy_button, 12);
    sViewsWithIds.put(R.id.add_icon_inline_cue_layout, 13);
    sViewsWithIds.put(R.id.add_icon_inline_cue_text_title, 14);
    sViewsWithIds.put(R.id.invitation_button_layout, 15);
    sViewsWithIds.put(R.id.add_icon_not_now, 16);
    sViewsWithIds.put(R.id.add_icon_button, 17);
    sViewsWithIds.put(R.id.viewPager2, 18);
    sViewsWithIds.put(R.id.indicator, 19);
    sViewsWithIds.put(R.id.active_title, 20);
    sViewsWithIds.put(R.id.active_channel_list, 21);
    sViewsWithIds.put(R.id.expired_title, 22);
    sViewsWithIds.put(R.id.expired_channel_list, 23);
    sViewsWithIds.put(R.id.no_item_share_files_button, 24);
    sViewsWithIds.put(R.id.no_item_message, 25);
    sViewsWithIds.put(R.id.send_floating_button, 26);
  }

  /**
   * -1L sets every bit, so the binding counts as pending until the constructor's invalidateAll
   * narrows the flags to 0x1.
   */
  public long mDirtyFlags = -1L;

  public final FrameLayout mboundView0;

  public MainContentBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 27 slots hold the root at 0 plus the 26 ids at 1 to 26; any new id needs a slot below this
    // count, so the count must grow with it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  public MainContentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each argument is cast from the slot the id table assigned, in the parent's parameter order.
    // A wrong index throws ClassCastException here, or binds the wrong view without error when the
    // types happen to match.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[21]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[17]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[16]
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[7]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[23]
        , (android.widget.TextView) bindings[22]
        , (android.widget.FrameLayout) bindings[6]
        , (me.relex.circleindicator.CircleIndicator3) bindings[19]
        , (android.widget.LinearLayout) bindings[15]
        , (androidx.core.widget.NestedScrollView) bindings[5]
        , (android.widget.TextView) bindings[25]
        , (android.widget.Button) bindings[24]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[26]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        , (androidx.viewpager2.widget.ViewPager2) bindings[18]
        );
    // The root FrameLayout is kept in this class rather than in the parent, and its locating tag
    // is cleared before setRootTag records the binding on it.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
    // Reading and clearing the flags under the lock is all a rebind does here, since no view
    // values are set.
    long dirtyFlags = 0;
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
