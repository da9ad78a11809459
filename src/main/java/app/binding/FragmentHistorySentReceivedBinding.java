package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privateshare.R;

/**
 * Binding for fragment_history_sent_received: the history list and the bottom buttons (change duration and revoke for sent files, delete for received files).
 */
public class FragmentHistorySentReceivedBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.history_list, 1);
        sViewsWithIds.put(R.id.change_duration_button, 2);
        sViewsWithIds.put(R.id.revoke_button, 3);
        sViewsWithIds.put(R.id.delete, 4);
    }

    public final android.widget.LinearLayout rootLayout;

    public final androidx.recyclerview.widget.RecyclerView historyList;

    public final android.widget.Button changeDurationButton;

    public final android.widget.Button revokeButton;

    public final android.widget.Button delete;

    public long mDirtyFlags = -1L;

    public FragmentHistorySentReceivedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public FragmentHistorySentReceivedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.historyList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.changeDurationButton = (android.widget.Button) bindings[2];
        this.revokeButton = (android.widget.Button) bindings[3];
        this.delete = (android.widget.Button) bindings[4];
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
