/*
 * Checks that generateAndSetFileSavePath derives the path from the taken time set just before it.
 * The folder is Camera under public DCIM storage. The name is "IMG_", then the date as yyyyMMdd,
 * "_", the time as HHmmss and ".jpg".
 */
package us.renbenix.edit.sdk.base.bean;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class PictureInfoTest {

    @Test
    public void namesTheFileAfterTheTimeTakenInTheCameraFolder() {
        PictureInfo info = new PictureInfo();
        info.setTakenTime(new GregorianCalendar(2024, 0, 2, 3, 4, 5).getTimeInMillis());
        info.generateAndSetFileSavePath();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertEquals(new File(camera, "IMG_20240102_030405.jpg").getPath(), info.getFileSavePath());
    }
}
