/*
 * Feeds a RecyclerView with rows for a list of SharedFile items. Each row shows the file's
 * thumbnail through Glide or a type icon, its name, its formatted size and a delete button.
 * setSharedData swaps in a new list and redraws every row, and onBindViewHolder delegates to
 * ContentViewHolder.bind, which reads the item at the given position. Delete clicks only report
 * the position to OnRemoveListener; the adapter changes nothing itself, so the list changes only
 * through setSharedData.
 */
package com.samsung.android.privacy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.samsung.android.privacy.data.MimeType;
import com.samsung.android.privacy.data.SharedFile;
import com.samsung.android.privateshare.R;

import app.binding.SelectedContentHolderBinding;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import app.share.FileSizeFormatter;

public final class ContentsAdapter extends RecyclerView.Adapter<ContentsAdapter.ContentViewHolder> {
    private final Context context;
    private final RequestManager glide;
    private final OnRemoveListener listener;
    private List<SharedFile> sharedData;

    public final class ContentViewHolder extends RecyclerView.ViewHolder {
        private final SelectedContentHolderBinding binding;

        public ContentViewHolder(SelectedContentHolderBinding selectedContentHolderBinding) {
            super(selectedContentHolderBinding.getRoot());
            this.binding = selectedContentHolderBinding;
        }

        /**
         * Switches between the two image views. With no thumbnail, the Glide request on the image
         * view is cleared so a recycled row does not keep an earlier file's picture, and the type
         * icon is shown. Otherwise the icon is removed and the thumbnail is loaded center-cropped.
         */
        public final void bind(int i) {
            SharedFile sharedFile = ContentsAdapter.this.getSharedData().get(i);
            if (sharedFile.getThumbnail() == null) {
                ContentsAdapter.this.glide.clear(this.binding.image);
                this.binding.defaultImage.setImageResource(ContentsAdapter.this.getDefaultResource(sharedFile));
            } else {
                this.binding.defaultImage.setImageDrawable(null);
                ContentsAdapter.this.glide.load(sharedFile.getThumbnail()).centerCrop().into(this.binding.image);
            }
            this.binding.title.setText(sharedFile.getFile().getName());
            this.binding.subTitle.setText(FileSizeFormatter.formatSize(sharedFile.getFile().length()));
            LinearLayout linearLayout = this.binding.deleteButton;
            ContentsAdapter contentsAdapter = ContentsAdapter.this;
            // The position is captured at bind time. Because setSharedData rebinds every row, the
            // reported index stays in step with the current list as long as the list changes only
            // through setSharedData.
            linearLayout.setOnClickListener(view -> onRemoveButtonClick(contentsAdapter, i, view));
        }

        private static final void onRemoveButtonClick(ContentsAdapter contentsAdapter, int i, View view) {
            contentsAdapter.listener.onRemoveClick(i);
        }
    }

    /**
     * Receives the adapter position of the row whose delete button was tapped.
     */
    public interface OnRemoveListener {
        void onRemoveClick(int i);
    }

    public final List<SharedFile> getSharedData() {
        return this.sharedData;
    }

    public ContentsAdapter(OnRemoveListener onRemoveListener, Context context, RequestManager requestManager) {
        this.listener = onRemoveListener;
        this.context = context;
        this.glide = requestManager;
        // Starts empty, so getItemCount is 0 until setSharedData is called.
        this.sharedData = CollectionsKt.emptyList();
    }

    /**
     * Picks the placeholder icon from the file's MimeType. Any value other than IMAGE, AUDIO,
     * VIDEO or TEXT throws NoWhenBranchMatchedException during bind.
     */
    private final int getDefaultResource(SharedFile sharedFile) {
        switch (sharedFile.getMimeType()) {
            case IMAGE:
                return R.drawable.ic_history_image;
            case AUDIO:
                return R.drawable.ic_history_music;
            case VIDEO:
                return R.drawable.ic_history_video;
            case TEXT:
                return R.drawable.ic_history_text;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void setSharedData(List<SharedFile> list) {
        // The given list is stored as is, not copied, so later edits to it appear on the next
        // bind. notifyDataSetChanged rebinds every row.
        this.sharedData = list;
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ContentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        SelectedContentHolderBinding inflate = SelectedContentHolderBinding.inflate(LayoutInflater.from(this.context), viewGroup, false);
        return new ContentViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ContentViewHolder contentViewHolder, int i) {
        contentViewHolder.bind(i);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.sharedData.size();
    }
}
