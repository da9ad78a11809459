/*
 * Binding for a row that shows one app from the invitation-others list, made of a container, an
 * icon and a label and driven by the OthersApp held in mApp. Rows are created through inflate,
 * which uses the holder_others_apps layout. The concrete subclass implements setApp to store the
 * app and schedule a rebind, and that rebind writes the app's name and icon into the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.viewmodel.InvitationOthersViewModel;
import com.samsung.android.privateshare.R;

public abstract class OthersAppHolderBinding extends androidx.databinding.ViewDataBinding {
  public final LinearLayout container;

  public final ImageView icon;

  /**
   * Holds the last value passed to setApp; each rebind reads it again.
   */
  public InvitationOthersViewModel.OthersApp mApp;

  public OthersAppHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
  }

  /**
   * Implementations must store the value in mApp and request a rebind; the views are updated later
   * during executeBindings, not in this call.
   */
  public abstract void setApp(InvitationOthersViewModel.OthersApp App);

  public static OthersAppHolderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OthersAppHolderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    // The cast holds only for a view inflated from holder_others_apps; root and attachToRoot have
    // their usual LayoutInflater meaning.
    return (OthersAppHolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.holder_others_apps, root, attachToRoot, component);
  }
}
