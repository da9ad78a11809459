package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

/**
 * Binding for fragment_home_and_history_two_pane: the left pane list, a divider, and the detail container holding the right pane and the placeholder shown while it is empty.
 */
public class FragmentHomeAndHistoryTwoPaneBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.left_pane_list, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.detail_container, 3);
        sViewsWithIds.put(R.id.right_pane_detail, 4);
        sViewsWithIds.put(R.id.placeholder, 5);
    }

    public final android.widget.LinearLayout rootLayout;

    public final android.widget.FrameLayout leftPaneList;

    public final android.view.View divider;

    public final android.widget.FrameLayout detailContainer;

    public final android.widget.FrameLayout rightPaneDetail;

    public final android.widget.LinearLayout placeholder;

    public long mDirtyFlags = -1L;

    public FragmentHomeAndHistoryTwoPaneBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentHomeAndHistoryTwoPaneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftPaneList = (android.widget.FrameLayout) bindings[1];
        this.divider = (android.view.View) bindings[2];
        this.detailContainer = (android.widget.FrameLayout) bindings[3];
        this.rightPaneDetail = (android.widget.FrameLayout) bindings[4];
        this.placeholder = (android.widget.LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
