/*
 * Holds the three views of the photo viewer screen, a PhotoView, a toolbar and a watermark layout,
 * which a concrete binding's constructor sets once.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.samsung.android.privacy.view.WaterMarkLayout;

public abstract class PhotoViewerBinding extends ViewDataBinding {
  public final PhotoView photoView;

  public final Toolbar toolbar;

  public final WaterMarkLayout watermark;

  /**
   * Parameters map to fields by position: fullImageView fills photoView and waterMarkLayout fills
   * watermark.
   */
  public PhotoViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView fullImageView, Toolbar toolbar, WaterMarkLayout waterMarkLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = fullImageView;
    this.toolbar = toolbar;
    this.watermark = waterMarkLayout;
  }
}
