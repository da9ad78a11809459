/*
 * Builds absolute paths under the app's internal files directory, laid out as channelId/shareId/
 * with the file key appended. For example, channel c1, share s2 and key k give filesDir/c1/s2/k.
 */
package app.share;

import android.content.Context;

import java.util.Objects;

public final class FilePathBuilder {

    public final Context context;

    public FilePathBuilder(final Context context) {
        this.context = Objects.requireNonNull(context);
    }

    public final String buildFilePath(final String channelId,
                                      final String shareId,
                                      final String fileKey) {
        Objects.requireNonNull(channelId);
        Objects.requireNonNull(shareId);
        Objects.requireNonNull(fileKey);
        return getShareDirPath(channelId, shareId) + fileKey;
    }

    /**
     * The trailing slash lets buildFilePath append the key directly. This method does no null
     * checks of its own.
     */
    public final String getShareDirPath(final String channelId, final String shareId) {
        return context.getFilesDir().getAbsolutePath() + '/' + channelId + '/' + shareId + '/';
    }
}
