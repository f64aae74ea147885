/*
 * Checks that the cache-clearing service deletes exactly the named entries under a root, whether
 * folder or file, leaves other entries alone and skips a name that does not exist. The test takes
 * the intent the static helper started from the Robolectric shadow and calls onHandleIntent itself
 * on this thread, so every deletion is done before the assertions run.
 */
package us.renbenix.edit.sdk.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PGEditClearCacheServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deletesTheNamedFoldersUnderTheRootAndNothingElse() throws Exception {
        File root = tmp.getRoot();
        // Folder "1" holds a nested folder with a file, so it is only gone if the service deletes
        // recursively; a plain File.delete fails on a folder that is not empty.
        new File(root, "1/sub").mkdirs();
        new File(root, "1/sub/a.jpg").createNewFile();
        new File(root, "2.jpg").createNewFile();
        new File(root, "3").mkdirs();
        Application app = RuntimeEnvironment.getApplication();

        PGEditClearCacheService.startClearCacheService(root.getPath(), new String[]{"1", "2.jpg", "missing"}, app);
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(app.getPackageManager().resolveService(intent, 0)); // declared in the manifest
        Robolectric.buildService(PGEditClearCacheService.class, intent).create().get().onHandleIntent(intent);

        assertFalse(new File(root, "1").exists());
        assertFalse(new File(root, "2.jpg").exists());
        assertTrue(new File(root, "3").isDirectory());
    }
}
