/*
 * Shows a list of Member rows, each with a thumbnail, name and phone number, plus a selection
 * state and highlighting of a search term. Assigning members refreshes the whole list.
 * onCreateViewHolder inflates a ContactItemBinding row, and onBindViewHolder hands each Member to
 * ItemViewHolder.bind, which reads the selection and highlight state held by the adapter.
 * Assigning selectedReceivers rebinds only the rows whose selection changed. Nothing watches
 * regexOfTerm or term, so a new value appears only when rows are next bound.
 */
package com.samsung.android.privacy.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding.ContactItemBinding
import app.di.Logger

import com.samsung.android.privacy.data.Contact
import com.samsung.android.privacy.data.Member
import com.samsung.android.privateshare.R

class ContactAdapter(
    private val context: Context,
    private val inflater: LayoutInflater,
    private val listener: OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "ContactAdapter"
    }

    enum class ViewType {
        MEMBER_ITEM,
    }

    interface OnClickListener {
        fun onClick(item: Any)
    }

    inner class ItemViewHolder(val binding: ContactItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * setHighlight
         * @param text            Text to display
         * @param highlightText   Part of the text to highlight
         * @param view            View to display
         */
        private fun setHighlight(text: String, highlightText: String, view: TextView) {
            // Only the first match is styled, from its start index up to start plus length. For
            // example, highlighting "Lee" in "Anna Lee" covers indexes 5 to 8. Callers pass only
            // text that was found in the string, so indexOf does not return -1 here. Each call
            // replaces the view's whole text.
            val spannable = SpannableString(text)
            val highlightStart = text.indexOf(highlightText)
            val highlightLength = highlightText.length
            spannable.setSpan(
                highlightTypeface,
                highlightStart,
                highlightStart + highlightLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                highlightColor,
                highlightStart,
                highlightStart + highlightLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.text = spannable
        }

        /**
         * Accepts a Contact or a Member. Any other type makes error() throw an
         * IllegalStateException.
         */
        fun bind(receiver: Any) {

            val thumbnailUri = when (receiver) {
                is Contact -> receiver.thumbnailUri
                is Member -> receiver.thumbnailUri
                else -> error("$receiver not supported. [thumbnailUri]")
            }
            val displayName = when (receiver) {
                is Contact -> receiver.displayName
                is Member -> receiver.name
                else -> error("$receiver not supported. [name]")
            }
            val phoneNumber = when (receiver) {
                is Contact -> receiver.phoneNumber
                is Member -> receiver.phoneNumber ?: ""
                else -> error("$receiver not supported. [phoneNumber]")
            }

            binding.thumbnail.setThumbnail(
                thumbnailUri = thumbnailUri,
                displayName = displayName,
                number = phoneNumber
            )

            // Matching uses the items' equals through contains. A null list shows every row as
            // unselected.
            if (selectedReceivers?.contains(receiver) == true) {
                binding.recipientCheck.visibility = View.VISIBLE
                binding.container.setBackgroundColor(
                    binding.root.resources.getColor(
                        R.color.background_item_selected,
                        null
                    )
                )
            } else {
                binding.recipientCheck.visibility = View.GONE
                binding.container.setBackgroundColor(
                    binding.root.resources.getColor(
                        R.color.background_round_box_color,
                        null
                    )
                )
            }
            // The listener is set again on every bind because holders are recycled. Without this,
            // a reused row would report its previous item.
            binding.root.setOnClickListener {
                listener.onClick(receiver)
            }
            binding.displayName.text = displayName
            binding.phoneNumber.text = phoneNumber

            // The regex is tried only on the name. If term also matches the name, the setHighlight
            // call below replaces that text, so only the term's highlight shows.
            regexOfTerm?.find(displayName)?.let {
                setHighlight(displayName, it.value, binding.displayName)
            }
            term?.let {
                if (displayName.contains(it)) {
                    setHighlight(displayName, it, binding.displayName)
                }
                if (phoneNumber.contains(it)) {
                    setHighlight(phoneNumber, it, binding.phoneNumber)
                }
            }
        }
    }

    /**
     * Assigning this does not notify the adapter.
     */
    var regexOfTerm: Regex? = null

    var selectedReceivers: List<Any>? = null
        set(updated) {
            // Builds the symmetric difference of the old and new selections. For example, old [A,
            // B] and new [B, C] give diff [A, C], so only the rows holding A or C are rebound. If
            // old is null, every new entry counts as changed.
            val old = field
            val diff = mutableListOf<Any>()
            old?.forEach {
                if (updated?.contains(it) == false) {
                    diff.add(it)
                }
            }
            updated?.forEach {
                if (old?.contains(it) != true) {
                    diff.add(it)
                }
            }
            field = updated
            // Finds rows by equals against every member, so the cost grows with members times diff
            // size.
            members.forEachIndexed { index, item ->
                if (diff.contains(item)) {
                    notifyItemChanged(index)
                }
            }
        }

    var term: String? = null

    /**
     * One span instance of each kind is shared by every row's highlight.
     */
    private val highlightTypeface = TypefaceSpan("sec-roboto-medium")
    private val highlightColor =
        ForegroundColorSpan(
            context.resources.getColor(
                R.color.selected_contacts_highlight_text_color,
                context.theme
            )
        )

    var members = listOf<Member>()
        set(value) {
            Logger.info(TAG, "members: ${value.size}")
            field = value
            // Every row is rebound, with no per-item diff.
            notifyDataSetChanged()
        }

    /**
     * RecyclerView's default view type is 0, which also equals MEMBER_ITEM.ordinal, so both
     * branches return the same value.
     */
    override fun getItemViewType(position: Int): Int {
        return if (members.isNotEmpty()) {
            ViewType.MEMBER_ITEM.ordinal
        } else {
            super.getItemViewType(position)
        }
    }

    override fun getItemCount() = members.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // The divider is shown on every row, the last one included.
            holder.bind(members[position])
            holder.binding.divider.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.MEMBER_ITEM.ordinal -> {
                // Passing false leaves attaching the view to RecyclerView.
                val binding =
                    ContactItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                ItemViewHolder(binding)
            }
            else -> {
                throw IllegalArgumentException(
                    "$viewType is not support"
                )
            }
        }
    }
}
