/*
 * Lists the user's own phone-number subscriptions in a RecyclerView, marking one as selected,
 * showing a badge on some and reporting row taps. Callers push state through three setters, each
 * of which stores the value and calls notifyDataSetChanged so every visible row rebinds.
 * MyNumberViewHolder is an inner class, so bind reads the adapter's current selection, badge set
 * and list directly rather than receiving them as arguments. Tapping a row hands its Subscription
 * to the OnClickListener given at construction.
 */
package com.samsung.android.privacy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privacy.data.RecipientSubscription;
import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privateshare.R;

import app.di.HashTagKt;
import app.di.PhoneNumberFormatKt;

import app.binding.MyNumberHolderBaseBinding;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MyNumberAdapter extends RecyclerView.Adapter<MyNumberAdapter.MyNumberViewHolder> {
    private final LayoutInflater inflater;
    private final OnClickListener listener;
    private final Context context;
    /**
     * Starts empty so getItemCount is 0 until setRecipientSubscriptions is called.
     */
    private List<RecipientSubscription> recipientSubscriptions = CollectionsKt.emptyList();
    /**
     * Hashed number of the row drawn as selected; bind compares it for equality with each row's
     * hashed number.
     */
    private String subscribedHashedPhoneNumber = "";
    /**
     * Hashed numbers whose rows show the badge view.
     */
    private Set<String> numbersForBadge = SetsKt.emptySet();

    public MyNumberAdapter(LayoutInflater inflater, OnClickListener listener, Context context) {
        this.inflater = inflater;
        this.listener = listener;
        this.context = context;
    }

    public final Set<String> getNumbersForBadge() {
        return numbersForBadge;
    }

    public final void setNumbersForBadge(Set<String> value) {
        numbersForBadge = value;
        notifyDataSetChanged();
    }

    public final List<RecipientSubscription> getRecipientSubscriptions() {
        return recipientSubscriptions;
    }

    public final void setRecipientSubscriptions(List<RecipientSubscription> value) {
        // The input is copied, so reordering does not touch the caller's list.
        List<RecipientSubscription> list = CollectionsKt.toMutableList(value);

        // Moves the first matching subscription to the end of the list
        Iterator iterator = list.iterator();
        Object object;
        // The loop leaves object as the first element whose hashed number starts with a hash, or
        // null when none does. Example: [A, #B, #C] becomes [A, #C, #B]; only that one element
        // moves.
        do {
            if (!iterator.hasNext()) {
                object = null;
                break;
            }
            object = iterator.next();
        } while (!HashTagKt.startsWithHash(
                ((RecipientSubscription) object).getSubscription().getHashedPhoneNumber())
        );
        RecipientSubscription subscription = (RecipientSubscription) object;
        if (subscription != null) {
            list.remove(subscription);
            list.add(subscription);
        }
        recipientSubscriptions = list;
        notifyDataSetChanged();
    }

    public final String getSubscribedHashedPhoneNumber() {
        return subscribedHashedPhoneNumber;
    }

    public final void setSubscribedHashedPhoneNumber(String value) {
        subscribedHashedPhoneNumber = value;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recipientSubscriptions.size();
    }

    @Override
    public void onBindViewHolder(MyNumberViewHolder holder, int position) {
        holder.bind(recipientSubscriptions.get(position));
    }

    @Override
    public MyNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates its own binding with attachToParent false; RecyclerView attaches
        // the root itself.
        MyNumberHolderBaseBinding binding = MyNumberHolderBaseBinding.inflate(inflater, parent, false);
        return new MyNumberViewHolder(binding);
    }

    public final class MyNumberViewHolder extends RecyclerView.ViewHolder {
        private final MyNumberHolderBaseBinding binding;

        public MyNumberViewHolder(MyNumberHolderBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(RecipientSubscription recipientSubscription) {
            binding.setSubscription(recipientSubscription.getSubscription());

            // Selected rows fill mNumberSelectedText and show mSelectedIcon; other rows fill
            // mNumberText and hide the icon with INVISIBLE, which keeps its layout space, unlike
            // GONE.
            if (Intrinsics.areEqual(
                            subscribedHashedPhoneNumber,
                            recipientSubscription.getSubscription().getHashedPhoneNumber()
            )) {
                binding.mNumberSelectedText.setText(
                        PhoneNumberFormatKt.formatSubscriptionNumber(
                                recipientSubscription.getSubscription()
                        )
                );
                binding.mSelectedIcon.setVisibility(View.VISIBLE);
                binding.mNumberText.setVisibility(View.GONE);
                binding.mNumberSelectedText.setVisibility(View.VISIBLE);

                TextView view = binding.mNumberSelectedText;
                // The spoken description is the formatted number plus the localized selected
                // label, so screen readers announce the state along with the number.
                view.setContentDescription(
                        binding.mNumberSelectedText.getText() + ", "
                                + context.getString(R.string.select_contacts_selected)
                );
            } else {
                binding.mNumberText.setText(
                        PhoneNumberFormatKt.formatSubscriptionNumber(
                                recipientSubscription.getSubscription()
                        )
                );
                binding.mSelectedIcon.setVisibility(View.INVISIBLE);
                binding.mNumberSelectedText.setVisibility(View.GONE);
                binding.mNumberText.setVisibility(View.VISIBLE);

                TextView view2 = binding.mNumberText;
                view2.setContentDescription(
                        binding.mNumberText.getText()
                                + ", "
                                + context.getString(R.string.select_contacts_not_selected)
                );
            }

            Iterator iterator = getRecipientSubscriptions().iterator();
            Object object;
            // Searches the adapter's list for the first entry with the same hashed number as the
            // bound one; it normally finds the bound item itself, or an earlier entry sharing its
            // hash, whose recipient then supplies the avatar.
            do {
                if (!iterator.hasNext()) {
                    object = null;
                    break;
                }
                object = iterator.next();
            } while (!Intrinsics.areEqual(
                            ((RecipientSubscription) object)
                                    .getSubscription()
                                    .getHashedPhoneNumber(),
                            recipientSubscription.getSubscription().getHashedPhoneNumber()
            ));
            RecipientSubscription subscription = (RecipientSubscription) object;

            // When no entry matches, the avatar view is left unchanged.
            if (subscription != null) {
                binding.mAvatarView.setThumbnail(
                        subscription.getSubscription(),
                        subscription.getRecipient(),
                        binding.mAvatarView
                                .getContext()
                                .getResources()
                                .getDimensionPixelSize(R.dimen.toolbar_my_number_size
                                )
                );
            }

            View badge = binding.badge;
            // The badge is shown only when numbersForBadge holds this row's hashed number.
            badge.setVisibility(
                    getNumbersForBadge()
                            .contains(recipientSubscription.getSubscription().getHashedPhoneNumber())
                            ? View.VISIBLE
                            : View.GONE
            );

            LinearLayout layout = binding.mContainerLayout;
            // The listener is set on every bind, so a recycled holder reports the subscription it
            // currently shows.
            layout.setOnClickListener(view -> {
                listener.onClick(recipientSubscription.getSubscription());
            });
        }
    }

    /**
     * Receives the Subscription of the tapped row.
     */
    public interface OnClickListener {
        void onClick(Subscription subscription);
    }
}
