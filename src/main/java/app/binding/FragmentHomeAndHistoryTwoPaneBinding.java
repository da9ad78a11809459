/*
 * Exposes the views of the two-pane home screen, each looked up by id into slots 1 to 5, with the
 * root in slot 0. It has no variables or observed fields. The dirty flag only marks a requested
 * rebind: invalidateAll sets it and executeBindings clears it. A slot whose id is missing from the
 * inflated layout stays null, so the right-pane fields can be null in a layout variant that lacks
 * them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

/**
 * fragment_home_and_history_two_pane: the home list on the left, and on tablets a divider and the
 * history/detail pane (with its placeholder) on the right. No variables.
 */
public class FragmentHomeAndHistoryTwoPaneBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here must equal the bindings[] indices the private constructor casts.
        sViewsWithIds.put(R.id.left_pane_list, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.detail_container, 3);
        sViewsWithIds.put(R.id.right_pane_detail, 4);
        sViewsWithIds.put(R.id.placeholder, 5);
    }

    public final FrameLayout leftPaneList;
    public final View divider;
    public final FrameLayout detailContainer;
    public final FrameLayout rightPaneDetail;
    public final LinearLayout placeholder;

    /**
     * All bits are set until the constructor's invalidateAll sets the flag to 1.
     */
    public long dirtyFlags = -1;

    public FragmentHomeAndHistoryTwoPaneBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentHomeAndHistoryTwoPaneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.leftPaneList = (FrameLayout) bindings[1];
        this.divider = (View) bindings[2];
        this.detailContainer = (FrameLayout) bindings[3];
        this.rightPaneDetail = (FrameLayout) bindings[4];
        this.placeholder = (LinearLayout) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return dirtyFlags != 0;
        }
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
        // No variables exist for this layout, so every id is refused.
        return false;
    }
}
