/*
 * Builds the web preview binding: the LinearLayout root and seven views are mapped into eight
 * slots, the seven go by slot to the WebViewBinding constructor, and the root stays here. Besides
 * the toolbar and watermark, the layout holds a web view with a progress bar inside one relative
 * layout, and a text view in its own scroll view. No variables are bound, so executeBindings only
 * clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.view.WaterMarkLayout;
import com.samsung.android.privateshare.R;

public class WebPreviewBinding extends WebViewBinding  {
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot 0 is the root and slots 1 to 7 follow the IDs here, which gives the count of 8 below.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.webViewLayout, 2);
        viewIdMap.put(R.id.webView, 3);
        viewIdMap.put(R.id.progressBar, 4);
        viewIdMap.put(R.id.textViewLayout, 5);
        viewIdMap.put(R.id.textView, 6);
        viewIdMap.put(R.id.watermark, 7);
    }

    public final LinearLayout rootLayout;

    public WebPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap)
        );
    }

    public WebPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        // Argument order differs from slot order: the progress bar in slot 4 comes first and the
        // toolbar in slot 1 comes fourth; each cast must match the view in its slot.
        super(bindingComponent, root, 0
                , (SeslProgressBar) bindings[4]
                , (TextView) bindings[6]
                , (ScrollView) bindings[5]
                , (Toolbar) bindings[1]
                , (WaterMarkLayout) bindings[7]
                , (WebView) bindings[3]
                , (RelativeLayout) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Non-zero after the constructor's invalidateAll, zero after each executeBindings.
     */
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
