/*
 * Holds the splash screen's app icon view, passed in once by a concrete binding's constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SplashBinding extends ViewDataBinding {
  public final ImageView splashAppIcon;

  public SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView splashAppIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashAppIcon = splashAppIcon;
  }
}
