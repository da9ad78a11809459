/*
 * Concrete dialog binding for an invitation detail layout with 13 view slots: member name,
 * last-active text, detail text and its container, a progress bar, and accept, deny,
 * cancel-request, retry and OK buttons. A static table gives each view id a slot, mapBindings
 * fills the array, and the constructor passes the slots to DialogBindingBase in that class's
 * parameter order. Nothing is bound, so executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingComponent;

import com.samsung.android.privateshare.R;

public class InvitationDetailBinding extends DialogBindingBase {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids take slots 1 to 12 and the root takes slot 0, which is why the array size is 13. The
        // constructor depends on these exact numbers.
        sViewsWithIds.put(R.id.above_view, 1);
        sViewsWithIds.put(R.id.member_name, 2);
        sViewsWithIds.put(R.id.last_active, 3);
        sViewsWithIds.put(R.id.invitation_detail_layout, 4);
        sViewsWithIds.put(R.id.invitation_detail, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.invitation_button_layout, 7);
        sViewsWithIds.put(R.id.deny, 8);
        sViewsWithIds.put(R.id.accept, 9);
        sViewsWithIds.put(R.id.cancel_request, 10);
        sViewsWithIds.put(R.id.retry, 11);
        sViewsWithIds.put(R.id.ok, 12);
    }

    public long mDirtyFlags = -1L;

    public InvitationDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    public InvitationDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slots are passed in this order: above_view(1), accept(9), cancel_request(10),
        // deny(8), button layout(7), detail text(5), detail layout(4), last_active(3), root(0),
        // member_name(2), ok(12), progress(6), retry(11). The parameter position alone decides
        // which base field receives each view.
        super(bindingComponent, view, 0, (RelativeLayout) bindings[1], (Button) bindings[9], (Button) bindings[10], (Button) bindings[8],
                (RelativeLayout) bindings[7], (TextView) bindings[5], (RelativeLayout) bindings[4], (TextView) bindings[3],
                (RelativeLayout) bindings[0], (TextView) bindings[2], (Button) bindings[12], (SeslProgressBar) bindings[6],
                (Button) bindings[11]);
        // Clears the binding tag on the base's thirdRow view before the root tag is set.
        this.thirdRow.setTag(null);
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
            // A single pending bit is enough because nothing here is bound.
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
            // Clears the flags only. No view is written.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id returns false.
        return false;
    }
}
