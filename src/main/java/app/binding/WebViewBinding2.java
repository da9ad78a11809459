/*
 * Builds the web view screen binding: a LinearLayout root and three views are mapped into four
 * slots, the toolbar, web view and progress bar go to WebViewBaseBinding, and the root is kept
 * here. With no variables bound, dirtyFlags is set by invalidateAll and cleared by
 * executeBindings, which does nothing else.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

public class WebViewBinding2 extends WebViewBaseBinding  {
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot 1 is the toolbar, 2 the web view under R.id.webview and 3 the progress bar, with slot 0
     * kept for the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.webview, 2);
        viewIdMap.put(R.id.progressBar, 3);
    }

    public final LinearLayout rootLayout;

    public WebViewBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap)
        );
    }

    public WebViewBinding2(androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        // The base constructor takes the progress bar first, so slot 3 leads and slot 1 follows.
        super(bindingComponent, root, 0
                , (SeslProgressBar) bindings[3]
                , (Toolbar) bindings[1]
                , (WebView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    public long dirtyFlags = -1;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
