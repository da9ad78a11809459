/*
 * Builds the invitation screen binding and keeps it in step with three included link bindings.
 * mapBindings fills a 12-slot array in which slot 1 is the link container and slots 2 to 4 hold
 * the included layout_invitation_link bindings, which the constructor registers as contained
 * children. A change reported by a child sets that child's bit in dirtyFlags, and invalidateAll,
 * executeBindings and hasPendingBindings each pass through to all three children.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.privateshare.R;

public class InvitationBinding extends InvitationBaseBinding  {
    public static final ViewDataBinding.IncludedLayouts includes;

    static {
        // Twelve entries match the array length; setIncludes declares that slot 1 holds three
        // includes of the same layout, placed in slots 2, 3 and 4.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(
                1,
                new String[] {"layout_invitation_link", "layout_invitation_link", "layout_invitation_link"},
                new int[] {2, 3, 4},
                new int[] {R.layout.layout_invitation_link, R.layout.layout_invitation_link, R.layout.layout_invitation_link});
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 5 to 11 follow the include slots, so no index is shared with the container at 1 or
        // the includes at 2 to 4.
        viewIdMap.put(R.id.appbar, 5);
        viewIdMap.put(R.id.collapsing_toolbar_layout, 6);
        viewIdMap.put(R.id.toolbar, 7);
        viewIdMap.put(R.id.scrollView, 8);
        viewIdMap.put(R.id.sender_title_desc, 9);
        viewIdMap.put(R.id.contacts, 10);
        viewIdMap.put(R.id.invitation_sms_contacts, 11);
    }

    public final CoordinatorLayout rootLayout;

    public InvitationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIdMap)
        );
    }

    public InvitationBinding(androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        // Local field count 3 gives each child its own observed slot, 0 to 2. The includes are
        // taken in reverse: slot 4 becomes invitationLinkOne and slot 2, the first include,
        // becomes invitationLinkThree.
        super(bindingComponent, root, 3
                , (AppBarLayout) bindings[5]
                , (CollapsingToolbarLayout) bindings[6]
                , (RecyclerView) bindings[10]
                , (InvitationLinkBinding) bindings[4]
                , (InvitationLinkBinding) bindings[3]
                , (InvitationLinkBinding) bindings[2]
                , (RecyclerView) bindings[11]
                , (LinearLayout) bindings[1]
                , (NestedScrollView) bindings[8]
                , (TextView) bindings[9]
                , (Toolbar) bindings[7]
        );
        // Links each included binding to this one as its container before the invalidation below
        // reaches the children.
        this.setContainedBinding(invitationLinkOne);
        this.setContainedBinding(invitationLinkTwo);
        this.setContainedBinding(invitationLinkThree);
        this.linkContainer.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // bits 0-2: included link bindings changed, bit 3: whole binding invalidated
    public long dirtyFlags = -1;

    /**
     * Local field ids 0, 1 and 2 are the first, second and third link bindings; any other id
     * returns false, meaning nothing changed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onInvitationLinkOneChanged((InvitationLinkBinding) object, fieldId);
            case 1 :
                return onInvitationLinkTwoChanged((InvitationLinkBinding) object, fieldId);
            case 2 :
                return onInvitationLinkThreeChanged((InvitationLinkBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks a change: it ORs in 0x4 under the lock and returns true; any other id
     * returns false and leaves the flags alone. Links one and two below do the same with 0x1 and
     * 0x2.
     */
    public final boolean onInvitationLinkThreeChanged(InvitationLinkBinding invitationLinkThree, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onInvitationLinkOneChanged(InvitationLinkBinding invitationLinkOne, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onInvitationLinkTwoChanged(InvitationLinkBinding invitationLinkTwo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears all flags first, then runs pending bindings on the three children, third link
        // first.
        synchronized (this) {
            dirtyFlags = 0;
        }
        executeBindingsOn(invitationLinkThree);
        executeBindingsOn(invitationLinkTwo);
        executeBindingsOn(invitationLinkOne);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts: with dirtyFlags at 0 but link two still dirty, the
        // result is true.
        if (invitationLinkThree.hasPendingBindings()) {
            return true;
        }
        if (invitationLinkTwo.hasPendingBindings()) {
            return true;
        }
        if (invitationLinkOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8 rather than ORing it, dropping the per-child bits, since each child is
            // invalidated just below; requestRebind then schedules this binding's own pass.
            dirtyFlags = 0x8;
        }
        invitationLinkThree.invalidateAll();
        invitationLinkTwo.invalidateAll();
        invitationLinkOne.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
