/*
 * Both public methods go through write. write takes the input's APP1 Exif segment and passes it,
 * with the rendered JPEG, to Exif.exifToJpegFile, which writes the output. When the input is not a
 * path or has no segment, the rendered file is copied over unchanged. I/O failures are logged, not
 * thrown.
 */
package us.renbenix.edit.sdk.core.utils;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import us.renbenix.edit.sdk.base.utils.Exif;

/**
 * Writes a rendered JPEG to its output path with the EXIF of the input photo.
 */
public class ExifUtils {

    private static final String TAG = "ExifUtils";

    /** Does nothing without a rendered file. */
    public static void writeExifInfo(String inputPath, String outputPath, String renderedPath) {
        write(inputPath, outputPath, renderedPath, false);
    }

    /** As writeExifInfo, with the orientation normal, since the rendered pixels are already turned. */
    public static void writeExifInfoWithOutOrientation(Object input, String outputPath, String renderedPath) {
        write(input, outputPath, renderedPath, true);
    }

    private static void write(Object input, String outputPath, String renderedPath, boolean normal) {
        if (renderedPath == null || !new File(renderedPath).isFile()) {
            return;
        }
        try {
            // Only a String input is read for Exif; any other input object takes the plain copy.
            byte[] app1 = input instanceof String ? readExifSegment((String) input) : null;
            if (app1 == null) {
                FileUtils.copySingleFile(renderedPath, outputPath);
                return;
            }
            Exif.exifToJpegFile(renderedPath, outputPath, app1);
            // Orientation is reset only when Exif was written; a plain copy keeps whatever the
            // rendered file had.
            if (normal) {
                ExifInterface exif = new ExifInterface(outputPath);
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                exif.saveAttributes();
            }
        } catch (IOException e) {
            SdkLog.e(TAG, "write exif fail: " + e);
        }
    }

    /** The JPEG's APP1 "Exif" segment from its marker on, or null. */
    private static byte[] readExifSegment(String jpegPath) throws IOException {
        byte[] src = Files.readAllBytes(Paths.get(jpegPath));
        // A JPEG starts with FF D8; a file shorter than four bytes or starting otherwise has no
        // segment to find.
        if (src.length < 4 || (src[0] & 0xff) != 0xFF || (src[1] & 0xff) != 0xD8) {
            return null;
        }
        int pos = 2;
        // Walks marker segments from byte 2 until start-of-scan (FF DA), a byte that is not FF, or
        // fewer than ten bytes left. The length field counts itself but not the two marker bytes,
        // hence the added 2.
        while (pos + 10 <= src.length && (src[pos] & 0xff) == 0xFF && (src[pos + 1] & 0xff) != 0xDA) {
            int length = 2 + (((src[pos + 2] & 0xff) << 8) | (src[pos + 3] & 0xff));
            // Example: FF E1 00 10 followed by "Exif" gives length 18, and bytes pos to pos + 18
            // are copied, clipped to the file's end.
            if ((src[pos + 1] & 0xff) == 0xE1 && "Exif".equals(new String(src, pos + 4, 4, "ISO-8859-1"))) {
                return Arrays.copyOfRange(src, pos, Math.min(pos + length, src.length));
            }
            pos += length;
        }
        return null;
    }
}
