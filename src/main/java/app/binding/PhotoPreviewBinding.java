/*
 * Concrete binding for a photo preview screen. mapBindings fills seven slots: a LinearLayout root
 * and six id'd views. Six of them go to PhotoPreviewBaseBinding as typed fields, and the root is
 * kept here. No variables are bound. invalidateAll and executeBindings only set and clear one
 * dirty flag under the object's lock, and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.samsung.android.privacy.view.WaterMarkLayout;
import com.samsung.android.privateshare.R;

public class PhotoPreviewBinding extends PhotoPreviewBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public long mDirtyFlags;

    public PhotoPreviewBinding(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: the root at 0 and the six ids from the static block at 1 to 6.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    public PhotoPreviewBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 4, registered for R.id.button, is cast to LinearLayout. Slots 6 (next) and 5
        // (previous) fill the two Button parameters in that order, so each cast must match the
        // view type the layout declares at that id.
        super(dataBindingComponent, view, 0, (LinearLayout) bindings[4], (PhotoView) bindings[2], (Button) bindings[6], (Button) bindings[5], (Toolbar) bindings[1], (WaterMarkLayout) bindings[3]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Runs last, leaving the flag at 1 and requesting a rebind once all fields exist.
        invalidateAll();
    }

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.watermark, 3);
        sViewsWithIds.put(R.id.button, 4);
        sViewsWithIds.put(R.id.previous, 5);
        sViewsWithIds.put(R.id.next, 6);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
