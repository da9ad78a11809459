/*
 * Holds final references to the invitation screen: a collapsing app bar and toolbar, a scroll view
 * with a sender title text, two recycler views for contacts, and a link container with three
 * included link bindings. Those three are child bindings rather than views, so the subclass must
 * also register them as contained bindings and pass invalidation and execution on to them, as
 * InvitationBinding does.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class InvitationBaseBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final RecyclerView contactsList;

    public final InvitationLinkBinding invitationLinkOne;

    public final InvitationLinkBinding invitationLinkTwo;

    public final InvitationLinkBinding invitationLinkThree;

    public final RecyclerView invitationSmsContacts;

    public final LinearLayout linkContainer;

    public final NestedScrollView scrollView;

    public final TextView senderTitleDesc;

    public final Toolbar toolbar;

    /**
     * _localFieldCount goes to ViewDataBinding; InvitationBinding passes 3, one observed field for
     * each included link binding. The child bindings arrive already built by mapBindings and are
     * stored without further setup.
     */
    public InvitationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar
            , CollapsingToolbarLayout collapsingToolbar
            , RecyclerView contactsList
            , InvitationLinkBinding invitationLinkOne
            , InvitationLinkBinding invitationLinkTwo
            , InvitationLinkBinding invitationLinkThree
            , RecyclerView invitationSmsContacts
            , LinearLayout linkContainer
            , NestedScrollView scrollView
            , TextView senderTitleDesc
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.contactsList = contactsList;
        this.invitationLinkOne = invitationLinkOne;
        this.invitationLinkTwo = invitationLinkTwo;
        this.invitationLinkThree = invitationLinkThree;
        this.invitationSmsContacts = invitationSmsContacts;
        this.linkContainer = linkContainer;
        this.scrollView = scrollView;
        this.senderTitleDesc = senderTitleDesc;
        this.toolbar = toolbar;
    }
}
