/*
 * Builds a PGEditCoreAPI for subclasses, calling init, then making an activity and a
 * PGGLSurfaceView, then onCreate and onResume in that order. The database holder is closed after
 * each test. Helpers read engine state back: effectsOn runs a probe renderer method to capture the
 * last effect string, sdk pulls the core's PGImageSDK out by reflection, and drawn records what
 * the view paints. twoTone and photo build the input images, and RendererMethodTest uses twoTone
 * as well.
 */
package us.renbenix.edit.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.Arrays;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

import static org.junit.Assert.assertTrue;

/** A PGEditCoreAPI made after init and resumed with a surface view, and what its tests share. */
public abstract class CoreApiTestBase {

    @Rule
    public TemporaryFolder mDir = new TemporaryFolder();

    protected final Application mApp = RuntimeEnvironment.getApplication();
    protected Activity mActivity;
    protected PGGLSurfaceView mView;
    protected PGEditCoreAPI mApi;

    /** The last callback's result and output. */
    protected int mResult = Integer.MIN_VALUE;
    protected Object mOutput;
    /**
     * Each onEditFinish overwrites both fields, so only the latest result is seen.
     * Integer.MIN_VALUE means no callback has come yet.
     */
    protected final IPGEditCallback mCallback = new IPGEditCallback() {
        @Override
        public void onEditFinish(int result, Object output) {
            mResult = result;
            mOutput = output;
        }
    };

    @Before
    public void createApi() {
        // A manifest without EDIT_SDK_KEY
        Shadows.shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName())
                .applicationInfo.metaData = new Bundle();
        // init runs on the application before any PGEditCoreAPI is made. The view is then handed
        // to onCreate, and onResume gets the activity along with it.
        PGEditCoreAPI.init(mApp);
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mView = new PGGLSurfaceView(mActivity);
        mApi = new PGEditCoreAPI(mApp);
        mApi.onCreate(mView);
        mApi.onResume(mActivity, mView);
    }

    @After
    public void closeDb() {
        // instance() returns a shared holder, so it is closed after every test rather than left
        // open for the next.
        PGEftDbHolder.instance().close();
    }

    /** The effect and params that last reached the engine of a PGImageSDK or PGGLSurfaceView. */
    protected static String effectsOn(Object engine) {
        final String[] seen = new String[1];
        // The probe reads getEffectAndParams inside renderAction, so seen[0] stays null if the
        // engine never runs it.
        PGRendererMethod probe = new PGRendererMethod() {
            @Override
            public void rendererAction() {
                seen[0] = getEffectAndParams();
            }
        };
        // Any engine that is not a PGImageSDK is cast to PGGLSurfaceView.
        if (engine instanceof PGImageSDK) {
            ((PGImageSDK) engine).renderAction(probe);
        } else {
            ((PGGLSurfaceView) engine).renderAction(probe);
        }
        return seen[0];
    }

    protected PGImageSDK sdk() {
        // Reads the private field mPGImageSDK by name, so renaming that field breaks this helper.
        return ReflectionHelpers.getField(mApi, "mPGImageSDK");
    }

    /** What the view draws: "WxH@x,y", with the bitmap in mDrawn. */
    protected Bitmap mDrawn;

    protected String drawn(PGGLSurfaceView view) {
        // Returns "nothing" when the view calls no drawBitmap. Only the last call is kept, with
        // left and top truncated to ints.
        final String[] seen = {"nothing"};
        view.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                mDrawn = bitmap;
                seen[0] = bitmap.getWidth() + "x" + bitmap.getHeight() + "@" + (int) left + "," + (int) top;
            }
        });
        return seen[0];
    }

    /** Top half red, bottom half blue. */
    public static Bitmap twoTone(int width, int height) {
        // The top height / 2 rows are red and the rest blue; with an odd height the middle row
        // stays blue. The red array of width * height / 2 covers every row written, for example 60
        // x 40 gives 1200 values for rows 0 to 19.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        int[] red = new int[width * height / 2];
        Arrays.fill(red, Color.RED);
        bitmap.setPixels(red, 0, width, 0, 0, width, height / 2);
        return bitmap;
    }

    /** Saved as a JPEG made by camera "PGTest", turned 90 degrees by its EXIF orientation. */
    protected String photo(Bitmap bitmap, String name) throws Exception {
        String path = mDir.getRoot() + "/" + name;
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The EXIF tags are added after the JPEG stream is closed, and saveAttributes rewrites the
        // file in place.
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_MAKE, "PGTest");
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return path;
    }

    protected static void assertNear(int expected, int actual) {
        // Unlike RendererMethodTest's version, alpha is compared too, with every channel within
        // 60.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.alpha(expected) - Color.alpha(actual)) < 60
                && Math.abs(Color.red(expected) - Color.red(actual)) < 60
                && Math.abs(Color.green(expected) - Color.green(actual)) < 60
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 60);
    }
}
