/*
 * Builds the image preview binding: the inflated tree is mapped into four slots, the photo view,
 * toolbar and watermark layout in slots 1 to 3 go to the PhotoViewerBinding constructor, and the
 * FrameLayout root in slot 0 is kept here. No variables are bound, so executeBindings only clears
 * dirtyFlags, which invalidateAll sets to 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.samsung.android.privacy.view.WaterMarkLayout;
import com.samsung.android.privateshare.R;

public class ImagePreviewBinding extends PhotoViewerBinding  {
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.image, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.watermark, 3);
    }

    public final FrameLayout rootLayout;

    public ImagePreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three IDs in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap)
        );
    }

    public ImagePreviewBinding(androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        // The casts follow viewIdMap: slot 1 is R.id.image, cast to PhotoView, so a slot taken out
        // of order would throw ClassCastException.
        super(bindingComponent, root, 0
                , (PhotoView) bindings[1]
                , (Toolbar) bindings[2]
                , (WaterMarkLayout) bindings[3]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts non-zero and is set to 1 by the constructor's invalidateAll, so hasPendingBindings
     * returns true until the first executeBindings.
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
