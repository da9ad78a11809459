/*
 * Shows the chosen receivers, each a Contact or a Member, as rows with a name and a delete icon.
 * setReceivers swaps in a whole new list, redraws every row and reports the old and new sizes to
 * the Listener. Tapping a row's delete icon passes that row's receiver to Listener.onClick. The
 * adapter only reports these events and does not change the list itself.
 */
package com.samsung.android.privacy.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privacy.data.Contact;
import com.samsung.android.privacy.data.Member;

import app.binding.SelectedContactHolderBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SelectedContactAdapter extends RecyclerView.Adapter<SelectedContactAdapter.SelectedContactViewHolder> {
   private final Listener listener;
   private final LayoutInflater inflater;
   private List<? extends Object> receivers;

   public SelectedContactAdapter(LayoutInflater inflater, Listener listener) {
      super();

      this.inflater = inflater;
      this.listener = listener;
      this.receivers = CollectionsKt.emptyList();
   }

   /**
    * Returns the held list itself through an unchecked cast, not a copy.
    */
   public final List<Object> getReceivers() {
      return (List<Object>) this.receivers;
   }

   public final void setReceivers(List<? extends Object> value) {
      // The old size is read before the swap so the listener gets both sizes; going from 2 to 5
      // calls onItemSizeChanged(2, 5). The call happens even when the two sizes match.
      int currentSize = this.receivers.size();
      this.receivers = value;
      this.notifyDataSetChanged();
      this.listener.onItemSizeChanged(currentSize, value.size());
   }

   @Override
   public SelectedContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new SelectedContactViewHolder(
         SelectedContactHolderBinding.inflate(this.inflater, parent, false)
      );
   }

   @Override
   public void onBindViewHolder(SelectedContactViewHolder holder, int position) {
      holder.bind(this.receivers.get(position));
   }

   @Override
   public int getItemCount() {
      return this.receivers.size();
   }

public interface Listener {
      void onClick(Object receiver);

      void onItemSizeChanged(int originalSize, int currentSize);
   }


/**
 * Declared as an inner class rather than a static one so the click handler can reach the adapter's
 * listener.
 */
public final class SelectedContactViewHolder extends RecyclerView.ViewHolder {
      private final SelectedContactHolderBinding binding;

      public SelectedContactViewHolder(SelectedContactHolderBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }

      /**
       * A receiver that is neither a Contact nor a Member makes this method throw an undeclared
       * IllegalAccessException before any click handler is set.
       */
      public final void bind(Object receivers) {
         TextView nameView = this.binding.displayName;
         if (receivers instanceof Contact) {
            nameView.setText(((Contact)receivers).getDisplayName());
         } else {
            if (!(receivers instanceof Member)) {
               throw sneakyThrow(new IllegalAccessException(""));
            }

            nameView.setText(((Member)receivers).getName());
         }

         View view = this.binding.deleteIcon;
         // Set again on every bind, replacing the previous handler, so a reused holder reports the
         // receiver it currently shows.
         view.setOnClickListener((v) -> {
         Listener clickListener = SelectedContactAdapter.this.listener;
         clickListener.onClick(receivers);
         });
         // Applies the binding's pending changes immediately instead of waiting for the next
         // frame.
         this.binding.executePendingBindings();
      }

      // Throws a checked exception without declaring it.
      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
