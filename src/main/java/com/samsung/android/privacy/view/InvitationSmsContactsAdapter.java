/*
 * Lists contacts, each with a radio button, and keeps a mutable list of the selected contacts.
 * Checking a button adds its contact to that list and unchecking removes it. After each change the
 * whole list is handed to the listener. setContacts replaces the displayed contacts and also marks
 * all of them as selected. setSelectedContacts swaps in a different selection list.
 */
package com.samsung.android.privacy.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.HolderInvitationSmsContactBinding;

import com.samsung.android.privacy.data.Contact;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class InvitationSmsContactsAdapter extends RecyclerView.Adapter<InvitationSmsContactsAdapter.InvitationSmsContactsViewHolder> {
    private final LayoutInflater inflater;
    private final OnClickListener listener;
    /**
     * This one list object is returned by the getter and passed to the listener, so changes made
     * elsewhere show up here.
     */
    private List<Contact> selectedContacts = new ArrayList<>();
    private List<Contact> contacts = CollectionsKt.emptyList();

    public final class InvitationSmsContactsViewHolder extends RecyclerView.ViewHolder {
        private final HolderInvitationSmsContactBinding binding;

        public InvitationSmsContactsViewHolder(HolderInvitationSmsContactBinding contactItemBinding) {
            super(contactItemBinding.getRoot());
            this.binding = contactItemBinding;
        }

        private void onRadioButtonClick(View view) {
            // A click on an unchecked RadioButton checks it, but a click on a checked one does not
            // uncheck it. The view's selected flag stores the last state and is flipped here: a
            // selected button is set unchecked, and an unselected one stays checked.
            this.binding.radioButton.setChecked(true ^ view.isSelected());
            view.setSelected(!view.isSelected());
        }

        public final void bind(Contact contact) {
            this.binding.setContact(contact);
            RadioButton radioButton = this.binding.radioButton;
            // The old listener is removed before the recycled holder's state is restored, so
            // restoring it cannot fire a selection change for the previously bound contact.
            radioButton.setOnCheckedChangeListener(null);
            // Both the selected flag and the checked state mirror whether this contact is in the
            // selection.
            radioButton.setSelected(InvitationSmsContactsAdapter.this.getSelectedContacts().contains(contact));
            radioButton.setChecked(InvitationSmsContactsAdapter.this.getSelectedContacts().contains(contact));
            radioButton.setOnClickListener(view -> onRadioButtonClick(view));
            InvitationSmsContactsAdapter adapter = InvitationSmsContactsAdapter.this;
            radioButton.setOnCheckedChangeListener((button, isChecked) -> onContactCheckedChanged(adapter, contact, button, isChecked));
        }
    }

    public interface OnClickListener {
        void onChangedSelectedContacts(List<Contact> list);
    }

    public InvitationSmsContactsAdapter(LayoutInflater layoutInflater, OnClickListener onClickListener) {
        this.inflater = layoutInflater;
        this.listener = onClickListener;
    }

    /**
     * A check appends the contact and an uncheck removes its first equal entry. The listener then
     * receives the live selection list, not a copy.
     */
    private static void onContactCheckedChanged(InvitationSmsContactsAdapter invitationSmsContactsAdapter, Contact contact, CompoundButton compoundButton, boolean isChecked) {
        List<Contact> selectedContacts = invitationSmsContactsAdapter.getSelectedContacts();
        if (isChecked) {
            selectedContacts.add(contact);
        } else {
            selectedContacts.remove(contact);
        }
        invitationSmsContactsAdapter.listener.onChangedSelectedContacts(invitationSmsContactsAdapter.getSelectedContacts());
    }

    public final List<Contact> getContacts() {
        return this.contacts;
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    public final List<Contact> getSelectedContacts() {
        return this.selectedContacts;
    }

    @Override
    public void onBindViewHolder(InvitationSmsContactsViewHolder invitationSmsContactsViewHolder, int position) {
        invitationSmsContactsViewHolder.bind(this.contacts.get(position));
    }

    @Override
    public InvitationSmsContactsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        HolderInvitationSmsContactBinding inflated = HolderInvitationSmsContactBinding.inflate(this.inflater, viewGroup, false);
        return new InvitationSmsContactsViewHolder(inflated);
    }

    // Newly set contacts all start out selected.
    public final void setContacts(List<Contact> list) {
        this.contacts = list;
        // Any existing selection is kept, and the new contacts are appended to it.
        this.selectedContacts.addAll(list);
        notifyDataSetChanged();
    }

    public final void setSelectedContacts(List<Contact> list) {
        // The caller's list is used by reference and is later added to or removed from, so it must
        // be mutable.
        this.selectedContacts = list;
        notifyDataSetChanged();
    }
}
