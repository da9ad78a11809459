/*
 * Fills an invitation row's icon and title from an InvitationLink. setVariable or
 * setInvitationLink stores the link and sets bit 0; invalidateAll sets bit 1, and each then
 * requests a rebind. executeBindings takes and clears the flags under the lock, then writes the
 * link's resource ids to the views. All three views come from tags in the layout, so the id map is
 * null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.view.CustomBindingAdapterKt;
import com.samsung.android.privacy.view.InvitationFragment;

public class InvitationLinkItemBinding extends InvitationLinkBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public InvitationLinkItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    public InvitationLinkItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (LinearLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.linkContainer.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        // Assigns 2, so the first executeBindings writes the views even when no link has been set
        // yet.
        invalidateAll();
    }

    static {
        sIncludes = null;

        sViewsWithIds = null;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setInvitationLink(InvitationFragment.InvitationLink invitationLink) {
        this.invitationLink = invitationLink;
        synchronized (this) {
            // ORed rather than assigned, so a pending full invalidation in bit 1 is not lost.
            this.mDirtyFlags |= 1;
        }
        // Uses the same id, 4, that setVariable accepts for the link.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int iconRes;
        int titleRes;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so a link set during this pass marks the flags again
        // for another pass. For example, after setInvitationLink(link) the flags are 1 and 1 & 3
        // is non-zero, so the link's title and icon ids are written. With a null link the mask
        // still passes, but both ids stay 0.
        InvitationFragment.InvitationLink link = this.invitationLink;
        // bit 0: link changed, bit 1: full invalidation
        if ((dirtyFlags & 3) == 0 || link == null) {
            iconRes = 0;
            titleRes = 0;
        } else {
            titleRes = link.getTitle();
            iconRes = link.getIcon();
        }
        // Views are written only when bit 0 or bit 1 was set. A pass with clean flags leaves them
        // as they are.
        if ((dirtyFlags & 3) != 0) {
            CustomBindingAdapterKt.setImageViewResource(this.icon, iconRes);
            this.title.setText(titleRes);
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 4) {
            setInvitationLink((InvitationFragment.InvitationLink) variable);
            return true;
        }
        // Any other id returns false and stores nothing.
        return false;
    }
}
