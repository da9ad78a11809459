/*
 * Builds a width*height string for a file from its metadata, choosing the source by the MIME type
 * from MimeTypeGetter: EXIF tags for images, the held MediaMetadataRetriever for videos. Any other
 * type, a video that is not video/mp4, or an image with both dimensions missing gives an empty
 * string. Parse and I/O failures escape through sneakyThrow.
 */
package app.share;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;
import com.samsung.android.privacy.data.MimeType;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.di.Logger;

import java.io.File;

public final class ResolutionGetter {
    /**
     * One retriever is reused across calls and its data source is replaced on every video lookup,
     * so calls on one instance share it.
     */
    public final MediaMetadataRetriever metadataRetriever;
    public final MimeTypeGetter mimeTypeGetter;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
    public static final Companion Companion = new Companion(null);

    public ResolutionGetter(MediaMetadataRetriever mediaMetadataRetriever, MimeTypeGetter mimeTypeGetter) {
        Intrinsics.checkNotNullParameter(mediaMetadataRetriever, "mediaMetadataRetriever");
        Intrinsics.checkNotNullParameter(mimeTypeGetter, "mimeTypeGetter");
        this.metadataRetriever = mediaMetadataRetriever;
        this.mimeTypeGetter = mimeTypeGetter;
    }


    public final String getResolution(File file) {
        try {
            int width;
            int height;
            Intrinsics.checkNotNullParameter(file, "file");
            Uri file2 = Uri.fromFile(file);
            Intrinsics.checkNotNullExpressionValue(file2, "Uri.fromFile(this)");
            String result = "";
            MimeType mimeType = this.mimeTypeGetter.getMimeType(file2);
            if (mimeType == MimeType.IMAGE) {

                // Each tag opens its own ExifInterface on the file; a missing tag reads as 0.
                String attribute = new ExifInterface(file).getAttribute("ImageLength");
                height = attribute != null ? Integer.parseInt(attribute) : 0;

                String attribute2 = new ExifInterface(file).getAttribute("ImageWidth");
                width = attribute2 != null ? Integer.parseInt(attribute2) : 0;

                Logger.debug(Logger.INSTANCE, "ResolutionGetter", "image " + width + " x " + height, null, 4, null);
                // Only both being 0 suppresses the result; one missing dimension still yields a
                // string such as "4000*0".
                if (!(height == 0 && width == 0)) {
                    result = width + "*" + height;
                }
            } else if (mimeType == MimeType.VIDEO) {

                this.metadataRetriever.setDataSource(file.getPath());

                String key = "video/mp4";
                // Key 12 is MediaMetadataRetriever.METADATA_KEY_MIMETYPE; a video of any other
                // MIME type than video/mp4 returns an empty string.
                if (Intrinsics.areEqual(this.metadataRetriever.extractMetadata(12), key)) {

                    // Keys 18 and 19 are METADATA_KEY_VIDEO_WIDTH and METADATA_KEY_VIDEO_HEIGHT,
                    // so the variable named height holds the width and the string built below is
                    // width*height, e.g. "1920*1080", matching the image branch.
                    String extractMetadata = this.metadataRetriever.extractMetadata(18);
                    height = extractMetadata != null ? Integer.parseInt(extractMetadata) : 0;

                    String extractMetadata2 = this.metadataRetriever.extractMetadata(19);
                    width = extractMetadata2 != null ? Integer.parseInt(extractMetadata2) : 0;
                    Logger.debug(Logger.INSTANCE, "ResolutionGetter", "video " + height + " x " + width, null, 4, null);
                    result =  height + "*" + width;
                }
            }
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
