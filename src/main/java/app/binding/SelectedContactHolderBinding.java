/*
 * Binding for a selected-contact row that gives typed access to its name label and delete button.
 * Rows are created with inflate from the holder_selected_contact layout. The short overload uses
 * the default binding component, and the long one passes a component the caller supplies.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

public abstract class SelectedContactHolderBinding extends ViewDataBinding {
  public final ImageButton deleteIcon;

  public final TextView displayName;

  /**
   * Arguments are matched by position with deleteIcon first, so the concrete binding must pass the
   * delete button before the name label.
   */
  public SelectedContactHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton deleteIcon, TextView displayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIcon = deleteIcon;
    this.displayName = displayName;
  }

  public static SelectedContactHolderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectedContactHolderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    // The cast holds only for a view inflated from holder_selected_contact.
    return (SelectedContactHolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.holder_selected_contact, root, attachToRoot, component);
  }
}
