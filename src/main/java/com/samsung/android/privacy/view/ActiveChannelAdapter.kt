/*
 * Binds ChannelLogCard entries into RecyclerView rows that show each channel's other member, its
 * file status and its latest activity. Assigning activeChannels swaps the whole list and rebinds
 * every row. Each bind reads its row's text from the channel's file log cards and the member
 * details from HomeViewModel. It also sets the row's corner mode from where the row sits in the
 * list. A tap reports the channel id, the newest completed event type and a device flag to the
 * OnClickListener.
 */
package com.samsung.android.privacy.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelItemBindingBase
import app.di.DateFormatKt.formatDate
import app.di.DateFormatKt.getGmtMillis
import com.samsung.android.privacy.data.ChannelLogCard
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.viewmodel.HomeViewModel
import com.samsung.android.privateshare.R
import java.util.Calendar

class ActiveChannelAdapter(
    private val inflater: LayoutInflater,
    private val onClickListener: OnClickListener,
    private val viewModel: HomeViewModel
) : RecyclerView.Adapter<ActiveChannelAdapter.MainViewHolder>() {

    var activeChannels: List<ChannelLogCard> = emptyList()
        set(value) {
            field = value
            // Every row rebinds here, with no diff, because each row's corner mode depends on
            // itemCount: adding one item changes the old last row from 12 to 0.
            notifyDataSetChanged()
        }

    // Round mode flags: 15 = single item, 3 = first item, 12 = last item, 0 = middle item
    private fun setRoundMode(holder: MainViewHolder, position: Int) {
        // With three items, positions 0, 1 and 2 get 3, 0 and 12. A lone item gets 15.
        holder.roundMode = if (position == 0) {
            if (position == itemCount - 1) 15 else 3
        } else {
            if (position == itemCount - 1) 12 else 0
        }
    }

    override fun getItemCount(): Int {
        return activeChannels.size
    }

    override fun onBindViewHolder(holder: MainViewHolder, pos: Int) {
        setRoundMode(holder, pos)
        val channel = activeChannels[pos]

        // The listener captures this bind's channel. The event type comes only from COMPLETED
        // files and is null when none exist.
        holder.binding.memberContainer.setOnClickListener {
            onClickListener.onHistoryViewClick(
                channel.channel.id,
                channel.logCard.filter {
                    it.fileStatus == FileLogCard.FileStatus.COMPLETED
                }.maxByOrNull {
                    it.eventTime
                }?.eventType,
                channel.channel.doesNonSamsungDeviceExist
            )
        }
        // The name and phone number from the view model go with the thumbnail.
        holder.binding.channelIcon.setThumbnail(
            viewModel.getOtherMemberThumbnail(channel),
            viewModel.getOtherMemberName(channel),
            number = viewModel.getOtherMemberPhoneNumber(channel)
        )

        // Branch order sets the priority: any UPLOADING file shows the upload title even when
        // completed files exist, and an empty log shows the preparing text.
        when {
            channel.logCard.any { it.fileStatus == FileLogCard.FileStatus.UPLOADING } -> {
                holder.binding.actionText.text =
                    holder.binding.root.context.resources.getString(R.string.notification_file_upload_title)
                holder.binding.progressBar.visibility = View.VISIBLE
            }
            channel.logCard.isNotEmpty() -> {
                // Counts only completed files whose expireTime is later than now in GMT millis, so
                // 3 completed with 1 expired gives 2. The clock is read only on bind, so the count
                // changes only when the row rebinds.
                val activeFiles =
                    channel.logCard.filter { file -> file.fileStatus == FileLogCard.FileStatus.COMPLETED && file.expireTime > getGmtMillis(Calendar.getInstance()) }.size
                holder.binding.actionText.text =
                    holder.binding.root.context.resources.getQuantityString(
                        R.plurals.channel_list_active_files,
                        activeFiles,
                        activeFiles
                    )
                holder.binding.progressBar.visibility = View.GONE
            }
            else -> {
                holder.binding.actionText.text =
                    holder.binding.root.context.resources.getString(R.string.channel_list_preparing)
                holder.binding.progressBar.visibility = View.VISIBLE
            }
        }

        // The newest event across all cards is used, whatever its file status. An empty log gives
        // null and so takes the receive wording.
        val lastEventType = channel.logCard.maxByOrNull { it.eventTime }?.eventType

        // Only the wording follows the newest event's type. The time shown is always the channel's
        // lastActiveTime.
        holder.binding.lastActiveText.text = if (lastEventType == FileLogCard.EventType.SENT) {
            String.format(
                holder.binding.root.context.resources.getString(R.string.channel_list_recent_sent),
                formatDate(channel.channel.lastActiveTime)
            )
        } else {
            String.format(
                holder.binding.root.context.resources.getString(R.string.channel_list_recent_receive),
                formatDate(channel.channel.lastActiveTime)
            )
        }

        holder.binding.memberName.text = viewModel.getOtherMemberName(channel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): MainViewHolder {
        // Every row inflates the same layout, and the second parameter is not read.
        val binding = DataBindingUtil.inflate<ChannelItemBindingBase>(
            inflater,
            R.layout.holder_home_channel,
            parent,
            false
        )

        return MainViewHolder(binding)
    }

    class MainViewHolder(
        val binding: ChannelItemBindingBase
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Starts at 0 and is overwritten on every bind by setRoundMode.
         */
        var roundMode = 0
    }

    interface OnClickListener {
        fun onHistoryViewClick(
            channelId: String,
            eventType: FileLogCard.EventType?,
            isNonSamsungUser: Boolean
        )
    }
}
