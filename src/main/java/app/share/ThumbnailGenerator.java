/*
 * Builds a small PNG preview for a shared file and writes it to a given file, optionally blurred.
 * `loadBitmap` opens the content URI read-only and decodes a full bitmap by media kind. Images are
 * decoded and rotated by their EXIF orientation, video yields its first frame, audio yields its
 * embedded picture, and TEXT renders the first page through the PDF renderer factory.
 * `generateThumbnail` scales that bitmap to the requested size, blurs it if asked, and compresses
 * it into the output stream. One `MediaMetadataRetriever` instance is reused across calls, each
 * video or audio load resetting its data source.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.di.Logger;
import com.samsung.android.privacy.data.MimeType;
import imaging.ImageRotator;
import kotlin.NoWhenBranchMatchedException;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ThumbnailGenerator {
    public static final Companion companion = new Companion(null);
    public final BlurProcessor blurBuilder;
    public final Context context;
    /**
     * Shared by the video and audio branches; every call overwrites its data source before reading
     * from it.
     */
    public final MediaMetadataRetriever retriever;
    public final PdfRendererFactory pdfPageRenderFactory;

    public static final class ThumbnailException extends Exception {
        public ThumbnailException(String message) {
            super(message);
        }
    }

    /**
     * Bridge for calls that omit trailing arguments: bits 8, 16 and 32 of the mask replace width,
     * height and blur with 64, 64 and true. For example, a mask of 56 uses all three defaults.
     */
    public static void generateThumbnail$default(ThumbnailGenerator thumbnailGenerator, Uri uri, File file, MimeType mimeType, int i, int i2, boolean z, int i3, Object obj) throws ThumbnailException {
        if ((i3 & 8) != 0) {
            i = 64;
        }
        if ((i3 & 16) != 0) {
            i2 = 64;
        }
        if ((i3 & 32) != 0) {
            z = true;
        }
        thumbnailGenerator.generateThumbnail(uri, file, mimeType, i, i2, z);
    }

    public ThumbnailGenerator(Context context, MediaMetadataRetriever mediaMetadataRetriever, BlurProcessor blurProcessor, PdfRendererFactory pdfRendererFactory) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mediaMetadataRetriever, "mediaMetadataRetriever");
        Intrinsics.checkNotNullParameter(blurProcessor, "blurBuilder");
        Intrinsics.checkNotNullParameter(pdfRendererFactory, "pdfPageRenderFactory");
        this.retriever = mediaMetadataRetriever;
        this.blurBuilder = blurProcessor;
        this.pdfPageRenderFactory = pdfRendererFactory;
        // Keeps the application context rather than the caller's, since the field lives as long as
        // this object.
        this.context = context.getApplicationContext();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final void generateThumbnail(Uri fileUri, File thumbnailFile, MimeType mimeType, int width, int height, boolean isBlur) throws ThumbnailException {
        try {
            Intrinsics.checkNotNullParameter(fileUri, "fileUri");
            Intrinsics.checkNotNullParameter(thumbnailFile, "thumbnailFile");
            Intrinsics.checkNotNullParameter(mimeType, "mimeType");
            Logger.debug$default(Logger.INSTANCE, "ThumbnailGenerator", "generate", null, 4, null);
            // The bitmap is loaded and scaled before the output stream is opened, so a load
            // failure never creates or truncates the thumbnail file. `extractThumbnail` crops and
            // scales it to exactly width by height.
            Bitmap bitmap = ThumbnailUtils.extractThumbnail(loadBitmap(fileUri, mimeType), width, height);
            Closeable fileOutputStream = new FileOutputStream(thumbnailFile);
            Throwable th = null;
            try {
                FileOutputStream it = (FileOutputStream) fileOutputStream;
                // Blur runs on the already reduced bitmap, not on the full-size source.
                if (isBlur) {
                    BlurProcessor blurProcessor = this.blurBuilder;
                    Intrinsics.checkNotNullExpressionValue(bitmap, "resizeBitmap");
                    bitmap = blurProcessor.blur(bitmap);
                }
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it);
            } catch (Throwable e) {
                th = e;
                throw e;
            } finally {
                // Closes the stream on every path; if the body already threw, a failure while
                // closing is attached to that exception instead of replacing it.
                CloseableKt.closeFinally(fileOutputStream, th);
            }
        } catch (Throwable undeclared) {
            // Lets checked exceptions such as FileNotFoundException pass without declaring them
            throw sneakyThrow(undeclared);
        }
    }

    public final int getOrientation(FileDescriptor fileDescriptor) {
        Intrinsics.checkNotNullParameter(fileDescriptor, "fileDescriptor");
        int orientation = 0;
        try {
            // Reads the EXIF orientation tag, with 1 meaning normal when the tag is absent. Only
            // values 3, 6 and 8 map to 180, 90 and 270 degrees; every other value, including
            // mirrored ones, gives 0.
            int it = new ExifInterface(fileDescriptor).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (it) {
                case 3:
                    orientation = 180;
                    break;
                case 6:
                    orientation = 90;
                    break;
                case 8:
                    orientation = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception it2) {
            // Orientation is best effort: any read error is logged and the image is left
            // unrotated.
            Logger.INSTANCE.warn("ThumbnailGenerator", "getOrientation error", it2);
        }
        return orientation;
    }

    public final Bitmap loadBitmap(Uri fileUri, MimeType mimeType) throws FileNotFoundException, ThumbnailException {
        // `openFileDescriptor` can return null; that case skips decoding and ends in the
        // IllegalStateException below.
        ParcelFileDescriptor descriptor = this.context.getContentResolver().openFileDescriptor(fileUri, "r");
        if (descriptor != null) {
            Bitmap bitmap;
            Throwable th = null;
            try {
                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                switch (mimeType) {
                    case IMAGE: {
                        bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                        Intrinsics.checkNotNullExpressionValue(fileDescriptor, "fileDescriptor");
                        // Orientation is read from the same descriptor right after decoding;
                        // rotation happens only for a positive angle.
                        int orientation = getOrientation(fileDescriptor);
                        Logger.debug$default(Logger.INSTANCE, "ThumbnailGenerator", "image orientation: " + orientation, null, 4, null);
                        if (orientation > 0) {
                            bitmap = ImageRotator.rotate(bitmap, orientation);
                        }
                        break;
                    }
                    case VIDEO:
                        try {
                            // Runtime failures from an unreadable media source are turned into the
                            // checked ThumbnailException.
                            this.retriever.setDataSource(fileDescriptor);
                            bitmap = this.retriever.getFrameAtTime(0L);
                        } catch (RuntimeException e) {
                            throw new ThumbnailException("[RuntimeException] Video thumbnail");
                        }
                        break;
                    case AUDIO: {
                        try {
                            this.retriever.setDataSource(fileDescriptor);
                        } catch (RuntimeException e2) {
                            throw new ThumbnailException("[RuntimeException] Audio thumbnail");
                        }
                        byte[] embeddedPicture = this.retriever.getEmbeddedPicture();
                        // Audio without album art, whether null or zero length, is reported as a
                        // ThumbnailException rather than producing an empty bitmap.
                        boolean albumExist = embeddedPicture != null && embeddedPicture.length != 0;
                        if (!albumExist) {
                            throw new ThumbnailException("EmbeddedPicture is null - MimeType.AUDIO");
                        }
                        byte[] thumbnailData = this.retriever.getEmbeddedPicture();
                        byte[] lengthSource = this.retriever.getEmbeddedPicture();
                        bitmap = BitmapFactory.decodeByteArray(thumbnailData, 0, lengthSource != null ? lengthSource.length : 0);
                        break;
                    }
                    case TEXT:
                        try {
                            // This branch reopens the file by URI through the factory instead of
                            // using the descriptor, and renders page index 0.
                            bitmap = this.pdfPageRenderFactory.openRenderer(fileUri).renderPage(0);
                        } catch (IOException exception) {
                            throw new ThumbnailException("There is no thumbnail - Not pdf style");
                        }
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            } catch (Throwable e3) {
                th = e3;
                throw e3;
            } finally {
                // Closes the descriptor on success and on failure, so the PDF, EXIF and retriever
                // reads all happen while it is still open.
                CloseableKt.closeFinally(descriptor, th);
            }
            if (bitmap != null) {
                return bitmap;
            }
        }
        // Reached both when the descriptor could not be opened and when decoding returned a null
        // bitmap.
        throw new IllegalStateException("Can not open fileDescriptor- " + fileUri);
    }

    /**
     * The cast to T is erased at runtime, so the original throwable propagates unchanged without
     * being wrapped. The RuntimeException return type lets callers write `throw sneakyThrow(...)`
     * so the compiler treats the path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
