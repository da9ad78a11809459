/*
 * Concrete binding for the content-viewing screen. It has no variables or expressions and only
 * finds and exposes views. A static table assigns each view id a fixed slot, mapBindings fills a
 * 19-slot array using that table, and the constructor hands the slots to the base class in the
 * base's parameter order. Because nothing is bound, executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privacy.view.WaterMarkLayout;
import com.samsung.android.privateshare.R;

public class ContentScreenBinding extends ContentScreenBaseBinding {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block below, before any instance is built. It is shared by every
     * instance.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final LinearLayout mRootLayout;

    static {
        // Slot numbers 1 to 18 are fixed here, and slot 0 is the root. The constructor reads the
        // array by these same numbers, so changing any of them means changing the index used in
        // the constructor too.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tablet_half_sized_background, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.progress_message, 5);
        sViewsWithIds.put(R.id.download, 6);
        sViewsWithIds.put(R.id.download_percentage, 7);
        sViewsWithIds.put(R.id.download_size, 8);
        sViewsWithIds.put(R.id.download_progress, 9);
        sViewsWithIds.put(R.id.content_background, 10);
        sViewsWithIds.put(R.id.error_layout, 11);
        sViewsWithIds.put(R.id.error_description, 12);
        sViewsWithIds.put(R.id.try_again_button, 13);
        sViewsWithIds.put(R.id.content, 14);
        sViewsWithIds.put(R.id.watermark, 15);
        sViewsWithIds.put(R.id.play_button, 16);
        sViewsWithIds.put(R.id.trace_list, 17);
        sViewsWithIds.put(R.id.desc_valid_until, 18);
    }

    public ContentScreenBinding(DataBindingComponent bindingComponent, View view) {
        // The array size of 19 covers the root slot plus the 18 ids in the table.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    public ContentScreenBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Worked trace: R.id.content maps to slot 14, and bindings[14] is the first view argument,
        // so it becomes the content field. Likewise try_again_button uses slot 13 and becomes
        // mRetryButton, and play_button uses slot 16 and becomes mPlayButton.
        super(bindingComponent, view, 0, (ImageView) bindings[14], (FrameLayout) bindings[10], (TextView) bindings[18],
                (RelativeLayout) bindings[6], (TextView) bindings[7], (SeslProgressBar) bindings[9], (TextView) bindings[8],
                (TextView) bindings[12], (FrameLayout) bindings[11], (Button) bindings[16], (LinearLayout) bindings[4],
                (TextView) bindings[5], (NestedScrollView) bindings[3], (View) bindings[2], (Toolbar) bindings[1],
                (RecyclerView) bindings[17], (Button) bindings[13], (WaterMarkLayout) bindings[15]);
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag after mapBindings has used it to locate the root.
        this.mRootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, a single bit is enough to mark the binding as pending.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // No expressions need evaluating, so the pass only clears the flags and
            // hasPendingBindings then returns false.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
