/*
 * Shows file history cards as rounded rows. Each row has a status subtitle, a thumbnail, and
 * click, long-click, close and checkbox handlers that forward to OnClickListener. submitList
 * replaces the data. Three settable values shape how rows bind: selectedList, operationMode and
 * pendingTransactionTimeLimit. Changing selectedList refreshes only the rows that changed. When
 * operationMode switches to SELECT, its time is recorded, so the slide into selection layout
 * animates only right after the switch. Every bound holder is remembered, so animateSelectToView
 * can reverse that slide on all of them. setName must be called before any card with
 * PENDING_RECEPTION status is bound.
 */
package com.samsung.android.privacy.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.HolderHistoryBaseBinding
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privateshare.R
import app.di.Logger
import app.di.PickerIds
import app.di.DateFormatKt.formatDate
import app.di.DateFormatKt.getGmtMillis
import viewmodel.HistoryViewModel
import java.util.Calendar

class HistoryAdapter(
    private val inflater: LayoutInflater,
    private val eventType: FileLogCard.EventType,
    private val listener: OnClickListener,
) :
    RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

    companion object {
        private const val TAG = "HistoryAdapter"

        /**
         * Milliseconds after a mode change during which binding a row still animates its selection
         * slide.
         */
        private const val ANIMATION_DURATION_TIME = 300

    }

    /**
     * Takes the text after the last dot. "report.pdf" gives "pdf". A name with no dot comes back
     * whole. Each call is logged.
     */
    private fun getFileExtension(fileName: String) =
        fileName.substringAfterLast(".").also {
            Logger.info(TAG, "text extension : $it")
        }

    interface OnClickListener {
        fun onClick(fileLogCard: FileLogCard)
        fun onLongClick(fileLogCard: FileLogCard): Boolean
        fun onClose(fileLogCard: FileLogCard)
    }

    private val fileLogCards = mutableListOf<FileLogCard>()

    /**
     * Every holder ever bound stays in this set. animateSelectToView walks it, including holders
     * that are not currently on screen.
     */
    private val holders = mutableSetOf<HistoryViewHolder>()

    /**
     * It is read only for the PENDING_RECEPTION subtitle. Binding such a card before setName
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var name: String

    /**
     * A card whose status is a pending transaction counts as timed out when its lastRefreshTime is
     * older than this value. Null turns the timeout off. Only a real change redraws the list.
     */
    var pendingTransactionTimeLimit: Long? = null
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    var selectedList: Map<Int, FileLogCard> = emptyMap()
        set(value) {
            // The loops build the symmetric difference by id. Going from ids {1, 2} to {2, 3}
            // refreshes cards 1 and 3 and leaves card 2 alone.
            val prevList = selectedList
            val updateItem = mutableListOf<FileLogCard>()
            prevList.values.forEach {
                if (value.containsKey(it.id).not()) {
                    updateItem.add(it)
                }
            }
            value.values.forEach {
                if (prevList.containsKey(it.id).not()) {
                    updateItem.add(it)
                }
            }
            // The setter stores a copy, so later changes to the caller's map do not reach it.
            field = value.toMap()
            // Cards not in the current list have an index of -1 and are skipped.
            updateItem.forEach { fileLogCard ->
                fileLogCards.indexOf(fileLogCard)
                    .takeIf { it >= 0 }
                    ?.let { notifyItemChanged(it) }
            }
        }

    private var selectChangedTime = 0L
    var operationMode: HistoryViewModel.ViewMode = HistoryViewModel.ViewMode.VIEW
        set(value) {
            if (field != value) {
                field = value
                // The switch time in GMT millis. It starts at 0, meaning no switch has happened
                // yet.
                selectChangedTime = getGmtMillis(Calendar.getInstance())
            }
        }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        setRoundMode(holder, position)
        // The holder is recorded before binding, so animateSelectToView can reach it later.
        holders.add(holder)
        holder.bind(fileLogCards[position])

        if (operationMode == HistoryViewModel.ViewMode.SELECT) {
            getGmtMillis(Calendar.getInstance()).let { current ->
                selectChangedTime.also { changed ->
                    holder.binding.contentLayout.let {
                        // Suppose the mode switched at time t. A row bound at t + 100 ms animates,
                        // because 100 is not over 300. A row bound later by scrolling, at t + 1000
                        // ms, jumps straight into place with duration 0.
                        if (changed > 0 && (current - changed) > ANIMATION_DURATION_TIME) {
                            it.moveForSelection(duration = 0L)
                        } else {
                            it.moveForSelection()
                        }
                    }
                }
            }
            holder.binding.checkBox.visibility = View.VISIBLE
        }

    }

    /**
     * Hides the checkboxes and slides content back on every recorded holder. The full refresh
     * afterwards rebinds the visible rows.
     */
    fun animateSelectToView() {
        for (holder in holders) {
            holder.binding.checkBox.visibility = View.INVISIBLE
            holder.binding.contentLayout.let {
                it.moveForSelection(true)
            }
        }
        notifyDataSetChanged()
    }

    private fun setAnnounceForAccessibilityAfterClick(view: View) {
        // Announces only in SELECT mode. The checkbox and item layout are looked up by PickerIds
        // inside the clicked row.
        if (operationMode == HistoryViewModel.ViewMode.SELECT) {
            if (view.findViewById<CheckBox>(PickerIds.checkBox).isChecked) {
                view.findViewById<LinearLayout>(PickerIds.itemLayout).announceForAccessibility(
                    view.context.getString(R.string.select_contacts_not_selected)
                )
            } else {
                view.findViewById<LinearLayout>(PickerIds.itemLayout).announceForAccessibility(
                    view.context.getString(R.string.select_contacts_selected)
                )
            }
        }
    }

    // Rounds the corners of the first and last items.
    private fun setRoundMode(holder: HistoryViewHolder, position: Int) {
        // This local shadows the property and holds the last index. A list of 1 gives 15 at
        // position 0. A list of 3 gives 3, 0 and 12.
        val itemCount = itemCount - 1
        holder.roundMode = if (position == 0)
            if (position == itemCount) 15 else
                3 else if (position == itemCount) 12 else
            0
    }

    override fun getItemCount(): Int = fileLogCards.size

    /**
     * Item ids come straight from each card's id.
     */
    override fun getItemId(position: Int): Long = fileLogCards[position].id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding = HolderHistoryBaseBinding.inflate(inflater, parent, false)
        return HistoryViewHolder(binding)
    }

    fun setName(name: String) {
        this.name = name
    }

    /**
     * The cards are copied into the adapter's own list, and then every row is redrawn.
     */
    fun submitList(fileLogCards: List<FileLogCard>) {
        this.fileLogCards.clear()
        this.fileLogCards.addAll(fileLogCards)
        notifyDataSetChanged()
    }

    inner class HistoryViewHolder(val binding: HolderHistoryBaseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var roundMode = 0

        /**
         * Compares the card's mimeType string with the MimeType enum names. Any other type gives
         * null, so no default drawable is used.
         */
        private fun getDefaultResource(fileLogCard: FileLogCard) = when (fileLogCard.mimeType) {
            MimeType.IMAGE.name -> R.drawable.ic_history_image
            MimeType.AUDIO.name -> R.drawable.ic_history_music
            MimeType.VIDEO.name -> R.drawable.ic_history_video
            MimeType.TEXT.name -> R.drawable.ic_history_text
            else -> null
        }

        private fun getStatus(
            isRevoked: Boolean,
            isExpired: Boolean,
            fileLogCard: FileLogCard,
        ): String {
            val context = binding.root.context
            // Revoked wins over expired, and both win over the card's fileStatus. Any status not
            // listed below shows the formatted expiry date.
            return if (isRevoked) {
                context.getString(R.string.history_item_revoked)
            } else if (isExpired) {
                context.getString(R.string.history_item_expired)
            } else {
                when (fileLogCard.fileStatus) {
                    FileLogCard.FileStatus.PENDING_CHANGE_EXPIRE_TIME -> context.getString(R.string.history_item_changing_expiration)
                    FileLogCard.FileStatus.PENDING_REVOKE -> context.getString(R.string.history_item_revoke_in_progress)
                    FileLogCard.FileStatus.UPLOADING -> context.getString(R.string.history_item_uploading)
                    FileLogCard.FileStatus.PENDING_RECEPTION -> context.getString(
                        R.string.history_item_pending_transaction,
                        name
                    )
                    else -> String.format(
                        context.getString(R.string.history_item_valid_until),
                        formatDate(fileLogCard.expireTime)
                    )
                }
            }
        }

        fun bind(fileLogCard: FileLogCard) {
            with(binding) {
                setFileLogCard(fileLogCard)
                setViewMode(operationMode)
                val now = getGmtMillis(Calendar.getInstance())
                // Both sides are GMT milliseconds. A card expiring at 1000 counts as expired once
                // now reaches 1001.
                val isExpired = now > fileLogCard.expireTime
                val isRevoked = (fileLogCard.fileStatus == FileLogCard.FileStatus.REVOKED)
                // Uploading counts as pending here, but the timeout check below applies only to
                // pending transactions.
                val isPending =
                    (fileLogCard.fileStatus.isPendingTransaction() || fileLogCard.fileStatus == FileLogCard.FileStatus.UPLOADING)
                // With a limit of 1000, a pending-transaction card refreshed at 900 is timed out,
                // and one refreshed at 1100 is not.
                val isTimeout =
                    pendingTransactionTimeLimit?.let { limit ->
                        fileLogCard.fileStatus.isPendingTransaction() && fileLogCard.lastRefreshTime < limit
                    } ?: false
                val status: String = getStatus(isRevoked, isExpired, fileLogCard)

                // Only live, pending, not-timed-out rows show as processing. Live rows that have
                // timed out show as failed instead.
                val shouldMoveForward = !isRevoked && !isExpired && !isTimeout && isPending

                this.setSelectable(isRevoked || isExpired)
                this.setProcessing(shouldMoveForward)
                this.setFailed(!isRevoked && !isExpired && isTimeout)
                this.setSubtitle(status)

                // A received file that has expired or been revoked shows the error icon in place
                // of its thumbnail.
                if (eventType == FileLogCard.EventType.RECEIVED && (isExpired || isRevoked)) {
                    binding.errorIcon.visibility = View.VISIBLE
                    binding.thumbnail.visibility = View.GONE
                } else {
                    binding.errorIcon.visibility = View.GONE
                    binding.thumbnail.visibility = View.VISIBLE
                    binding.thumbnail.setThumbnail(
                        channelId = fileLogCard.channelId,
                        shareId = fileLogCard.shareId,
                        thumbnailKey = fileLogCard.thumbnailKey,
                        defaultResource = getDefaultResource(fileLogCard),
                        backgroundColor = if (getFileExtension(fileLogCard.fileName) == "pdf") R.color.white else null
                    )
                }

                with(binding.root) {
                    // Pending rows, uploading ones included, ignore taps, but long-press always
                    // reaches the listener.
                    if (isPending) {
                        setOnClickListener(null)
                    } else {
                        setOnClickListener {
                            listener.onClick(fileLogCard)
                            setAnnounceForAccessibilityAfterClick(it)
                        }
                    }
                    setOnLongClickListener {
                        listener.onLongClick(fileLogCard)
                    }
                }
                binding.fileIcon.setOnClickListener {
                    listener.onClose(fileLogCard)
                }
                binding.checkBox.setOnClickListener {
                    listener.onClick(fileLogCard)
                    // The tap is handed to the listener, and the box is unchecked straight away.
                    // Its shown state then comes from selectedList on the next bind.
                    binding.checkBox.isChecked = false
                }
                binding.checkBox.isChecked = selectedList.containsKey(fileLogCard.id)
                if (binding.checkBox.isChecked) {
                    binding.itemLayout.contentDescription = "${
                        binding.root.context.getString(R.string.select_contacts_selected)
                    } ${fileLogCard.fileName} ${status}"
                    binding.itemLayout.setBackgroundColor(
                        binding.root.resources.getColor(
                            R.color.background_item_selected,
                            null
                        )
                    )
                } else {
                    binding.itemLayout.contentDescription = buildString {
                        // Outside SELECT mode no selection word is added, so the description
                        // starts with a space.
                        if (operationMode == HistoryViewModel.ViewMode.SELECT) {
                            append(binding.root.context.getString(R.string.select_contacts_not_selected))
                        }
                        append(" ")
                        append(fileLogCard.fileName)
                        append(" ")
                        append(status)
                    }
                    binding.itemLayout.setBackgroundColor(
                        binding.root.resources.getColor(
                            R.color.background_round_box_color,
                            null
                        )
                    )
                }

                // Applies the binding variables set above immediately, instead of waiting for the
                // next frame, so the row is correct when it is laid out.
                binding.executePendingBindings()
            }
        }
    }
}
