/*
 * Exposes the six views of one history tab, looked up by id into slots 1 to 6, with the root in
 * slot 0. It has no variables and observes no fields. The dirty flag is set to 1 by invalidateAll,
 * which the constructor calls, and reset by executeBindings, which writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privateshare.R;

/**
 * fragment_history_sent_received: the toolbar and file list of one history tab, its send button and
 * its bottom buttons (change duration and revoke on the Sent tab, delete on the Received tab). No
 * variables.
 */
public class FragmentHistorySentReceivedBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the slot that mapBindings fills for that id, and it must equal the
        // bindings[] index the private constructor reads.
        sViewsWithIds.put(R.id.history_list, 1);
        sViewsWithIds.put(R.id.change_duration_button, 2);
        sViewsWithIds.put(R.id.revoke_button, 3);
        sViewsWithIds.put(R.id.delete, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.send, 6);
    }

    public final RecyclerView historyList;
    public final Button changeDurationButton;
    public final Button revokeButton;
    public final Button delete;
    public final Toolbar toolbar;
    public final Button send;

    /**
     * All bits are set until the constructor's invalidateAll sets the flag to 1.
     */
    public long dirtyFlags = -1;

    public FragmentHistorySentReceivedBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    /**
     * Private, so it can only be reached through the public constructor, which does the id-to-slot
     * mapping first; the sw800dp subclass goes through that same path.
     */
    private FragmentHistorySentReceivedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.historyList = (RecyclerView) bindings[1];
        this.changeDurationButton = (Button) bindings[2];
        this.revokeButton = (Button) bindings[3];
        this.delete = (Button) bindings[4];
        this.toolbar = (Toolbar) bindings[5];
        this.send = (Button) bindings[6];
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
