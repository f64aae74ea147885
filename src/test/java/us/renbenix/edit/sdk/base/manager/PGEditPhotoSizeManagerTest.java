/*
 * Checks how PGEditPhotoSizeManager fits a photo between the bars of a 1080x1920 xxhdpi screen.
 * The photo is scaled by the smaller of the two ratios to the free area, and the offsets centre
 * the result in the panel.
 */
package us.renbenix.edit.sdk.base.manager;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class PGEditPhotoSizeManagerTest {

    @Test
    public void fitsWideAndTallPhotosBetweenTheBarsWithTheMargins() {
        DisplayMetrics dm = new DisplayMetrics();
        dm.widthPixels = 1080;
        dm.heightPixels = 1920;
        // Bars of 144 and 300 px and margins of 24 px leave a 1032 x 1428 area in a 1080 x 1476 panel.
        PGEditPhotoSizeManager manager = new PGEditPhotoSizeManager(dm, RuntimeEnvironment.getApplication());
        assertEquals(1428, manager.getMaxHeight());
        assertEquals(1032, manager.getMaxWidth());

        // Wide photo: 1032/4000 is smaller than 1428/3000, so the width binds and the height is
        // 3000 * 1032 / 4000 = 774; centring gives x = (1080 - 1032) / 2 = 24 and y = (1476 - 774)
        // / 2 = 351.
        manager.countPhotoSize(4000, 3000);
        assertEquals(1032, manager.getPhotoShowWidth());
        assertEquals(774, manager.getPhotoShowHeight());
        assertEquals(24f, manager.getOffsetX(), 0f);
        assertEquals(351f, manager.getOffsetY(), 0f);

        // Here the height binds at 1428, so the width is 1000 * 1428 / 3000 = 476, with x = (1080
        // - 476) / 2 = 302 and y equal to the 24 margin.
        manager.countPhotoSize(1000, 3000);
        assertEquals(476, manager.getPhotoShowWidth());
        assertEquals(1428, manager.getPhotoShowHeight());
        assertEquals(302f, manager.getOffsetX(), 0f);
        assertEquals(24f, manager.getOffsetY(), 0f);
        // A tall photo too wide for the full height fits the width.
        manager.countPhotoSize(3000, 4000);
        assertEquals(1032, manager.getPhotoShowWidth());
        assertEquals(1376, manager.getPhotoShowHeight());
    }
}
