/*
 * Formats a taken-time in epoch milliseconds with the given pattern. The English locale keeps
 * month and day names the same whatever the device language.
 */
package us.renbenix.edit.sdk.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names image files after the time taken, with a SimpleDateFormat pattern.
 */
public class ImageFileNamer {
    private SimpleDateFormat mFormat;

    public ImageFileNamer(String format) {
        mFormat = new SimpleDateFormat(format, Locale.ENGLISH);
    }

    public String generateName(long dateTaken) {
        return mFormat.format(new Date(dateTaken));
    }
}
