/*
 * Builds the dialog in which the user reviews the files to share, sets how long the share lasts
 * and sends them. The constructor makes a thumbnail file for each shared file, fills the list
 * adapter, and wires up the date picker, cancel and send handlers. The sharedFiles field always
 * holds the current list. Each removal replaces it, and the cancel and send handlers read it when
 * they run, so they see every earlier removal. Thumbnail files are deleted on removal and on
 * cancel.
 */
package com.samsung.android.privacy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.samsung.android.privacy.data.SharedFile;
import com.samsung.android.privateshare.R;

import app.binding.SelectContentsDialogBaseBinding;
import app.di.Clock;
import app.di.Logger;
import app.share.TempFileLocator;
import app.share.ThumbnailGenerator;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

public final class SelectContentsDialog implements DefaultExpirationDatePickerLayout.OnClickListener,
        ContentsAdapter.OnRemoveListener {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "SelectContentsDialog";
    private static final String TEMP_FILE_EXTENSION = ".tmp";
    private ContentsAdapter adapter;
    /**
     * Replaced rather than edited on each removal, and the new list is handed to both the adapter
     * and the listener.
     */
    private List<SharedFile> sharedFiles;
    private final OnEventListener listener;
    private final SelectContentsDialogBaseBinding dialogBinding;
    private final AlertDialog dialog;
    private final ThumbnailGenerator thumbnailGenerator;
    private final TempFileLocator tempFilePathGenerator;
    private final RequestManager glide;
    private final Clock nanoTimeGetter;

    public interface OnEventListener {
        void onCancel();

        void onChangedExpirationDate(long expirationTime);

        void onChangedShareFiles(List<SharedFile> sharedFiles);

        void onEmptySharedFiles();

        void onSendClick(List<SharedFile> sharedFiles);
    }

    /**
     * limitedTime is passed unchanged to the date picker's initialize and may be null, which the
     * defaulting constructor below relies on.
     */
    public SelectContentsDialog(Context context, Long limitedTime, List<SharedFile> sharedFiles,
            OnEventListener listener, RequestManager glide, ThumbnailGenerator thumbnailGenerator,
            TempFileLocator tempFileLocator, Clock nanoTimeGetter) {
        super();
        this.sharedFiles = sharedFiles;
        this.listener = listener;
        this.glide = glide;
        this.thumbnailGenerator = thumbnailGenerator;
        this.tempFilePathGenerator = tempFileLocator;
        this.nanoTimeGetter = nanoTimeGetter;
        View inflatedView = View.inflate(context, R.layout.dialog_select_contents, null);
        dialogBinding = SelectContentsDialogBaseBinding.bind(inflatedView);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_DayNight_Dialog);
        adapter = new ContentsAdapter(this, context, glide);

        // Each file gets its own temp path, and that file becomes the thumbnail only if generation
        // returns without one of the two caught exceptions.
        Iterator<SharedFile> itr = this.sharedFiles.iterator();
        while (itr.hasNext()) {
            SharedFile sharedFile = itr.next();
            File temp = generateTempFile();
            try {
                // mask 24 leaves both size arguments at their defaults
                ThumbnailGenerator.generateThumbnail$default(this.thumbnailGenerator, sharedFile.getOriginalFileUri(), temp,
                        sharedFile.getMimeType(), 0, 0, false, 24, null);
                sharedFile.setThumbnail(temp);
            } catch (IllegalStateException | ThumbnailGenerator.ThumbnailException e) {
                Logger.INSTANCE.warn(TAG, "thumbnailGenerator error", e);
                // On failure the temp file is removed and setThumbnail is skipped, so this entry
                // keeps its earlier thumbnail and the loop moves on to the next file.
                temp.delete();
            }
        }

        adapter.setSharedData(this.sharedFiles);
        dialogBinding.contentsList.setAdapter(adapter);
        // mask 2 leaves the second argument at its default
        ItemDividerDecoration decoration = new ItemDividerDecoration(context, 0,
                context.getResources().getDimensionPixelSize(R.dimen.common_divider_height), 2, null);
        decoration.setPaddingStart(context.getResources().getDimensionPixelSize(
                R.dimen.dialog_select_contents_divider_margin_start));
        dialogBinding.contentsList.addItemDecoration(decoration);

        // This dialog is the picker's listener, so its onChanged and onDoneButtonState methods
        // below react to changes in the picker.
        dialogBinding.datePicker.initialize(limitedTime, this);
        builder.setView(dialogBinding.getRoot());
        AlertDialog dialog = builder.create();

        this.dialog = dialog;
        // Cancel reports to the listener first, then deletes the thumbnails of the files still in
        // the list; onRemoveClick already deleted the thumbnails of files removed earlier.
        this.dialog.setOnCancelListener((di) -> {
            this.listener.onCancel();
            Iterable<SharedFile> itr2 = this.sharedFiles;
            Iterator<SharedFile> it = itr2.iterator();
            while (it.hasNext()) {
                SharedFile sharedFile = it.next();
                File file = sharedFile.getThumbnail();
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        });

        // Send hands over the current list and dismisses the dialog; unlike cancel, it leaves the
        // thumbnail files in place.
        dialogBinding.send.setOnClickListener((view) -> {
            this.listener.onSendClick(this.sharedFiles);
            dialog.dismiss();
        });

    }

    /**
     * If bit 2 of mask is set, limitedTime is replaced with null; every other argument is passed
     * through unchanged.
     */
    public /* synthetic */ SelectContentsDialog(Context context, Long limitedTime, List sharedFiles,
            OnEventListener listener, RequestManager glide, ThumbnailGenerator thumbnailGenerator,
            TempFileLocator tempFileLocator, Clock nanoTimeGetter, int mask,
            DefaultConstructorMarker constructor) {
        this(context, (mask & 2) != 0 ? null : limitedTime, sharedFiles, listener, glide,
                thumbnailGenerator, tempFileLocator, nanoTimeGetter);
    }

    /**
     * Names the file from the clock value plus .tmp, so a now() of 5000 asks the locator for
     * 5000.tmp. Missing parent directories are created, but the file itself is not.
     */
    private File generateTempFile() {
        File file = new File(
                this.tempFilePathGenerator.getTempFilePath(nanoTimeGetter.now() + TEMP_FILE_EXTENSION));
        File parent = file.getParentFile();
        boolean exists = parent != null && parent.exists();

        if (!exists) {
            File parentFile = file.getParentFile();

            if (parentFile != null) {
                parentFile.mkdirs();
            }
        }

        return file;
    }

    public final AlertDialog getDialog() {
        return this.dialog;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onChanged(int days, int hours, int minutes) {
        // Adds the three parts together in milliseconds: 1 day, 2 hours and 30 minutes give
        // 86,400,000 + 7,200,000 + 1,800,000 = 95,400,000.
        listener.onChangedExpirationDate(TimeUnit.DAYS.toMillis(days) + TimeUnit.HOURS.toMillis(hours) + TimeUnit.MINUTES.toMillis(minutes));
    }

    @Override
    public void onComplete(int days, int hours, int minutes) {
    }

    @Override
    public void onDoneButtonState(boolean enabled) {
        Logger.info(Logger.INSTANCE, TAG, "onDoneButtonState " + enabled, null, 4, null);
        // The send button follows the picker's done state, so sending is blocked while the picker
        // reports that state as disabled.
        dialogBinding.send.setEnabled(enabled);
    }

    @Override
    public void onRemoveClick(int index) {
        // Copies the list into a mutable one, removes the entry and stores a read-only copy. An
        // index outside the list throws from remove before any field changes. For example,
        // removing index 1 from three files leaves two.
        List<SharedFile> list = CollectionsKt.toMutableList(sharedFiles);
        SharedFile removed = list.remove(index);
        sharedFiles = CollectionsKt.toList(list);
        adapter.setSharedData(sharedFiles);
        File thumbnail = removed.getThumbnail();
        if (thumbnail != null && thumbnail.exists()) {
            thumbnail.delete();
        }
        listener.onChangedShareFiles(sharedFiles);
        // Removing the last file closes the dialog without the cancel handler's thumbnail sweep,
        // because dismiss does not fire the cancel listener. The listener is then told the list is
        // empty.
        if (sharedFiles.isEmpty()) {
            dialog.dismiss();
            listener.onEmptySharedFiles();
        }
    }
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
