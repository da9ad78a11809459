/*
 * Shows a fixed list of three invitation options in a RecyclerView and reports a tap on a row to
 * the supplied listener, passing that row's InvitationLink. The rows come from a list built once
 * per adapter. On each bind, the holder's data binding is given the item and a click handler.
 */
package com.samsung.android.privacy.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.share.client.ui.databinding.HolderInvitationLinkBinding
import com.samsung.android.privateshare.R

class InvitationLinksAdapter(
    private val inflater: LayoutInflater,
    private val listener: OnClickListener
) : RecyclerView.Adapter<InvitationLinksAdapter.InvitationLinkViewHolder>() {

    enum class Id {
        SMS, QR_CODE, OTHER_WAYS
    }

    /**
     * title and icon hold string and drawable resource ids, not text or images.
     */
    @Keep
    data class InvitationLink(
        val id: Id,
        val title: Int,
        val icon: Int
    )

    /**
     * The order here is the display order; adapter positions index straight into this list.
     */
    private val links = listOf(
        InvitationLink(
            id = Id.SMS,
            title = R.string.sender_invitation_link_sms,
            icon = R.drawable.invite_ic_message
        ),
        InvitationLink(
            id = Id.QR_CODE,
            title = R.string.sender_invitation_link_qr,
            icon = R.drawable.invite_ic_qr
        ),
        InvitationLink(
            id = Id.OTHER_WAYS,
            title = R.string.sender_invitation_link_others,
            icon = R.drawable.invite_ic_apps
        )
    )

    override fun getItemCount(): Int = links.size

    override fun onBindViewHolder(holder: InvitationLinkViewHolder, position: Int) {
        holder.bind(links[position])
    }

    /**
     * viewType is ignored because every row uses the same layout; false leaves attaching the view
     * to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitationLinkViewHolder {
        val binding = HolderInvitationLinkBinding.inflate(inflater, parent, false)
        return InvitationLinkViewHolder(binding)
    }

    interface OnClickListener {
        fun onClick(invitationLink: InvitationLink)
    }

    inner class InvitationLinkViewHolder(private val binding: HolderInvitationLinkBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(invitationLink: InvitationLink) {
            // Reassigned on each bind so a recycled holder reports its current item, not the one
            // it showed before.
            binding.root.setOnClickListener {
                listener.onClick(invitationLink)
            }
            binding.setInvitationLink(invitationLink)
            // Applies the new binding at once so the row does not briefly show the previous item's
            // values.
            binding.executePendingBindings()
        }
    }
}
