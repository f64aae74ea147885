package us.renbenix.edit.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import us.renbenix.edit.sdk.base.PGEditConstants;
import us.renbenix.edit.sdk.base.PGEditResult;
import us.renbenix.edit.sdk.base.PGEditSDK;
import us.renbenix.edit.sdk.core.IPGEditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.effect.PGFastSharpenEffect;

/**
 * What a host app does to edit a photo with the SDK, run inside Robolectric (see README).
 * Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class HostEditExample {

    /** The host's edit activity: sharpens INPUT into OUTPUT_FILE and returns that path. */
    public static class HostEditActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final String output = getIntent().getStringExtra(PGEditConstants.OUTPUT_FILE);
            PGEditCoreAPI api = new PGEditCoreAPI(this);
            PGFastSharpenEffect sharpen = new PGFastSharpenEffect();
            sharpen.setSharpness(0.5f);
            api.addEffect(sharpen);
            api.make(getIntent().getStringExtra(PGEditConstants.INPUT), output, 0, new IPGEditCallback() {
                @Override
                public void onEditFinish(int result, Object out) {
                    setResult(result == 0 ? RESULT_OK : PGEditSDK.PG_EDIT_SDK_RESULT_CODE_CANCEL,
                            new Intent().putExtra(PGEditConstants.OUTPUT_FILE, output));
                    finish();
                }
            });
        }
    }

    @Test
    public void run() throws Exception {
        String photo = new File(System.getProperty("photo")).getAbsolutePath();
        String output = photo.replaceFirst("(\\.[^./]*)?$", "_edit.jpg");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The host's manifest meta-data, here without an EDIT_SDK_KEY: the licence calls refuse
        Shadows.shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName())
                .applicationInfo.metaData = new Bundle();
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to nothing, as on a device

        // The host's calls into the SDK
        PGEditSDK.instance().initSDK(RuntimeEnvironment.getApplication());
        PGEditSDK.instance().startEdit(host, HostEditActivity.class, photo, output);

        // Android would run the SDK's AsyncTasks and then the activity it asks for
        ShadowActivity.IntentForResult request = null;
        for (int i = 0; request == null && i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            request = Shadows.shadowOf(host).getNextStartedActivityForResult();
            Thread.sleep(10);
        }
        if (request == null) {
            throw new IllegalStateException("No edit started: " + photo + " is missing or under 1000 pixels");
        }
        ShadowActivity edit = Shadows.shadowOf(Robolectric.buildActivity(HostEditActivity.class, request.intent).setup().get());

        // The host's onActivityResult
        if (request.requestCode == PGEditSDK.PG_EDIT_SDK_REQUEST_CODE && edit.getResultCode() == Activity.RESULT_OK) {
            PGEditResult result = PGEditSDK.instance().handleEditResult(edit.getResultIntent());
            System.out.println("Edited photo: " + result.getReturnPhotoPath());
            System.out.println("Thumbnail: " + result.getThumbNail().getWidth() + "x" + result.getThumbNail().getHeight());
        } else {
            throw new IllegalStateException("Edit failed with result code " + edit.getResultCode());
        }
    }
}
