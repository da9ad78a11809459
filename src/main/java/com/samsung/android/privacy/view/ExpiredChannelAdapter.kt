/*
 * Lists expired channels as rows, followed by one trailing footer row, in a RecyclerView. The
 * adapter asks HomeViewModel for the other member's name, phone number and thumbnail. Each row's
 * close button reports that channel's id through OnClickListener. Replacing expiredChannels
 * redraws the whole list. Each row's position decides its roundMode, so only the first and last
 * channel rows get rounded corners.
 */
package com.samsung.android.privacy.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelItemBindingBase
import app.binding.FooterBinding
import com.samsung.android.privacy.data.ChannelLogCard
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.viewmodel.HomeViewModel
import com.samsung.android.privateshare.R

class ExpiredChannelAdapter(
    private val inflater: LayoutInflater,
    private val onClickListener: OnClickListener,
    private val viewModel: HomeViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View type for the footer. It differs from the default type 0 that the base
         * getItemViewType returns for channel rows.
         */
        private const val FOOTER_VIEW = 1
    }

    /**
     * Fixed at one row. Item count, footer position and round mode all subtract it.
     */
    val footerSize: Int
        get() = 1

    var expiredChannels: List<ChannelLogCard> = emptyList<ChannelLogCard>()
        set(value) {
            field = value
            // A full refresh, with no diffing, so every visible row is bound again.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders get no binding and keep their layout as inflated.
        if (holder is MainViewHolder) {
            setRoundMode(holder, position)
            val expiredChannel = expiredChannels[position]
            holder.binding.channelIcon.setThumbnail(
                viewModel.getOtherMemberThumbnail(expiredChannel),
                viewModel.getOtherMemberName(expiredChannel),
                number = viewModel.getOtherMemberPhoneNumber(expiredChannel)
            )
            holder.binding.memberName.text = viewModel.getOtherMemberName(expiredChannel)
            val actionText = holder.binding.actionText
            // The list must hold only these three statuses. Any other status makes binding throw
            // IllegalStateException.
            when (expiredChannel.channel.status) {
                ChannelStatus.EXPIRED, ChannelStatus.EXITED, ChannelStatus.EXITED_BY_OTHER -> {
                    actionText.text =
                        holder.binding.root.context.getString(R.string.channel_list_deleted_description)
                    holder.binding.closeButton.setOnClickListener {
                        onClickListener.onClose(expiredChannel.channel.id)
                    }
                }

                else -> {
                    throw IllegalStateException("Channel status " + expiredChannel.channel.status.name)
                }
            }
        }
    }

    // Rounds the corners of the first and last channel items; the footer is not counted.
    private fun setRoundMode(
        holder: MainViewHolder,
        position: Int
    ) {
        // This is the index of the last channel row, not of the footer. With 3 channels, itemCount
        // is 4, so the value is 4 - 1 - 1 = 2.
        val footerPosition: Int = itemCount - footerSize - 1
        // With 3 channels, positions 0, 1 and 2 get 3, 0 and 12. A single channel is both first
        // and last, so it gets 15.
        holder.roundMode = if (position == 0) if (position == footerPosition) 15 else 3 else
            if (position == footerPosition) 12 else 0
    }

    override fun getItemCount(): Int = expiredChannels.size + footerSize

    /**
     * The footer sits at index expiredChannels.size, just after the last channel row.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == itemCount - footerSize) FOOTER_VIEW else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FOOTER_VIEW) {
            FooterViewHolder(FooterBinding.inflate(inflater, parent, false))
        } else {
            MainViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.holder_home_channel,
                    parent,
                    false
                )
            )
        }
    }

    inner class FooterViewHolder(val binding: FooterBinding) : RecyclerView.ViewHolder(binding.root)

    class MainViewHolder(val binding: ChannelItemBindingBase) : RecyclerView.ViewHolder(binding.root) {
        var roundMode = 0

        init {
            // Done once, when the holder is created. Every bound row hides its last-active text
            // and shows its close button.
            binding.lastActiveText.visibility = View.GONE
            binding.closeButton.visibility = View.VISIBLE
        }
    }

    interface OnClickListener {
        fun onClose(channelId: String)
    }
}
