/*
 * Holds the views of a media player control bar: play and pause buttons, a DefaultTimeBar with
 * position and duration labels, a title and a close area, all inside a root LinearLayout. A
 * concrete binding passes them in once through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public abstract class PlayerControlsBinding extends ViewDataBinding {
  public final LinearLayout closeLayout;

  public final TextView durationText;

  public final ImageView exoPause;

  public final ImageView exoPlay;

  public final TextView positionText;

  public final DefaultTimeBar progressBar;

  /**
   * In the concrete binding's constructor, a View parameter is also named root, so there this.root
   * and root refer to different objects.
   */
  public final LinearLayout root;

  public final TextView titleText;

  /**
   * Arguments are matched by position, with exoPause before exoPlay, so a subclass must follow
   * this exact order.
   */
  public PlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout closeLayout, TextView durationText, ImageView exoPause, ImageView exoPlay,
      TextView positionText, DefaultTimeBar progressBar, LinearLayout root, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeLayout = closeLayout;
    this.durationText = durationText;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.positionText = positionText;
    this.progressBar = progressBar;
    this.root = root;
    this.titleText = titleText;
  }
}
