/*
 * Holds final references to a screen with a toolbar, a web view and a progress bar. The
 * constructor passes its first three arguments to ViewDataBinding and stores each view as given;
 * WebViewBinding2 supplies them from its mapped view array.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {
    public final SeslProgressBar progressBar;

    public final Toolbar toolbar;

    public final WebView webView;

    public WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SeslProgressBar progressBar
            , Toolbar toolbar
            , WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
