/*
 * Builds the selected content row binding: a RelativeLayout root and six views are mapped into
 * seven slots, the six go by slot to SelectedContentHolderBinding, and the root is kept here. The
 * layout binds no variables, so setVariable and onFieldChange return false and dirtyFlags only
 * tracks whether invalidateAll was called since the last executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

public class SelectedContentThumbnailBinding extends SelectedContentHolderBinding  {
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot order follows the views inside the row, from the thumbnail frame at 1 to the delete
     * button at 6.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.thumbnail_layout, 1);
        viewIdMap.put(R.id.default_image, 2);
        viewIdMap.put(R.id.image, 3);
        viewIdMap.put(R.id.title, 4);
        viewIdMap.put(R.id.sub_title, 5);
        viewIdMap.put(R.id.delete_button, 6);
    }

    public final RelativeLayout rootLayout;

    public SelectedContentThumbnailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap)
        );
    }

    public SelectedContentThumbnailBinding(androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        // The casts must agree with viewIdMap; for example slot 6, R.id.delete_button, is a
        // LinearLayout that becomes deleteButton.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[6]
                , (ImageView) bindings[3]
                , (TextView) bindings[5]
                , (FrameLayout) bindings[1]
                , (TextView) bindings[4]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Any non-zero value means a pending rebind; the constructor's invalidateAll replaces the
     * initial -1 with 1.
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
