/*
 * Shows a list of InvitationOthersViewModel.OthersApp entries in a RecyclerView and reports which
 * one was tapped. setOthersApps replaces the list and triggers a full rebind. Each holder passes
 * its entry to the layout's binding and wires the container click to the OnClickListener.
 */
package com.samsung.android.privacy.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privacy.viewmodel.InvitationOthersViewModel;

import java.util.List;

import app.binding.OthersAppHolderBinding;

import kotlin.collections.CollectionsKt;

public final class OthersAppsAdapter extends RecyclerView.Adapter<OthersAppsAdapter.OthersAppsViewHolder> {
    private final LayoutInflater inflater;
    private final OnClickListener listener;
    private List<InvitationOthersViewModel.OthersApp> othersApps = CollectionsKt.emptyList();

    public OthersAppsAdapter(LayoutInflater inflater, OnClickListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public final List<InvitationOthersViewModel.OthersApp> getOthersApps() {
        return othersApps;
    }

    /**
     * The list reference is stored as given, not copied; every visible row is then rebound.
     */
    public final void setOthersApps(List<InvitationOthersViewModel.OthersApp> value) {
        othersApps = value;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return othersApps.size();
    }

    @Override
    public void onBindViewHolder(OthersAppsViewHolder holder, int position) {
        // Rows map one-to-one to othersApps entries in list order.
        holder.bind(othersApps.get(position));
    }

    @Override
    public OthersAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OthersAppHolderBinding binding = OthersAppHolderBinding.inflate(inflater, parent, false);
        return new OthersAppsViewHolder(binding);
    }

    public final class OthersAppsViewHolder extends RecyclerView.ViewHolder {
        private final OthersAppHolderBinding binding;

        public OthersAppsViewHolder(OthersAppHolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(InvitationOthersViewModel.OthersApp othersApp) {
            // setApp hands the entry to the layout's data binding variable.
            binding.setApp(othersApp);
            LinearLayout layout = binding.container;
            // The listener is set again on every bind, so a recycled holder reports its current
            // entry.
            layout.setOnClickListener(view -> {
                listener.onClick(othersApp);
            });
        }
    }

    public interface OnClickListener {
        void onClick(InvitationOthersViewModel.OthersApp othersApp);
    }
}
