/*
 * Concrete binding for the four-button media-selection layout. A static table assigns the four
 * button ids to slots 1 to 4, mapBindings fills a five-slot array with the root at slot 0, and the
 * constructor passes the views to the base in its parameter order. The layout has no variables, so
 * executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.samsung.android.privateshare.R;

public class SelectMediaBinding extends SelectMediaBaseBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4, plus root slot 0, give the array size of 5 used below.
        sViewsWithIds.put(R.id.select_image, 1);
        sViewsWithIds.put(R.id.select_videos, 2);
        sViewsWithIds.put(R.id.select_audio, 3);
        sViewsWithIds.put(R.id.select_text, 4);
    }

    public long mDirtyFlags = -1L;

    public SelectMediaBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    public SelectMediaBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Worked trace of the mapping: select_audio(3) becomes mButtonOne, select_image(1) becomes
        // mButtonTwo, root(0) becomes mButtonLayout, select_text(4) becomes mButtonThree, and
        // select_videos(2) becomes mBtnFour.
        super(bindingComponent, view, 0, (Button) bindings[3], (Button) bindings[1], (LinearLayout) bindings[0], (Button) bindings[4],
                (Button) bindings[2]);
        // Clears the root layout's binding tag after mapBindings has used it.
        this.mButtonLayout.setTag(null);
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
            // A single bit marks the pending pass. It is enough because nothing is bound.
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
            // No expressions exist, so a pass only clears the flags.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
