/*
 * Feeds a RecyclerView with invitation rows, each inflated from one data-binding layout and drawn
 * as a rounded card. onBindViewHolder splits rows by HomeViewModel.isMyInvitation. Invitations the
 * user sent show the attendee's name and a retry, delete or cancel button chosen by status.
 * Received invitations show the host's name and offer accept and deny, a retry button, or a
 * progress state. Button taps go to the OnClickListener with the invitation's id, hashed phone
 * number and owner number. The list is replaced only as a whole through setInvitations, which
 * triggers a full rebind.
 */
package com.samsung.android.privacy.view;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.InvitationStatus;
import com.samsung.android.privacy.viewmodel.HomeViewModel;
import com.samsung.android.privateshare.R;

import app.binding.DialogBindingBase;

import app.di.DateFormatKt;
import app.di.ViewExtKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.MainViewHolder> {
    /**
     * Starts empty and is swapped by setInvitations; the adapter itself never modifies it, and
     * each row position indexes straight into it.
     */
    private List<Invitation> invitations;
    private final LayoutInflater inflater;
    private final OnClickListener onClickListener;
    private final HomeViewModel viewModel;

    public InvitationAdapter(LayoutInflater layoutInflater, OnClickListener onClickListener, HomeViewModel homeViewModel) {
        super();
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        Intrinsics.checkNotNullParameter(homeViewModel, "viewModel");
        this.inflater = layoutInflater;
        this.onClickListener = onClickListener;
        this.viewModel = homeViewModel;
        this.invitations = CollectionsKt.emptyList();
    }

    public final List<Invitation> getInvitations() {
        return this.invitations;
    }

    @Override
    public int getItemCount() {
        return this.invitations.size();
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders are recycled, so the branches below reset button visibility and click listeners
        // themselves. Anything left unset keeps the value from whatever invitation the holder
        // showed before.
        Invitation invitation = (Invitation)this.invitations.get(position);
        // In this method, the values 0 and 8 are View.VISIBLE and View.GONE.
        holder.getBinding().invitationLayout.setVisibility(0);
        if (this.viewModel.isMyInvitation(invitation)) {
            TextView textView = holder.getBinding().titleText;
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String text = holder.getBinding().getRoot().getContext().getString(R.string.list_channels_request_sent_to);
            Intrinsics.checkNotNullExpressionValue(text, "holder.binding.root.cont\u2026_to\n                    )");
            text = String.format(text, Arrays.copyOf(new Object[]{invitation.getAttenderName()}, 1));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            textView.setText(text);
            // The waiting text is the default for sent invitations; the two failure cases below
            // overwrite it.
            holder.getBinding().descriptionText.setText(holder.getBinding().getRoot().getContext().getString(R.string.channel_list_invitation_waiting_description));
            textView = holder.getBinding().dateText;
            text = holder.getBinding().getRoot().getContext().getString(R.string.channel_list_invitation_sent_date);
            Intrinsics.checkNotNullExpressionValue(text, "holder.binding.root.cont\u2026ate\n                    )");
            text = String.format(text, Arrays.copyOf(new Object[]{DateFormatKt.formatDateDefault(invitation.getRequestTime(), null, null, null, 7, null)}, 1));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            textView.setText(text);
            // FAILED offers retry, FAILED_NOT_REGISTER_USER offers delete, and every other status
            // offers cancel. In each case exactly one button inside the layout is visible.
            switch (invitation.getStatus()) {
                case FAILED: {
                    holder.getBinding().acceptButton.setVisibility(8);
                    holder.getBinding().denyButton.setVisibility(8);
                    holder.getBinding().retryButton.setVisibility(0);
                    holder.getBinding().progressBar.setVisibility(8);
                    holder.getBinding().cancelButton.setVisibility(8);
                    holder.getBinding().deleteButton.setVisibility(8);
                    holder.getBinding().buttonLayout.setVisibility(0);
                    textView = holder.getBinding().descriptionText;
                    text = holder.getBinding().getRoot().getContext().getString(R.string.channel_list_invitation_fail_description);
                    Intrinsics.checkNotNullExpressionValue(text, "holder.binding.root.cont\u2026                        )");
                    text = String.format(text, Arrays.copyOf(new Object[]{invitation.getAttenderName()}, 1));
                    Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                    textView.setText(text);
                    // The lambda captures this row's invitation. setOnClickListener replaces any
                    // earlier listener, so rebinding a recycled holder never leaves a stale
                    // invitation's action attached.
                    holder.getBinding().retryButton.setOnClickListener(v -> onClickListener.onRetryInvitation(
                            invitation.getId(), invitation.getHashedPhoneNumber(), invitation.getOwnerNumber()));
                    break;
                }
                case FAILED_NOT_REGISTER_USER: {
                    holder.getBinding().acceptButton.setVisibility(8);
                    holder.getBinding().denyButton.setVisibility(8);
                    holder.getBinding().retryButton.setVisibility(8);
                    holder.getBinding().progressBar.setVisibility(8);
                    holder.getBinding().cancelButton.setVisibility(8);
                    holder.getBinding().deleteButton.setVisibility(0);
                    holder.getBinding().buttonLayout.setVisibility(0);
                    textView = holder.getBinding().descriptionText;
                    text = holder.getBinding().getRoot().getContext().getString(R.string.channel_error_fail_connect);
                    Intrinsics.checkNotNullExpressionValue(text, "holder.binding.root.cont\u2026                        )");
                    text = String.format(text, Arrays.copyOf(new Object[]{invitation.getAttenderName()}, 1));
                    Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                    textView.setText(text);
                    holder.getBinding().deleteButton.setOnClickListener(v -> onClickListener.onDeleteInvitation(
                            invitation.getId(), invitation.getHashedPhoneNumber(), invitation.getOwnerNumber()));
                    break;
                }
                // Any status other than the two failures lands here and shows only the cancel
                // button.
                default: {
                    holder.getBinding().acceptButton.setVisibility(8);
                    holder.getBinding().denyButton.setVisibility(8);
                    holder.getBinding().retryButton.setVisibility(8);
                    holder.getBinding().progressBar.setVisibility(8);
                    holder.getBinding().cancelButton.setVisibility(0);
                    holder.getBinding().deleteButton.setVisibility(8);
                    holder.getBinding().buttonLayout.setVisibility(0);
                    holder.getBinding().cancelButton.setOnClickListener(v -> onClickListener.onCancelRequest(
                            invitation.getId(), invitation.getHashedPhoneNumber(), invitation.getOwnerNumber()));
                    break;
                }
            }
        } else {
            // Received rows never show cancel. It is hidden here because no later step in this
            // branch touches it.
            holder.getBinding().cancelButton.setVisibility(8);
            TextView textView2 = holder.getBinding().titleText;
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String text = holder.getBinding().getRoot().getContext().getString(R.string.channel_list_invitation_request);
            Intrinsics.checkNotNullExpressionValue(text, "holder.binding.root.cont\u2026est\n                    )");
            text = String.format(text, Arrays.copyOf(new Object[]{invitation.getHostName()}, 1));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            textView2.setText(text);
            // ACCEPT_FAILED shows only retry, and retry calls onAccept again, so a failed
            // acceptance is sent again as a new accept.
            if (invitation.getStatus() == InvitationStatus.ACCEPT_FAILED) {
                holder.getBinding().buttonLayout.setVisibility(0);
                holder.getBinding().denyButton.setVisibility(8);
                holder.getBinding().acceptButton.setVisibility(8);
                holder.getBinding().progressBar.setVisibility(8);
                holder.getBinding().deleteButton.setVisibility(8);
                holder.getBinding().retryButton.setVisibility(0);
                textView2 = holder.getBinding().descriptionText;
                text = holder.getBinding().getRoot().getContext().getString(R.string.channel_list_invitation_fail_description);
                Intrinsics.checkNotNullExpressionValue(text, "holder.binding.root.cont\u2026                        )");
                text = String.format(text, Arrays.copyOf(new Object[]{invitation.getHostName()}, 1));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                textView2.setText(text);
                // The tap hides the buttons and shows the progress bar and the creating text at
                // once, without waiting for new data. The next setInvitations rebinds the row from
                // its real status.
                holder.getBinding().retryButton.setOnClickListener(v -> {
                    onClickListener.onAccept(invitation.getId(), invitation.getHashedPhoneNumber(), invitation.getOwnerNumber());
                    holder.getBinding().buttonLayout.setVisibility(8);
                    holder.getBinding().descriptionText.setText(holder.getBinding().getRoot().getContext().getString(R.string.invitation_creating_channels_accept));
                    holder.getBinding().progressBar.setVisibility(0);
                });
            } else if (invitation.getStatus() == InvitationStatus.ACCEPTING) {
                if (invitation.getStatus() == InvitationStatus.ACCEPTING) {
                    holder.getBinding().buttonLayout.setVisibility(8);
                    holder.getBinding().descriptionText.setText(holder.getBinding().getRoot().getContext().getString(R.string.invitation_creating_channels_accept));
                    holder.getBinding().progressBar.setVisibility(0);
                }
            } else {
                // Any other status gets the plain request layout: accept and deny are offered, and
                // retry and delete are hidden.
                holder.getBinding().buttonLayout.setVisibility(0);
                holder.getBinding().retryButton.setVisibility(8);
                holder.getBinding().progressBar.setVisibility(8);
                holder.getBinding().denyButton.setVisibility(0);
                holder.getBinding().acceptButton.setVisibility(0);
                holder.getBinding().deleteButton.setVisibility(8);
                holder.getBinding().descriptionText.setText(holder.getBinding().getRoot().getContext().getString(R.string.channel_list_invitation_accept_description));
                holder.getBinding().acceptButton.setOnClickListener(v -> {
                    onClickListener.onAccept(invitation.getId(), invitation.getHashedPhoneNumber(), invitation.getOwnerNumber());
                    holder.getBinding().buttonLayout.setVisibility(8);
                    holder.getBinding().descriptionText.setText(holder.getBinding().getRoot().getContext().getString(R.string.invitation_creating_channels_accept));
                    holder.getBinding().progressBar.setVisibility(0);
                });
                // Deny only hides the buttons; the description stays as it is until the list is
                // replaced.
                holder.getBinding().denyButton.setOnClickListener(v -> {
                    onClickListener.onDeny(invitation.getId(), invitation.getHashedPhoneNumber(), invitation.getOwnerNumber());
                    holder.getBinding().buttonLayout.setVisibility(8);
                });
            }
            // The received date is set after the status branches, so every received row shows it,
            // ACCEPTING rows included.
            textView2 = holder.getBinding().dateText;
            text = holder.getBinding().getRoot().getContext().getString(R.string.channel_list_invitation_receive_date);
            Intrinsics.checkNotNullExpressionValue(text, "holder.binding.root.cont\u2026ate\n                    )");
            text = String.format((String)text, Arrays.copyOf(new Object[]{DateFormatKt.formatDateDefault(invitation.getRequestTime(), null, null, null, 7, null)}, 1));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            textView2.setText(text);
        }
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater layoutInflater = this.inflater;
        DialogBindingBase binding = (DialogBindingBase)DataBindingUtil.inflate(layoutInflater, R.layout.holder_home_invitation, viewGroup, false);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's roundedCornerColor. A resourceId above 0 means the attribute
        // resolved to a resource, and that color is then read with the theme. When no resource id
        // results, or getResources returns null, the color stays 0.
        binding.getRoot().getContext().getTheme().resolveAttribute(R.attr.roundedCornerColor, typedValue, true);
        int color;
        if (typedValue.resourceId > 0) {
            Resources resources = binding.getRoot().getContext().getResources();
            color = resources != null ? resources.getColor(typedValue.resourceId, binding.getRoot().getContext().getTheme()) : 0;
        } else {
            color = 0;
        }
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        // The corners are rounded with radius 15, and the same 15 is passed for the corner color,
        // so keep the two values in step.
        ViewExtKt.setRoundedCorners(root, 15);
        root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        ViewExtKt.setRoundedCornerColor(root, 15, color);
        Intrinsics.checkNotNullExpressionValue(binding, "binding");
        return new MainViewHolder(binding);
    }

    /**
     * Keeps the given list as is, without copying it, and calls notifyDataSetChanged, so every
     * visible row is rebound.
     */
    public final void setInvitations(List<Invitation> list) {
        Intrinsics.checkNotNullParameter(list, "value");
        this.invitations = list;
        this.notifyDataSetChanged();
    }

    
    /**
     * Holds the inflated binding, so onBindViewHolder reaches every view in the row through it.
     */
    public static final class MainViewHolder
    extends RecyclerView.ViewHolder {
        private final DialogBindingBase binding;

        public MainViewHolder(DialogBindingBase dialogBindingBase) {
            super(dialogBindingBase.getRoot());
            Intrinsics.checkNotNullParameter(dialogBindingBase, "binding");
            this.binding = dialogBindingBase;
        }

        public final DialogBindingBase getBinding() {
            return this.binding;
        }
    }

    
    /**
     * Receives taps from the rows; every method gets the tapped invitation's id, hashed phone
     * number and owner number. onAccept comes from accept and from retry on a received
     * ACCEPT_FAILED row, and onDeny comes from deny. onRetryInvitation comes from retry on a sent
     * FAILED row. onDeleteInvitation comes from delete on a sent FAILED_NOT_REGISTER_USER row, and
     * onCancelRequest comes from cancel on any other sent row.
     */
    public static interface OnClickListener {
        public void onAccept(String id, String hashedPhoneNumber, String ownerNumber);

        public void onCancelRequest(String id, String hashedPhoneNumber, String ownerNumber);

        public void onDeleteInvitation(String id, String hashedPhoneNumber, String ownerNumber);

        public void onDeny(String id, String hashedPhoneNumber, String ownerNumber);

        public void onRetryInvitation(String id, String hashedPhoneNumber, String ownerNumber);
    }

}
