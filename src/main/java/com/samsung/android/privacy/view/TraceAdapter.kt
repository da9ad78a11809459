/*
 * Binds each trace log to one line of text: a localized sentence naming who acted, after the
 * formatted time. Assigning traces redraws the whole list, and each holder reads isOwner from the
 * adapter because it is an inner class.
 */
package com.samsung.android.privacy.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TraceHolderBinding
import app.di.DateFormatKt
import com.samsung.android.privacy.viewmodel.HistoryDetailViewModel
import com.samsung.android.privateshare.R
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The trace list of the detail screen ("who did what to this file, when"). Sharing, revoking and
 * changing the expiry are the sender's acts; receiving, opening and deleting are the recipient's.
 * isOwner tells whether this phone is the sender, so which of myName/otherMemberName is named.
 */
class TraceAdapter(
    private val inflater: LayoutInflater,
    private val isOwner: Boolean
) : RecyclerView.Adapter<TraceAdapter.TraceViewHolder>() {

    /**
     * There is no diffing: each assignment rebinds every row, even when only one trace changed.
     */
    var traces: List<HistoryDetailViewModel.TraceLog> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TraceViewHolder =
        TraceViewHolder(TraceHolderBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: TraceViewHolder, position: Int) {
        holder.bind(traces[position])
    }

    override fun getItemCount(): Int = traces.size

    inner class TraceViewHolder(private val binding: TraceHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(trace: HistoryDetailViewModel.TraceLog) {
            val context = binding.root.context
            // Example: on the sender's phone (isOwner true), SHARED names myName and OPEN names
            // otherMemberName; on the recipient's phone the two swap.
            val sender = if (isOwner) trace.myName else trace.otherMemberName
            val recipient = if (isOwner) trace.otherMemberName else trace.myName
            // An event string not listed below is shown as it is, with no name added.
            val text = when (trace.event) {
                "SHARED" -> context.getString(R.string.trace_shared, sender)
                "RECEIVED" -> context.getString(R.string.trace_received, recipient)
                "OPEN" -> context.getString(R.string.trace_opened, recipient)
                "REVOKED" -> context.getString(R.string.trace_revoked, sender)
                "EXPIRE_TIME_CHANGED" -> context.getString(R.string.trace_expire_time_changed, sender)
                "DELETED" -> context.getString(R.string.trace_deleted, recipient)
                else -> trace.event
            }
            // Uses the device's locale and time zone as they are at bind time, so rows bound later
            // follow a changed setting.
            val time = DateFormatKt.formatDateTime(
                trace.timestamp, Locale.getDefault(), TimeZone.getDefault(), Calendar.getInstance()
            )
            // The time comes first, then two spaces, then the sentence.
            binding.traceText.text = "$time  $text"
        }
    }
}
