/*
 * Base binding for one invitation link row. It holds three typed views plus a mutable
 * invitationLink field that subclasses set through setInvitationLink and read when they bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.view.InvitationFragment;

public abstract class InvitationLinkBinding extends ViewDataBinding {
    /**
     * Not final, unlike the views. It stays null until setInvitationLink stores a link, and a
     * subclass must handle that null.
     */
    public InvitationFragment.InvitationLink invitationLink;
    public final LinearLayout linkContainer;
    public final ImageView icon;
    public final TextView title;

    public InvitationLinkBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout linkContainer, ImageView icon, TextView title) {
        super(bindingComponent, view, localFieldCount);
        this.linkContainer = linkContainer;
        this.icon = icon;
        this.title = title;
    }

    public abstract void setInvitationLink(InvitationFragment.InvitationLink invitationLink);
}
