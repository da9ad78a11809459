/*
 * Builds the select contents dialog binding: the dialog's ScrollView root and six views are mapped
 * into seven slots, the six are passed by slot to SelectContentsDialogBaseBinding, and the root is
 * kept here. No variables are bound, so dirtyFlags is the only state, set by invalidateAll and
 * cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privacy.view.DefaultExpirationDatePickerLayout;
import com.samsung.android.privateshare.R;

public class SelectContentsDialogBinding extends SelectContentsDialogBaseBinding  {
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots follow the dialog from top to bottom, title at 1 through send at 6, with 0 left for
     * the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.title_line, 2);
        viewIdMap.put(R.id.contents_list, 3);
        viewIdMap.put(R.id.date_picker, 4);
        viewIdMap.put(R.id.send_line, 5);
        viewIdMap.put(R.id.send, 6);
    }

    public final ScrollView rootScrollView;

    public SelectContentsDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap)
        );
    }

    public SelectContentsDialogBinding(androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        // Argument order follows the base constructor, not slot order: slot 6, send, comes third
        // and slot 1, title, comes fifth.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[3]
                , (DefaultExpirationDatePickerLayout) bindings[4]
                , (TextView) bindings[6]
                , (View) bindings[5]
                , (TextView) bindings[1]
                , (View) bindings[2]
        );
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the root's mapping tag, and setRootTag then records this binding on the root
        // before invalidateAll schedules the first pass.
        this.rootScrollView.setTag(null);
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
