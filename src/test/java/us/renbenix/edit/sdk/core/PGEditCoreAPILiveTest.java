/*
 * Checks PGEditCoreAPI's live preview, face makeup, GPU check, HSL probe, skin averages and
 * background fill, using the mApi, mView, mApp, mActivity and mCallback fixture from
 * CoreApiTestBase. Each test makes one call, then reads the result back through drawn, mDrawn,
 * effectsOn, or the mResult and mOutput values the callback recorded. Face makeup is observed by
 * putting a logging PGFaceMakeUp into the engine's mMakeUp field. The GPU check is driven by
 * handing a reflective GL10 proxy to the surface view's own listener. Background work is awaited
 * either with a CountDownLatch counted down by the callback or by idling the main looper.
 */
package us.renbenix.edit.sdk.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.ExifInterface;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import us.renbenix.androidsdk.PGFaceMakeUp;
import us.renbenix.androidsdk.PGFaceMakeUp.PGMakeUpPoint;
import us.renbenix.androidsdk.PGGLListener;
import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.edit.sdk.base.utils.Exif;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGAdjust;
import us.renbenix.edit.sdk.core.effect.PGFaceBigEyeEffect;
import us.renbenix.edit.sdk.core.effect.PGFaceBlackEyeEffect;
import us.renbenix.edit.sdk.core.effect.PGFaceCleanAcneEffect;
import us.renbenix.edit.sdk.core.effect.PGFaceNoseEffect;
import us.renbenix.edit.sdk.core.effect.PGFastSharpenEffect;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.resource.PGEftResMgrCfg;
import us.renbenix.edit.sdk.core.resource.SharedPreferences.PGSDKSharedPreferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Live preview, face makeup, the GL check, the HSL probe, skin figures and the background. */
@RunWith(RobolectricTestRunner.class)
public class PGEditCoreAPILiveTest extends CoreApiTestBase {

    @Test
    public void liveDrawsTheFrameWithItsEffectsFittedInTheSurface() {
        // NV21 8x4: grey 50 on top, grey 200 below, neutral chroma
        byte[] frame = new byte[8 * 4 * 3 / 2];
        // NV21 stores the 8x4 luma plane row by row, so bytes 0-15 are rows 0 and 1 and bytes
        // 16-31 are rows 2 and 3.
        Arrays.fill(frame, 0, 16, (byte) 50);
        Arrays.fill(frame, 16, 32, (byte) 200);
        // The last 16 bytes are the interleaved chroma for the 2x2 blocks, and 128 on both
        // channels leaves the grey unchanged.
        Arrays.fill(frame, 32, 48, (byte) 128);
        PGFastSharpenEffect sharpen = new PGFastSharpenEffect();
        sharpen.setSharpness(0.4f);
        mApi.addEffect(sharpen);

        // The 8x4 frame is twice as wide as tall, so in the 100x100 surface it fits as 100x50,
        // centred with 25 rows above it.
        mApi.live(frame, 8, 4, 100, 100, 0);
        assertEquals("100x50@0,25", drawn(mView));
        // mDrawn is the 100x50 picture, so row 10 lies in the grey-50 upper half and row 40 in the
        // grey-200 lower half.
        assertNear(Color.rgb(50, 50, 50), mDrawn.getPixel(50, 10));
        assertNear(Color.rgb(200, 200, 200), mDrawn.getPixel(50, 40));
        // The sharpness of 0.4 set above has to reach the renderer unchanged as a parameter of the
        // FastSharpen_AutoFit command.
        assertEquals("Effect=FastSharpen_AutoFit [FastSharpen_AutoFit:sharpness=0.4]", effectsOn(mView));
        // Turning by 90 makes the frame 4x8, so it fits as 50x100 with 25 columns to its left.
        mApi.live(frame, 8, 4, 100, 100, 90);
        assertEquals("50x100@25,0", drawn(mView));
        PGAdjust adjust = new PGAdjust();
        adjust.setCropRect(new PGRect(0, 0, 0.5f, 1));
        mApi.addAdjust(adjust);
        // The crop keeps the left half, a 4x4 square, so it fills the whole 100x100 surface.
        mApi.live(frame, 8, 4, 100, 100, 0);
        assertEquals("100x100@0,0", drawn(mView));

        // The texture reaches the stand-in, which can't read its pixels: a blank frame, turned and fitted.
        mApi.removeAdjust();
        // Rotation 90 again swaps the 8x4 frame to a 50x100 fit, the same as for the byte frame.
        mApi.live(new SurfaceTexture(0), 8, 4, 100, 100, 90, 0);
        assertEquals("50x100@25,0", drawn(mView));
        assertEquals(0, mDrawn.getPixel(25, 50));

        // This instance was resumed with a null view, so it has nowhere to draw. The test only
        // requires that live returns without throwing.
        PGEditCoreAPI noView = new PGEditCoreAPI(mApp);
        noView.onResume(mActivity, null);
        noView.live(frame, 8, 4, 100, 100, 0); // nothing happens
    }

    /** Logs what face makeup hands the renderer. */
    private static class MakeUpLog extends PGFaceMakeUp {
        /**
         * One entry ending in ";" is appended for each call, in call order, so one string
         * comparison checks both the values and their sequence.
         */
        String mLog = "";

        /**
         * Of a layer's six anchor points only the first and last are logged, which is enough to
         * tell the layers apart.
         */
        private void layer(String name, String texture, PGMakeUpPoint first, PGMakeUpPoint last, float strength) {
            mLog += name + " " + texture + " " + first + " " + last + " " + strength + ";";
        }

        @Override
        public void initFaceMakeUp(List leftEye, List rightEye, List mouth) {
            // Only the first point of each landmark list is logged; the test passes one-point
            // lists.
            mLog += "init " + leftEye.get(0) + " " + rightEye.get(0) + " " + mouth.get(0) + ";";
        }

        @Override
        public void setBlackEye(String t, PGMakeUpPoint p1, PGMakeUpPoint p2, PGMakeUpPoint p3, PGMakeUpPoint p4,
                                PGMakeUpPoint p5, PGMakeUpPoint p6, float strength) {
            layer("eye", t, p1, p6, strength);
        }

        @Override
        public void setNoseShadow(String t, PGMakeUpPoint p1, PGMakeUpPoint p2, PGMakeUpPoint p3, PGMakeUpPoint p4,
                                  PGMakeUpPoint p5, PGMakeUpPoint p6, float strength) {
            layer("nose", t, p1, p6, strength);
        }

        @Override
        public void setNoseLightShadow(String t, PGMakeUpPoint p1, PGMakeUpPoint p2, PGMakeUpPoint p3,
                                       PGMakeUpPoint p4, PGMakeUpPoint p5, PGMakeUpPoint p6, float strength) {
            layer("light", t, p1, p6, strength);
        }

        @Override
        public void setBigEye(float strength) {
            mLog += "big " + strength + ";";
        }

        @Override
        public void setAncePosition(float x, float y, float radius) {
            mLog += "acne " + x + "," + y + "," + radius + ";";
        }

        @Override
        public void drawMakeUp(Bitmap bitmap) {
            mLog += "draw;";
        }

        @Override
        public void cleanFaceAnce(Bitmap bitmap) {
            mLog += "clean;";
        }

        /**
         * Logs the quality, then defers to the real drawing so the output file is written and its
         * Exif can be read back.
         */
        @Override
        public boolean drawMakeUp(String in, String out, int quality) {
            mLog += "file " + quality + ";";
            return super.drawMakeUp(in, out, quality);
        }

        @Override
        public boolean drawMakeUpWithCleanAnce(String in, String out, int quality) {
            // The "fileClean" tag marks that the acne-cleaning file path was chosen, even though
            // the write goes through the plain super.drawMakeUp.
            mLog += "fileClean " + quality + ";";
            return super.drawMakeUp(in, out, quality);
        }
    }

    /**
     * Forwards to mCallback so the fixture still records result and output, then releases the
     * latch so a test can wait for work that finishes off the calling thread.
     */
    private IPGEditCallback counting(final CountDownLatch done) {
        return new IPGEditCallback() {
            @Override
            public void onEditFinish(int result, Object output) {
                mCallback.onEditFinish(result, output);
                done.countDown();
            }
        };
    }

    @Test
    public void faceMakeUpHandsTheRendererTexturesAnchorsAndStrengths() throws Exception {
        MakeUpLog makeUp = new MakeUpLog();
        // Replaces the engine's own makeup renderer so that every call faceMakeUp makes lands in
        // makeUp.mLog.
        ReflectionHelpers.setField(sdk(), "mMakeUp", makeUp);
        Map effects = new HashMap();
        PGFaceBlackEyeEffect blackEye = new PGFaceBlackEyeEffect();
        blackEye.setBlackEyeStrong(1f); // kept halved
        PGFaceNoseEffect nose = new PGFaceNoseEffect();
        nose.setNoseStrong(2f); // kept at 30%
        nose.setNoseHighlightStrong(0.7f);
        PGFaceBigEyeEffect bigEye = new PGFaceBigEyeEffect();
        bigEye.setStrong(0.8f);
        PGFaceCleanAcneEffect acne = new PGFaceCleanAcneEffect();
        acne.addAcnePoint(10, 20, 5);
        // The map is keyed by each effect's getEffectKey; the later remove of
        // "C360_Face_Clean_Acne" takes out the acne effect this way.
        for (Object e : new Object[]{blackEye, nose, bigEye, acne}) {
            effects.put(((PGAbsEffect) e).getEffectKey(), e);
        }
        List left = Arrays.asList(new PGMakeUpPoint(1, 2));
        List right = Arrays.asList(new PGMakeUpPoint(3, 4));
        List mouth = Arrays.asList(new PGMakeUpPoint(5, 6));
        String face = PGEftResMgrCfg.getFaceResFolder(mApp);
        // The expected strengths follow from the settings: black eye 1 is halved to 0.5, nose 2 at
        // 30% gives 0.6, and highlight 0.7 and big eye 0.8 pass unchanged. The nose and highlight
        // layers share the same anchors.
        String layers = "init 1.0,2.0 3.0,4.0 5.0,6.0;eye " + face + "black_eye_texture.jpg 126.0,51.0 125.0,177.0 0.5;"
                + "nose " + face + "nose_texture.jpg 146.0,208.0 208.0,292.0 0.6;"
                + "light " + face + "nose_light_texture.jpg 146.0,208.0 208.0,292.0 0.7;big 0.8;";

        Bitmap bitmap = twoTone(20, 20);
        // With the trailing true the callback has already fired when the call returns, which the
        // assertions right after rely on.
        mApi.faceMakeUp(bitmap, effects, left, right, mouth, mCallback, true);
        // On a bitmap, the makeup layers are drawn first, and only then is the acne point set and
        // cleaned.
        assertEquals(layers + "draw;acne 10.0,20.0,5.0;clean;", makeUp.mLog);
        assertEquals(0, mResult);
        // The callback hands back the very bitmap passed in, so the edit is done in place.
        assertSame(bitmap, mOutput);
        makeUp.mLog = "";
        CountDownLatch done = new CountDownLatch(1);
        // Without the trailing flag the result arrives later, so the test waits up to ten seconds
        // on the latch.
        mApi.faceMakeUp(bitmap, effects, left, right, mouth, counting(done));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(layers + "draw;acne 10.0,20.0,5.0;clean;", makeUp.mLog);

        String in = photo(twoTone(20, 20), "face.jpg");
        String out = mDir.getRoot() + "/face_out.jpg";
        makeUp.mLog = "";
        mApi.faceMakeUp(in, out, 90, effects, left, right, mouth, mCallback, true);
        // The file path logs no separate "draw": the acne point is set before one fileClean call
        // at quality 90.
        assertEquals(layers + "acne 10.0,20.0,5.0;fileClean 90;", makeUp.mLog);
        assertEquals(out, mOutput);
        assertEquals(90, Exif.getPhotoOrientation(out));
        assertEquals("PGTest", new ExifInterface(out).getAttribute(ExifInterface.TAG_MAKE));

        // Without the acne effect, the file path falls back to plain drawMakeUp at the requested
        // quality of 80.
        effects.remove("C360_Face_Clean_Acne");
        makeUp.mLog = "";
        done = new CountDownLatch(1);
        mApi.faceMakeUp(in, out + "2", 80, effects, left, right, mouth, counting(done));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(layers + "file 80;", makeUp.mLog);
        assertEquals(0, mResult);
        assertEquals(90, Exif.getPhotoOrientation(out + "2"));
    }

    @Test
    public void resumeProbesHslOnce() {
        // The fixture's first onResume ran the HSL probe: LightZ_HSL is the last effect on the
        // engine, and both preference flags are now set.
        assertEquals("Effect=LightZ_HSL []", effectsOn(sdk()));
        assertTrue(PGSDKSharedPreferences.isCheckedHSL(mApp));
        assertTrue(PGSDKSharedPreferences.isSupportHSL(mApp));
        mApi.onResume(mActivity, mView);
        // Once isCheckedHSL is true, a second resume skips the probe, so the engine is left with
        // no effect.
        assertEquals("null []", effectsOn(sdk()));
    }

    /**
     * Answers every GL10 call as if it were glGetString: the Integer first argument selects vendor
     * or renderer, and anything else gets version. Calls without an Integer first argument would
     * fail the cast.
     */
    private static GL10 gl(final String vendor, final String renderer, final String version) {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        int name = (Integer) args[0];
                        return name == GL10.GL_VENDOR ? vendor : name == GL10.GL_RENDERER ? renderer : version;
                    }
                });
    }

    @Test
    public void prefCheckGivesTheLevelOfTheGpu() {
        FrameLayout container = new FrameLayout(mActivity);
        mActivity.setContentView(container);
        // A one-element array lets the anonymous callback write a result the test can read.
        final int[] level = {-1};
        mApi.startPrefCheck(mActivity, container, new PGEditCoreAPI.IGLPrefCheckCallback() {
            @Override
            public void onCheckFinish(int l) {
                level[0] = l;
            }
        });
        // The check reports back through the main looper, so the looper is run until idle before
        // the level is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, level[0]); // the stand-in's vendor is none of the known four
        assertEquals(2, mApi.getPrecision());

        // An Adreno 320 with the 4.1 AU driver lowers the precision, for later instances too.
        PGGLSurfaceView view = (PGGLSurfaceView) container.getChildAt(0);
        // The test reaches the view's listener to replay glCreated with a GPU of its choosing.
        PGGLListener listener = ReflectionHelpers.getField(view, "mListener");
        listener.glCreated(gl("Qualcomm", "Adreno (TM) 320", "OpenGL ES 3.0 V@4.1 AU"));
        assertEquals(0, level[0]);
        assertEquals(1, mApi.getPrecision());
        // A brand-new instance also reports precision 1, so the lowered value outlives the
        // instance that found it.
        assertEquals(1, new PGEditCoreAPI(mApp).getPrecision());

        // Each row reads vendor|renderer|expected needEnableHighPerformance|expected
        // enableHighPerformance flag. The pairs sit on either side of each vendor's threshold, for
        // example Mali-T400 gives 0 and Mali-T399 gives 1. Adreno 220 gives 1 but still sets the
        // flag, while 219 does not.
        String[] rows = {"ARM|Mali-T400|0|true", "ARM|Mali-T399|1|false", "Imagination Technologies|PowerVR SGX 544|0|true",
                "Imagination Technologies|PowerVR SGX 543|1|false", "Qualcomm|Adreno (TM) 300|0|true",
                "Qualcomm|Adreno (TM) 220|1|true", "Qualcomm|Adreno (TM) 219|1|false",
                "Hisilicon Technologies|Maleoon 17|0|true", "Hisilicon Technologies|Maleoon 16|1|false", "Other|GPU 999|1|false"};
        for (String row : rows) {
            String[] f = row.split("\\|");
            assertEquals(row, Integer.parseInt(f[2]), mApi.needEnableHighPerformance(f[0], f[1]));
            // checkEnableHighPerformance reports through the static
            // PGEftDispInfo.enableHighPerformance, which the next line reads.
            mApi.checkEnableHighPerformance(f[0], f[1]);
            assertEquals(row, Boolean.parseBoolean(f[3]), PGEftDispInfo.enableHighPerformance);
        }
    }

    @Test
    public void skinFiguresAverageTheRegionWithAndWithoutAlpha() {
        // The first two pixels are averaged and the zero third pixel is left out: (10+30)/2=20,
        // (20+40)/2=30, (30+50)/2=40. The RGB array holds the same pixels without alpha.
        byte[] rgba = {10, 20, 30, (byte) 255, 30, 40, 50, (byte) 255, 0, 0, 0, 0};
        byte[] rgb = {10, 20, 30, 30, 40, 50, 0, 0, 0};
        // The brightness is the luma of that average colour: 0.299*20 + 0.587*30 + 0.114*40 = 5.98
        // + 17.61 + 4.56 = 28.15.
        float brightness = 0.299f * 20 + 0.587f * 30 + 0.114f * 40;
        assertArrayEquals(new double[]{20, 30, 40}, mApi.getBenchmarkSkinColor(rgba, 12, 0, 0, 0, 2, 1, 3, true), 1e-9);
        assertArrayEquals(new double[]{20, 30, 40}, mApi.getBenchmarkSkinColor(rgb, 9, 0, 0, 0, 2, 1, 3, false), 1e-9);
        assertEquals(brightness, mApi.getSkinAverageBrightness(rgba, 12, 0, 0, 0, 2, 1, 3, true), 1e-3);
        assertEquals(brightness, mApi.getSkinAverageBrightness(rgb, 9, 0, 0, 0, 2, 1, 3, false), 1e-3);
    }

    @Test
    public void backgroundColourFillsThePngsTransparentParts() throws Exception {
        Bitmap png = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // Stride 2 with x 2, y 0 and a 2x2 size paints only columns 2-3 red, so the left half
        // stays fully transparent.
        png.setPixels(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 0, 2, 2, 0, 2, 2);
        String path = mDir.getRoot() + "/half.png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mApi.enableBackgroundColor(Color.BLUE);
        mApi.preview(path, 0, mCallback);
        // With the background colour on, the transparent pixel (0,0) comes out blue, while the
        // opaque red at (3,1) is kept.
        assertNear(Color.BLUE, ((Bitmap) mOutput).getPixel(0, 0));
        assertNear(Color.RED, ((Bitmap) mOutput).getPixel(3, 1));
        mApi.disableBackgroundColor();
        mApi.preview(path, 0, mCallback);
        // Once the background colour is disabled, the same pixel keeps alpha 0.
        assertEquals(0, Color.alpha(((Bitmap) mOutput).getPixel(0, 0)));
    }
}
