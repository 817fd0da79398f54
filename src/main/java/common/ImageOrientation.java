/*
 * Reads a photo's EXIF orientation as degrees and rotates a bitmap by a given angle, so that an
 * image can be turned upright.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageOrientation {
    /** The clockwise rotation in degrees that the image's EXIF orientation asks for; 0 if none. */
    public static int getOrientation(String path) throws IOException {
        // A file without an orientation tag reads as ORIENTATION_NORMAL and therefore gives 0.
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            // Mirrored orientations (flips and transposes) also give 0, so they are not corrected
            // here.
            default:
                return 0;
        }
    }

    /**
     * Returns a new bitmap and leaves the input unchanged. For 90 or 270 degrees the width and
     * height are swapped, and filtering is on to smooth the rotated pixels.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
