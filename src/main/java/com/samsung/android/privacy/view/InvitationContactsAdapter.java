/*
 * Shows a list of contacts in a RecyclerView, with one data-binding row per Contact. Rows are
 * inflated from ContactHolderBaseBinding. Binding a row only hands the Contact to the binding, and
 * the list is replaced as a whole through setContacts.
 */
package com.samsung.android.privacy.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privacy.data.Contact;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.binding.ContactHolderBaseBinding;

import kotlin.collections.CollectionsKt;

public final class InvitationContactsAdapter extends RecyclerView.Adapter<InvitationContactsAdapter.InvitationContactViewHolder> {
    /**
     * Starts empty and is swapped rather than edited by setContacts; each row position indexes
     * straight into it.
     */
    private List<Contact> contacts;
    private final LayoutInflater inflater;

    public InvitationContactsAdapter(LayoutInflater layoutInflater) {
        super();
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.inflater = layoutInflater;
        this.contacts = CollectionsKt.emptyList();
    }

    public final List<Contact> getContacts() {
        return this.contacts;
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    @Override
    public void onBindViewHolder(InvitationContactViewHolder invitationContactViewHolder, int position) {
        Intrinsics.checkNotNullParameter(invitationContactViewHolder, "holder");
        invitationContactViewHolder.bind((Contact)this.contacts.get(position));
    }

    @Override
    public InvitationContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ContactHolderBaseBinding contactHolderBaseBinding = ContactHolderBaseBinding.inflate(this.inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(contactHolderBaseBinding, "inflate(\n               \u2026      false\n            )");
        return new InvitationContactViewHolder(contactHolderBaseBinding);
    }

    /**
     * Keeps the given list as is and calls notifyDataSetChanged, so every visible row rebinds with
     * the new contacts.
     */
    public final void setContacts(List<Contact> list) {
        Intrinsics.checkNotNullParameter(list, "value");
        this.contacts = list;
        this.notifyDataSetChanged();
    }

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to its adapter,
     * although bind uses only the binding.
     */
    public final class InvitationContactViewHolder
    extends RecyclerView.ViewHolder {
        private final ContactHolderBaseBinding binding;

        public InvitationContactViewHolder(ContactHolderBaseBinding contactHolderBaseBinding) {
            super(contactHolderBaseBinding.getRoot());
            Intrinsics.checkNotNullParameter(contactHolderBaseBinding, "binding");
            this.binding = contactHolderBaseBinding;
        }

        public final void bind(Contact contact) {
            Intrinsics.checkNotNullParameter(contact, "contact");
            // Setting the contact variable is the only work here; this class fills no views
            // directly.
            this.binding.setContact(contact);
        }
    }

}
