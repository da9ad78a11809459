/*
 * Concrete binding for a video player screen. mapBindings fills four slots: a FrameLayout root, a
 * PlayerView, a toolbar and a WaterMarkLayout. The last three go to VideoPreviewBaseBinding, and
 * the root is kept here. No variables are bound, so invalidateAll, executeBindings and
 * hasPendingBindings only set, clear and read one dirty flag under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.samsung.android.privacy.view.WaterMarkLayout;
import com.samsung.android.privateshare.R;

public class VideoPlayerBinding extends VideoPreviewBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout rootLayout;
    public long mDirtyFlags;

    public VideoPlayerBinding(DataBindingComponent dataBindingComponent, View view) {
        // Four slots: the root at 0, then video, toolbar and watermark at 1 to 3.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public VideoPlayerBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The toolbar from slot 2 comes before the PlayerView from slot 1, following the
        // superclass parameter order rather than slot order.
        super(dataBindingComponent, view, 0, (Toolbar) bindings[2], (PlayerView) bindings[1], (WaterMarkLayout) bindings[3]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Runs last so the flag is 1 and a rebind is requested only once every field is assigned.
        invalidateAll();
    }

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.watermark, 3);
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
            // Any non-zero flag counts as pending. After construction the flag holds only 0 or 1.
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
        return false;
    }
}
