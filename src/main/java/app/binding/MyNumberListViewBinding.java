/*
 * Concrete binding for the number-list card. mapBindings fills four slots, and the CardView root
 * itself is one of the typed fields, so no separate root field is kept. Nothing is bound from
 * data. A dirty flag set by invalidateAll and cleared by executeBindings, both under the object's
 * lock, is the only state hasPendingBindings reports.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privateshare.R;

public class MyNumberListViewBinding extends MyNumberListBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public MyNumberListViewBinding(DataBindingComponent dataBindingComponent, View view) {
        // Four slots: the CardView root at 0, then popupTitle, my_number_list and detail at 1 to
        // 3.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public MyNumberListViewBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // detail comes from slot 3, the list from 2, the card from 0 and the title from 1,
        // following the superclass's parameter order.
        super(dataBindingComponent, view, 0, (TextView) bindings[3], (RecyclerView) bindings[2], (CardView) bindings[0], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        // The card is the root here, so its tag is the one cleared.
        this.card.setTag(null);
        setRootTag(view);
        // Leaves the flag at 1 and schedules a rebind after every field is set.
        invalidateAll();
    }

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.popupTitle, 1);
        sViewsWithIds.put(R.id.my_number_list, 2);
        sViewsWithIds.put(R.id.detail, 3);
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
        return false;
    }
}
