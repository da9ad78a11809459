/*
 * Holds the views of a web content screen: a WebView inside a content layout, a loading progress
 * bar, a message text, a scroll view, a toolbar and a watermark layout. A concrete binding passes
 * them in once through the constructor.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.view.WaterMarkLayout;

public abstract class WebViewBinding extends ViewDataBinding {
  public final RelativeLayout contentLayout;

  public final SeslProgressBar progressBar;

  public final TextView messageText;

  public final ScrollView scrollView;

  public final Toolbar toolbar;

  public final WaterMarkLayout watermark;

  public final WebView webView;

  /**
   * Parameter order differs from field order: contentLayout comes last yet is assigned first,
   * loadingProgressBar fills progressBar, and waterMarkLayout fills watermark, so callers must
   * follow the parameter list.
   */
  public WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeslProgressBar loadingProgressBar, TextView messageText, ScrollView scrollView,
      Toolbar toolbar, WaterMarkLayout waterMarkLayout, WebView webView,
      RelativeLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.progressBar = loadingProgressBar;
    this.messageText = messageText;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.watermark = waterMarkLayout;
    this.webView = webView;
  }
}
