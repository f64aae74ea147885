/*
 * Registers one saved image with MediaStore. The file's name serves as both title and display
 * name, its length at call time as size, and latitude and longitude are added only when a location
 * is given.
 */
package us.renbenix.edit.sdk.base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Adds photos to the media store.
 */
public class ImageManager {

    /**
     * Inserts the image at path into MediaStore; returns its Uri, or null on failure.
     */
    public static Uri addImage(ContentResolver cr, String path, long dateTaken, String mimeType,
                               int orientation, File file, Location location) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        values.put(MediaStore.Images.Media.DATA, path);
        // Read at insert time, so the file must already be fully written; a missing file gives 0.
        values.put(MediaStore.Images.Media.SIZE, file.length());
        if (location != null) {
            values.put(MediaStore.Images.Media.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.Media.LONGITUDE, location.getLongitude());
        }
        // A null result from insert and any RuntimeException from the provider both reach the
        // caller as null.
        try {
            return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
