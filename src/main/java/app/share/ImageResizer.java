/*
 * Rewrites an image file in place: reads the EXIF orientation, decodes the file, rotates and
 * scales the bitmap with one Matrix and writes it back as JPEG over the same file. An undecodable
 * file is left untouched with a warning; other failures are rethrown through sneakyThrow.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;
import app.di.Logger;
import com.samsung.android.privacy.data.SharedFile;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class ImageResizer {
    public static final Companion Companion = new Companion(null);


    public final void resize(SharedFile sharedFile, float scale) throws FileNotFoundException {
        try {
            Intrinsics.checkNotNullParameter(sharedFile, "sharedFile");
            Logger.info(Logger.INSTANCE, "ImageResizer", "resize " + sharedFile.getFile().length() + "(" + scale + ")", null, 4, null);
            String attribute = new ExifInterface(sharedFile.getFile()).getAttribute("Orientation");
            int it = attribute != null ? Integer.parseInt(attribute) : 0;
            // Maps EXIF orientation values to clockwise rotation: 3 gives 180, 6 gives 90, 8 gives
            // 270, and any other value, including a missing tag read as 0, gives no rotation.
            float degree = it != 3 ? it != 6 ? it != 8 ? 0.0f : 270.0f : 90.0f : 180.0f;
            Bitmap bitmapOriginal = BitmapFactory.decodeFile(sharedFile.getFile().getAbsolutePath());
            if (bitmapOriginal == null) {

                String size_unit = "MB";
                Logger.warn(Logger.INSTANCE, "ImageResizer", "decode null, file size " + bytesToMegabytes(sharedFile.getFile().length()) + size_unit, null, 4, null);
                return;
            }
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            // Rotation is set first and the scale post-concatenated, so the bitmap is rotated then
            // scaled; e.g. a 4000x3000 photo with orientation 6 and scale 0.5 comes out 1500x2000.
            matrix.postScale(scale, scale);
            Bitmap bitmapResized = Bitmap.createBitmap(bitmapOriginal, 0, 0, bitmapOriginal.getWidth(), bitmapOriginal.getHeight(), matrix, false);
            FileOutputStream out = new FileOutputStream(sharedFile.getFile());
            // The file is overwritten with the re-encoded bitmap at JPEG quality 100, with the
            // rotation baked into the pixels.
            bitmapResized.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Logger.debug(Logger.INSTANCE, "ImageResizer", "resize after size : " + sharedFile.getFile().length(), null, 4, null);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Integer division rounds down at each step: 5,500,000 bytes gives 5.
     */
    public final long bytesToMegabytes(long bytes) {
        return (bytes / 1024) / 1024;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
