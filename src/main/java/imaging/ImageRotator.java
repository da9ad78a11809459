package imaging;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a decoded image upright. ThumbnailGenerator passes the EXIF orientation already turned
 * into clockwise degrees (90, 180 or 270).
 */
public final class ImageRotator {

    private ImageRotator() {
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
