/*
 * Gives typed access to the date picker layout inside the default-expiration dialog by binding a
 * view that is already inflated against the dialog layout resource. Both bind overloads end in
 * ViewDataBinding.bind, so callers get the same concrete binding either way.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.view.DefaultExpirationDatePickerLayout;
import com.samsung.android.privateshare.R;

/**
 * Holds the one view that dialog code needs; a concrete subclass fills it from the views it has
 * mapped.
 */
public abstract class ExpirationDatePickerDialogBinding extends ViewDataBinding {
  public final DefaultExpirationDatePickerLayout pickerLayout;

  public ExpirationDatePickerDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DefaultExpirationDatePickerLayout pickerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pickerLayout = pickerLayout;
  }

  public static ExpirationDatePickerDialogBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExpirationDatePickerDialogBinding bind(View view,
      Object component) {
    // The cast holds only if the view was inflated from dialog_default_expiration_date_picker,
    // because ViewDataBinding.bind picks the binding class by that layout id.
    return (ExpirationDatePickerDialogBinding) ViewDataBinding.bind(component, view, R.layout.dialog_default_expiration_date_picker);
  }
}
