/*
 * Removes a shared file's stored copy, its temporary copy and its thumbnail from disk.
 * deleteChannelFiles walks a channel's file log cards and calls deleteFiles for each card that has
 * a file key. deleteFiles resolves the paths through FilePathBuilder and TempFileLocator. The log
 * cards are only read, never removed.
 */
package app.share;

import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privacy.data.FileLogCardDao;

import java.io.File;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class FileCleaner {
    public final FileLogCardDao fileLogCardDao;
    public final FilePathBuilder filePathGenerator;
    public final TempFileLocator tempFilePathGenerator;

    public FileCleaner(FileLogCardDao fileLogCardDao, FilePathBuilder filePathGenerator, TempFileLocator tempFilePathGenerator) {
        Intrinsics.checkNotNullParameter(fileLogCardDao, "fileLogCardDao");
        Intrinsics.checkNotNullParameter(filePathGenerator, "filePathGenerator");
        Intrinsics.checkNotNullParameter(tempFilePathGenerator, "tempFilePathGenerator");
        this.fileLogCardDao = fileLogCardDao;
        this.filePathGenerator = filePathGenerator;
        this.tempFilePathGenerator = tempFilePathGenerator;
    }

    /**
     * The single place where paths become File objects; every deletion below goes through it.
     */
    public final File createFile(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        return new File(path);
    }

    public final void deleteChannelFiles(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Iterator<FileLogCard> iterator = this.fileLogCardDao.get(channelId).iterator();
        while (iterator.hasNext()) {
            FileLogCard fileLogCard = iterator.next();
            String fileKey = fileLogCard.getFileKey();
            // Cards without a file key are skipped, because deleteFiles requires a non-null key
            // and would throw on null.
            if (fileKey != null) {
                deleteFiles(channelId, fileLogCard.getShareId(), fileKey, fileLogCard.getThumbnailKey());
            }
        }
    }

    public final void deleteFiles(String channelId, String shareId, String fileKey, String thumbnailKey) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(shareId, "shareId");
        Intrinsics.checkNotNullParameter(fileKey, "fileKey");
        File file = createFile(this.filePathGenerator.buildFilePath(channelId, shareId, fileKey));
        // Each deletion is guarded by exists, and the boolean result of delete is ignored. So a
        // missing or undeletable file neither throws nor stops the remaining deletions.
        if (file.exists()) {
            file.delete();
        }
        // The temp path depends only on the file key, not on the channel or share.
        File file2 = createFile(this.tempFilePathGenerator.getTempFilePath(fileKey));
        if (file2.exists()) {
            file2.delete();
        }
        if (thumbnailKey != null) {
            // The thumbnail path is resolved with the same channel and share ids, but keyed by
            // thumbnailKey; a null key skips this step.
            File file3 = createFile(this.filePathGenerator.buildFilePath(channelId, shareId, thumbnailKey));
            if (file3.exists()) {
                file3.delete();
            }
        }
    }
}
