/*
 * Drives PGEditSDK's entry points. initSDK comes first. startEdit shows a progress dialog,
 * installs the effect packages on first use and only then opens the given activity for result on a
 * temporary copy of the photo. handleEditResult reads the output path back from the result intent
 * and makes a thumbnail. The @Before hook runs AsyncTask work inline, so once the main looper is
 * idled every background step and its callback have finished.
 */
package us.renbenix.edit.sdk.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import us.renbenix.edit.sdk.core.CoreApiTestBase;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.PGEditSdkPref;
import us.renbenix.edit.sdk.core.resource.PGEftResMgrCfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** PGEditSDK's initSDK, startEdit and handleEditResult. */
@RunWith(RobolectricTestRunner.class)
public class PGEditSDKTest extends CoreApiTestBase {

    /**
     * instance() returns the shared SDK object; the tests read its mProgressDialog field directly
     * to follow the dialog.
     */
    private final PGEditSDK mSdk = PGEditSDK.instance();

    /**
     * Gives "WxH" of the decoded file, or "none" when decoding yields null, so each size check is
     * one string comparison.
     */
    private String size(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Before
    public void runBackgroundWorkOnThisThread() {
        // Every AsyncTask now runs synchronously on the test thread; without this the install
        // would not have happened when the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @Test
    public void startEditInstallsEffectsAndOpensTheEditorOnATempCopy() throws Exception {
        mSdk.initSDK(mApp);
        assertThrows(IllegalArgumentException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                PGEditCoreAPI.init(mActivity); // what initSDK passes on must be the application
            }
        });
        ShadowActivity activity = Shadows.shadowOf(mActivity);
        // Every startEdit writes the same temp path, so its size must be read after each call,
        // before the next call overwrites it.
        String temp = Config.getEditSdkOrgFilePath(mApp);
        String out = mDir.getRoot() + "/out.jpg";

        // 40x30 turned by EXIF: without a licence (getPixel 0) it is downscaled with no cap
        mSdk.startEdit(mActivity, PGEditSDKTest.class, photo(twoTone(40, 30), "in.jpg"), out);
        // The dialog shows right after startEdit and is null once the looper idles, so the install
        // and the closing of the dialog finish in posted callbacks.
        assertTrue(mSdk.mProgressDialog.isShowing());
        ShadowLooper.idleMainLooper();
        // The first run sets the installed flag and leaves exactly one filter package loadable.
        assertTrue(PGEditSdkPref.instance().isEffectInstalled());
        assertEquals(1, PGEditCoreAPI.loadFilterPkgs().size());
        assertNull(mSdk.mProgressDialog);
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        assertEquals(PGEditSDK.PG_EDIT_SDK_REQUEST_CODE, started.requestCode);
        assertEquals(PGEditSDKTest.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(temp, started.intent.getStringExtra(PGEditConstants.INPUT));
        assertEquals(out, started.intent.getStringExtra(PGEditConstants.OUTPUT_FILE));
        // The EXIF turn swaps width and height: the 40x30 source is copied upright as 30x40.
        assertEquals("30x40", size(temp));

        // installed: straight on to the temp file
        mSdk.startEdit(mActivity, PGEditSDKTest.class, photo(twoTone(30, 50), "in2.jpg"), out);
        // Once effects are installed the copy is already written when startEdit returns, before
        // any idling; only the activity start waits for the looper. 30x50 comes out as 50x30.
        assertEquals("50x30", size(temp));
        ShadowLooper.idleMainLooper();
        assertEquals(temp, activity.getNextStartedActivityForResult().intent.getStringExtra(PGEditConstants.INPUT));

        // under 1000 pixels, or missing: nothing starts
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to nothing, as on a device
        // A 30x30 photo has 900 pixels, below 1000, and is refused the same way as a missing file;
        // the looper is idled each time so a late start would still be caught.
        for (String in : new String[]{photo(twoTone(30, 30), "small.jpg"), mDir.getRoot() + "/missing.jpg"}) {
            mSdk.startEdit(mActivity, PGEditSDKTest.class, in, out);
            ShadowLooper.idleMainLooper();
            assertNull(activity.getNextStartedActivityForResult());
        }
    }

    @Test
    public void aFailedInstallClosesTheDialogAndOpensNothing() throws Exception {
        // A package whose index lacks "usage" fails the install.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(
                PGEftResMgrCfg.getEftResFolder(mApp) + "Bad.zip"))) {
            zip.putNextEntry(new ZipEntry("index.json"));
            zip.write("{\"version\": 1, \"types\": {}}".getBytes("UTF-8"));
        }
        // A failed install leaves the flag false, dismisses the dialog rather than leaving it up,
        // and starts no activity.
        mSdk.startEdit(mActivity, PGEditSDKTest.class, photo(twoTone(40, 30), "in.jpg"), mDir.getRoot() + "/out.jpg");
        ShadowLooper.idleMainLooper();
        assertFalse(PGEditSdkPref.instance().isEffectInstalled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Shadows.shadowOf(mActivity).getNextStartedActivityForResult());
    }

    @Test
    public void handleEditResultGivesThePathAndAThumbnail() throws Exception {
        // The 1200x900 output gives a 500x375 thumbnail: the width becomes 500 and the height is
        // scaled by the same 500/1200, so 900 * 500 / 1200 = 375.
        String out = photo(twoTone(1200, 900), "out.jpg");
        PGEditResult result = mSdk.handleEditResult(new Intent().putExtra(PGEditConstants.OUTPUT_FILE, out));
        assertEquals(out, result.getReturnPhotoPath());
        assertEquals(500, result.getThumbNail().getWidth());
        assertEquals(375, result.getThumbNail().getHeight());

        // An intent without OUTPUT_FILE gives a result with both fields null rather than an
        // exception.
        result = mSdk.handleEditResult(new Intent());
        assertNull(result.getReturnPhotoPath());
        assertNull(result.getThumbNail());
    }
}
