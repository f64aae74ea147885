/*
 * Static helpers for the edit screens with no state kept between calls. They look up resource ids
 * by name and type in the context's own package, rotate bitmaps clockwise, write JPEGs, delete
 * recursively and make random ids. getRotatedDegree turns a menu key into the degrees that
 * getRotateBitmap applies.
 */
package us.renbenix.edit.sdk.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Resource look-ups by name (in the context's package) and small bitmap and file helpers.
 */
public final class PGEditTools {

    /**
     * Shared by the typed getters below. A null name gives 0 without a lookup, and getIdentifier
     * also gives 0 when no resource of that name and type exists, so callers must check for 0.
     */
    private static int getIdByName(Context context, String name, String type) {
        if (name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyleByName(Context context, String name) {
        return getIdByName(context, name, "style");
    }

    public static int getLayoutByName(Context context, String name) {
        return getIdByName(context, name, "layout");
    }

    public static int getDrawableByName(Context context, String name) {
        return getIdByName(context, name, "drawable");
    }

    public static int getStringByName(Context context, String name) {
        return getIdByName(context, name, "string");
    }

    public static int getDimenByName(Context context, String name) {
        return getIdByName(context, name, "dimen");
    }

    /**
     * Rotates clockwise, as the renderer's adjustImage does.
     */
    public static Bitmap getRotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, 0 included, hands back the very same Bitmap object rather than a
        // new one, so callers must not recycle the input expecting a separate result.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The last argument turns on filtering for smoother edges; for 90 or 270 the width and
        // height swap, so 400x300 becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG, making the parent folders.
     */
    public static boolean bitmapChangeJPGFile(Bitmap bitmap, String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // A failed open and a failed close both land in the catch and give false; otherwise the
        // result is compress's own success flag.
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, PGEditConstants.PHOTO_QUALITY, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFileAndFolder(String path) {
        return deleteFile(new File(path));
    }

    /**
     * Depth first: children are deleted before their folder, because File.delete fails on a folder
     * that still holds anything. The child results are dropped, so only the top delete decides the
     * return value.
     */
    private static boolean deleteFile(File file) {
        // Null for a plain file or an unreadable folder, which goes straight to the delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Clockwise degrees for a rotate menu key.
     */
    public static int getRotatedDegree(String key) {
        // Literal-first equals lets a null key fall through to 0. 270 is a quarter turn left
        // written as clockwise degrees, and unknown keys give 0, which getRotateBitmap leaves
        // unturned.
        if ("rotateRight".equals(key)) {
            return 90;
        }
        if ("rotateLeft".equals(key)) {
            return 270;
        }
        return 0;
    }
}
