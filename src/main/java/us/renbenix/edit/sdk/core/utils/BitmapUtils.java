/*
 * Decodes an image file down to a size bound in two steps: a power-of-two subsample while
 * decoding, then an exact scale of what is left.
 */
package us.renbenix.edit.sdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * The picture at path, scaled so that its longer side is at most maxLength (filtered when
     * filter is true); null when it can't be decoded.
     */
    public static Bitmap scalePicture(String path, int maxLength, boolean filter) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Decode at the largest power-of-two reduction that keeps the longer side >= maxLength.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxLength) {
            // Example: 4000 x 3000 with maxLength 1000. 4000/2 and 4000/4 both reach 1000, but
            // 4000/8 does not, so sample size 4 decodes 1000 x 750. That image gives scale 1 and
            // is returned as is.
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = maxLength / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        // Math.max(1, ...) keeps a very thin picture from getting a zero side, which
        // createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), filter);
    }
}
