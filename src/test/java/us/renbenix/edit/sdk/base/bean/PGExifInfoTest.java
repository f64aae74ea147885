/*
 * Builds a real EXIF APP1 segment with Android's ExifInterface, edits it through PGExifInfo,
 * writes it into a plain JPEG with Exif.exifToJpegFile and reads the result back with
 * ExifInterface. It checks that orientation, model and digitized time are replaced and that the
 * untouched make survives. It also checks that the GPS date and time follow the fix in UTC
 * whatever the default time zone is.
 */
package us.renbenix.edit.sdk.base.bean;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import us.renbenix.edit.sdk.base.utils.Exif;

@RunWith(RobolectricTestRunner.class)
public class PGExifInfoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void editsAnApp1SegmentThatExifToJpegFileWritesIntoAJpeg() throws Exception {
        File jpeg = tmp.newFile("a.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A JPEG that Android compresses from a bare bitmap is the target file for
            // exifToJpegFile and also the base of the copy that gets the EXIF.
            Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An APP1 segment with a small EXIF, written by Android into a copy.
        File copy = tmp.newFile("b.jpg");
        Files.write(copy.toPath(), Files.readAllBytes(jpeg.toPath()));
        ExifInterface exif = new ExifInterface(copy.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Maker");
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
        exif.saveAttributes();
        byte[] bytes = Files.readAllBytes(copy.toPath());
        // Segments start after the 2-byte start marker. Each segment is a 2-byte marker followed
        // by a 2-byte length that counts itself but not the marker, so the next segment starts 2 +
        // length further on. The scan stops at marker byte 0xE1, which is APP1.
        int pos = 2;
        while ((bytes[pos + 1] & 0xff) != 0xE1) {
            pos += 2 + Exif.pack(bytes, pos + 2, 2, false);
        }
        // The slice covers the marker plus the whole length, so app1 is the complete segment
        // starting at its 0xFF 0xE1 marker.
        byte[] app1 = Arrays.copyOfRange(bytes, pos, pos + 2 + Exif.pack(bytes, pos + 2, 2, false));

        PGExifInfo info = new PGExifInfo(app1);
        // Orientation is given in degrees; 90 is written as the EXIF rotate-90 code, and
        // Exif.getPhotoOrientation turns it back into 90.
        info.setOrientation(90);
        info.setModel("LG");
        // GregorianCalendar counts months from 0 and uses local time; the same wall-clock value
        // comes back as the digitized date-time in "yyyy:MM:dd HH:mm:ss" form.
        long time = new GregorianCalendar(2024, 0, 2, 3, 4, 5).getTimeInMillis();
        info.setTimestamp(time);
        // A fix at 23:30 UTC is already the next day in Tokyo; the GPS date stays UTC's.
        Location fix = new Location("gps");
        // Date.UTC takes the year as an offset from 1900 and the month from 0, and the result is a
        // UTC instant.
        fix.setTime(Date.UTC(124, 0, 2, 23, 30, 0));
        TimeZone zone = TimeZone.getDefault();
        // The zone is swapped only around setLocation and is restored in finally, so later tests
        // keep their zone even if setLocation throws.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            info.setLocation(fix);
        } finally {
            TimeZone.setDefault(zone);
        }
        File result = new File(tmp.getRoot(), "c.jpg");
        Exif.exifToJpegFile(jpeg.getPath(), result.getPath(), info.getExifData());

        ExifInterface read = new ExifInterface(result.getPath());
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, read.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        assertEquals(90, Exif.getPhotoOrientation(result.getPath()));
        assertEquals("LG", read.getAttribute(ExifInterface.TAG_MODEL));
        assertEquals("Maker", read.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("2024:01:02 03:04:05", read.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED));
        assertEquals("2024:01:02", read.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
        assertEquals("23:30:00", read.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
    }
}
