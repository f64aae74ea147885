/*
 * Checks PGEditStepManager's undo and redo history in a temporary folder. Two bitmap saves and one
 * path save build a three-step list. The test walks back with getLastStep and forward with
 * getNextStep. It then saves again after an undo to show that a new step replaces the steps that
 * lay ahead.
 */
package us.renbenix.edit.sdk.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import us.renbenix.edit.sdk.base.config.firstMenu;

@RunWith(RobolectricTestRunner.class)
public class PGEditStepManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savesStepsUndoesRedoesAndASaveAfterAnUndoDropsTheRedoBranch() {
        // The manager writes step images under the temporary root, so each run starts from an
        // empty folder.
        PGEditStepManager steps = new PGEditStepManager(RuntimeEnvironment.getApplication(), tmp.getRoot().getPath());
        steps.setSuffix("jpg");
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        assertTrue(steps.saveStep(bitmap, "big0"));
        assertTrue(steps.saveStep(bitmap, "big1", firstMenu.rotateClass, new String[]{"rotateLeft"}));
        // The path overload is given a name with no file behind it, so only the first step's file
        // is checked on disk.
        steps.saveStep("show2.jpg", "big2");
        List list = steps.getList();
        PGEditStepManager.PGEditStepBean first = (PGEditStepManager.PGEditStepBean) list.get(0);
        File photo = new File(first.getNowShowPhoto());
        // The first bitmap step is written into the save folder with the suffix set above, and it
        // decodes back to its 6 px width.
        assertEquals(steps.getSaveFileFolder(), photo.getParent());
        assertTrue(photo.getName().endsWith(".jpg"));
        assertEquals(6, BitmapFactory.decodeFile(photo.getPath()).getWidth());
        assertSame(firstMenu.rotateClass,
                ((PGEditStepManager.PGEditStepBean) list.get(1)).getEffectProgressBean().getFirstMenuName());
        assertFalse(steps.hasNextStep());

        // Each getLastStep moves one step back: from big2 to big1, then to big0, and from the
        // first step it returns null.
        assertEquals("big1", steps.getLastStep().getBigPhoto());
        assertEquals("big0", steps.getLastStep().getBigPhoto());
        assertNull(steps.getLastStep());
        assertFalse(steps.hasLastStep());
        assertEquals("big1", steps.getNextStep().getBigPhoto());
        assertTrue(steps.hasNextStep());

        // Saving while at big1 drops big2, so the list stays at three (big0, big1, big3), with
        // nothing ahead and big1 just behind.
        steps.saveStep("show3.jpg", "big3");
        assertEquals(3, list.size());
        assertEquals("big3", steps.getNowStep().getBigPhoto());
        assertNull(steps.getNextStep());
        assertEquals("big1", steps.getLastStep().getBigPhoto());
    }
}
