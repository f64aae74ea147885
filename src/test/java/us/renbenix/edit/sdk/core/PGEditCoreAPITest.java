/*
 * Checks PGEditCoreAPI end to end on the CoreApiTestBase fixture. It covers the priority order of
 * the effect lists, make writing an adjusted photo with Exif, preview of a path or bitmap, render
 * onto the view with read-back, and watermark drawing captured by the RecordingCanvas shadow. It
 * also covers installing and uninstalling effect packages and the licence queries. The outcome of
 * each call is read from mResult and mOutput, from the files written under mDir, and from what
 * drawn and effectsOn report for the engine or view.
 */
package us.renbenix.edit.sdk.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.edit.sdk.base.PGEditSDK;
import us.renbenix.edit.sdk.base.utils.Exif;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGAdjust;
import us.renbenix.edit.sdk.core.effect.PGCircleTiltShiftEffect;
import us.renbenix.edit.sdk.core.effect.PGEnhanceEffect;
import us.renbenix.edit.sdk.core.effect.PGFaceBigEyeEffect;
import us.renbenix.edit.sdk.core.effect.PGFastSharpenEffect;
import us.renbenix.edit.sdk.core.effect.PGLightingEffect;
import us.renbenix.edit.sdk.core.effect.PGLineTiltShiftEffect;
import us.renbenix.edit.sdk.core.effect.PGSelfieWatermarkEffect;
import us.renbenix.edit.sdk.core.effect.PGVignetteEffect;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.watermark.RecordingCanvas;
import us.renbenix.edit.sdk.core.model.watermark.ResConfig;
import us.renbenix.edit.sdk.core.resource.PGEftResMgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PGEditCoreAPI's effect stack, make, preview, render, effect packages and licence. */
@RunWith(RobolectricTestRunner.class)
public class PGEditCoreAPITest extends CoreApiTestBase {

    /**
     * Joins each PGEft's preview_cmd, or its gpu_cmd when preview is false, with commas, so an
     * order can be compared as one string.
     */
    private static String commands(List list, boolean preview) {
        String s = "";
        for (Object o : list) {
            s += (s.isEmpty() ? "" : ",") + (preview ? ((PGEft) o).preview_cmd : ((PGEft) o).gpu_cmd);
        }
        return s;
    }

    @Test
    public void effectStackListsEffectsInPriorityOrder() {
        // With no effects added, both lists still hold a single Normal entry.
        assertEquals("Normal", commands(mApi.createSdkMakeEftList(), false));
        PGFastSharpenEffect sharpen = new PGFastSharpenEffect();
        sharpen.setPriority(3);
        PGVignetteEffect vignette = new PGVignetteEffect();
        vignette.setPriority(1);
        PGEnhanceEffect enhance = new PGEnhanceEffect();
        enhance.setPriority(2);
        mApi.addEffect(sharpen);
        mApi.addEffect(vignette);
        mApi.addEffect(enhance);
        String enhanceCmd = enhance.buildMakeEft().gpu_cmd;
        // The effects were added in the order 3, 1, 2, but both lists come out sorted by priority
        // 1, 2, 3.
        assertEquals("LightZ_Vignette," + enhanceCmd + ",FastSharpen_AutoFit", commands(mApi.createSdkMakeEftList(), false));
        assertEquals("LightZ_Vignette," + enhanceCmd + ",FastSharpen_AutoFit", commands(mApi.createSdkRenderEftList(), true));

        sharpen.setPriority(0);
        // Adding the same effect again at priority 0 moves it to the front and leaves one entry,
        // not two.
        mApi.addEffect(sharpen);
        mApi.removeEffect(vignette);
        assertEquals("FastSharpen_AutoFit," + enhanceCmd, commands(mApi.createSdkRenderEftList(), true));
        mApi.clearEffect();
        // After clearEffect the list returns to the lone Normal entry.
        assertEquals("Normal", commands(mApi.createSdkRenderEftList(), true));
    }

    @Test
    public void makeWritesTheAdjustedPhotoWithTheEffectsAndExif() throws Exception {
        // Lighting_Flare resolves through installed templates, so the effect resources have to be
        // installed first.
        assertTrue(PGEftResMgr.instance().installEffects());
        String in = photo(twoTone(40, 60), "in.jpg");
        String out = mDir.getRoot() + "/out.jpg";
        PGLightingEffect lighting = new PGLightingEffect();
        lighting.setEffectKey("Lighting_Flare");
        lighting.setOpacity(50);
        lighting.setPriority(2);
        PGFastSharpenEffect sharpen = new PGFastSharpenEffect();
        sharpen.setSharpness(0.3f);
        mApi.addEffect(lighting);
        mApi.addEffect(sharpen);
        PGAdjust adjust = new PGAdjust();
        adjust.setCropRect(new PGRect(0, 0, 0.5f, 1));
        adjust.setEnableMirror(true);
        adjust.setMirrorX(true);
        mApi.addAdjust(adjust);

        // left half, turned clockwise (red on the right), then mirrored left-right
        mApi.make(in, out, 90, mCallback);
        // make reports through the callback: code 0 and the output path on success.
        assertEquals(0, mResult);
        assertEquals(out, mOutput);
        // FastSharpen_AutoFit ends up ahead of the lighting effect, whose priority is 2, and
        // Lighting_Flare reaches the engine as Lighting_Blend carrying opacity 50.
        assertEquals("Effect=FastSharpen_AutoFit|Effect=Lighting_Blend [FastSharpen_AutoFit:sharpness=0.3, "
                + "Lighting_Blend:Opacity=50, Lighting_Blend:textureAngle=0]", effectsOn(sdk()));
        Bitmap made = BitmapFactory.decodeFile(out);
        // The 40x60 photo cropped to its left half is 20x60; turned by 90 it becomes 60x20.
        assertEquals(60, made.getWidth());
        assertEquals(20, made.getHeight());
        assertNear(Color.RED, made.getPixel(10, 10));
        assertNear(Color.BLUE, made.getPixel(50, 10));
        // The turn is built into the pixels, so the output's Exif orientation is 0 while the make
        // tag survives.
        assertEquals(0, Exif.getPhotoOrientation(out));
        assertEquals("PGTest", new ExifInterface(out).getAttribute(ExifInterface.TAG_MAKE));
        assertEquals(1, mApp.getFilesDir().list().length); // only files/effect: the temporary file is gone

        mApi.removeAdjust();
        // With the extra argument 30 and no adjust, the 40x60 photo comes out 20x30, half as large
        // on each side.
        mApi.make(in, out, 0, 30, mCallback);
        made = BitmapFactory.decodeFile(out);
        assertEquals(20, made.getWidth());
        assertEquals(30, made.getHeight());

        // A photo that can't be read: a failure code, and no output.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        mApi.make(mDir.getRoot() + "/missing.jpg", out + "2", 0, mCallback);
        assertEquals(1, mResult);
        assertFalse(new File(out + "2").exists());
    }

    @Test
    public void previewGivesTheMadeBitmapOfAPathOrABitmap() throws Exception {
        mApi.preview(photo(twoTone(40, 60), "in.jpg"), 90, mCallback);
        assertEquals(0, mResult);
        Bitmap made = (Bitmap) mOutput;
        assertEquals(60, made.getWidth());
        // Turned by 90, the 40x60 picture becomes 60 wide, and pixel (50,20) lands in its red
        // part.
        assertNear(Color.RED, made.getPixel(50, 20));

        PGAdjust adjust = new PGAdjust();
        // The crop keeps the lower half, so the 40x60 picture previews as 40x30, and its top row
        // region is blue.
        adjust.setCropRect(new PGRect(0, 0.5f, 1, 1));
        mApi.addAdjust(adjust);
        mApi.preview(twoTone(40, 60), 0, mCallback);
        made = (Bitmap) mOutput;
        assertEquals(30, made.getHeight());
        assertNear(Color.BLUE, made.getPixel(20, 5));

        // A face effect builds nothing: its null entry is skipped.
        mApi.addEffect(new PGFaceBigEyeEffect());
        mApi.preview(twoTone(40, 60), 0, mCallback);
        assertEquals(0, mResult);
        assertEquals("Effect=Normal []", effectsOn(sdk()));
        // Off screen an effect's gpu_cmd comes before its preview_cmd.
        mApi.addEffect(new PGAbsEffect() {
            @Override
            public PGEft buildRenderEft() {
                PGEft eft = new PGEft();
                eft.gpu_cmd = "Gpu";
                eft.preview_cmd = "Preview";
                return eft;
            }

            @Override
            public PGEft buildMakeEft() {
                return buildRenderEft();
            }

            @Override
            public String buildParamJson() {
                return null;
            }

            @Override
            public void parseParamJson(String json) {
            }
        });
        mApi.preview(twoTone(40, 60), 0, mCallback);
        // The off-screen preview sent Gpu, the effect's gpu_cmd. The render below sends the same
        // effect's Preview command to the view.
        assertEquals("Effect=Gpu []", effectsOn(sdk()));
        mApi.render(twoTone(40, 60), new Rect(0, 0, 4, 6), mCallback);
        assertEquals("Effect=Preview []", effectsOn(mView));

        // Paused, there is no engine: a failure, and no bitmap.
        mApi.onPause();
        mApi.preview(twoTone(40, 60), 0, mCallback);
        assertEquals(-1, mResult);
        assertNull(mOutput);
        // Resumed twice with no pause between, the first engine is let go.
        mApi.onResume(mActivity, mView);
        PGImageSDK first = sdk();
        mApi.onResume(mActivity, mView);
        assertTrue(first.isDestroy());
    }

    @Test
    public void renderDrawsOnTheViewAndIsReadBack() {
        assertTrue(PGEftResMgr.instance().installEffects());
        PGLineTiltShiftEffect line = new PGLineTiltShiftEffect();
        mApi.addEffect(line);
        mApi.addEffect(new PGCircleTiltShiftEffect());
        mApi.render(twoTone(40, 60), 10, 30, 45, 50, 100, mCallback);
        // The returned Rect is where the picture landed on the view: 30 wide and 45 high from
        // (10,10), the 40x60 picture scaled by 0.75. drawn agrees with it.
        assertEquals(new Rect(10, 10, 40, 55), mOutput);
        assertEquals("30x45@10,10", drawn(mView));
        assertNear(Color.RED, mDrawn.getPixel(15, 10));
        // The line tilt-shift has no command: it comes from its installed template, under its own params.
        String effects = effectsOn(mView);
        // The expected Strong value is taken from the effect's own render build, so the test
        // follows whatever default the effect carries.
        assertTrue(effects, effects.startsWith("Effect=TiltShiftLine_BBlur|Effect=TiltShiftCircle_BBlur [TiltShiftLine_BBlur:Strong="
                + line.buildRenderEft().eft_param_map.get("TiltShiftLine_BBlurStrong").val + ", "));
        assertTrue(effects, effects.contains("TiltShiftLine_Single:tiltShiftLineParam1="));

        // The result code here is -1, while the output is still a bitmap 30 wide, the width of the
        // last render, and the view has been redrawn at 20x10.
        mApi.getRenderBitmap(20, 10, mCallback);
        assertEquals(-1, mResult);
        assertEquals(30, ((Bitmap) mOutput).getWidth());
        assertEquals("20x10@0,0", drawn(mView));

        // With an explicit Rect the picture is drawn into exactly that area, 20x30 at (5,5), and
        // the code is 0.
        mApi.render(twoTone(40, 60), new Rect(5, 5, 25, 35), mCallback);
        assertEquals(0, mResult);
        assertEquals("20x30@5,5", drawn(mView));

        // An instance with no view cannot render and reports -1.
        PGEditCoreAPI noView = new PGEditCoreAPI(mApp);
        noView.render(twoTone(40, 60), new Rect(5, 5, 25, 35), mCallback);
        assertEquals(-1, mResult);
    }

    @Test
    @Config(shadows = RecordingCanvas.class)
    public void renderDrawsTheWatermarkFromItsJsonOverThePicture() {
        // The shape key in the JSON is looked up in the resources that ResConfig.init loads.
        ResConfig.init(mApp);
        PGSelfieWatermarkEffect watermark = new PGSelfieWatermarkEffect();
        watermark.setWaterMarkJson("{\"marks\": [{\"type\": \"Shape\", \"key\": \"MIX_Water_Shape_23\", \"x\": 0.05, "
                + "\"y\": 0.8, \"width\": 0.5}, {\"type\": \"Text\", \"content\": \"HI\", \"size\": 0.05, "
                + "\"color\": \"#212121\", \"x\": 0.1, \"y\": 0.825}]}");
        watermark.setWidth(800);
        watermark.setHeight(600);
        watermark.setPosition(new PointF(0.5f, 0.5f));
        mApi.addEffect(watermark);

        // a 400x300 picture: the marks of an 800x600 one at half their place and size
        mApi.render(twoTone(400, 300), new Rect(0, 0, 400, 300), mCallback);
        assertEquals(0, mResult);
        assertEquals("[[RectF(20.0, 240.0, 220.0, 280.0), fffdd835], [H, 40.25, 247.5, ff212121, null], "
                + "[I, 40.75, 247.5, ff212121, null]]", Arrays.deepToString(RecordingCanvas.sLast.mCalls.toArray()));

        // The truncated JSON cannot be parsed, so render reports code 6 instead of drawing.
        watermark.setWaterMarkJson("{\"marks\": [");
        mApi.render(twoTone(400, 300), new Rect(0, 0, 400, 300), mCallback);
        assertEquals(6, mResult);
    }

    @Test
    public void effectPackagesInstallListAndUninstallThroughTheApi() {
        final StringBuilder calls = new StringBuilder();
        IPGInstallCallback callback = new IPGInstallCallback() {
            @Override
            public void onInstallStart() {
                calls.append("start;");
            }

            @Override
            public void onInstallFinish(int retCode) {
                calls.append(retCode).append(';');
            }
        };
        ShadowPausedAsyncTask.overrideExecutor(new Executor() { // the background work on this thread
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // Installation reports start first, then code 0 once the posted finish has run on the main
        // looper.
        PGEditCoreAPI.installEffects(callback);
        ShadowLooper.idleMainLooper();
        assertEquals("start;0;", calls.toString());
        assertTrue(PGEditSdkPref.instance().isEffectInstalled());
        assertEquals("Lighting_Basic", ((PGEftPkgDispInfo) PGEditCoreAPI.loadLightingPkgs().get(0)).eft_pkg_key);
        assertEquals(1, PGEditCoreAPI.loadFilterPkgs().size());
        assertEquals(1, PGEditCoreAPI.loadFramePkgs().size());
        assertEquals(1, PGEditCoreAPI.loadAdvancePkgs().size());
        assertEquals(1, PGEditCoreAPI.loadEffects("Lighting_Basic").size());
        // Lighting_Flare lists two advance entries from the installed packages.
        assertEquals(2, PGEditCoreAPI.loadAdvances("Lighting_Flare").size());
        PGEditCoreAPI.installEffects(callback); // installed: at once
        assertEquals("start;0;start;0;", calls.toString());

        // Uninstalling reports start and 0 like installing, clears the installed flag and empties
        // the lighting package list.
        PGEditCoreAPI.uninstallEffects(callback);
        ShadowLooper.idleMainLooper();
        assertEquals("start;0;start;0;start;0;", calls.toString());
        assertFalse(PGEditSdkPref.instance().isEffectInstalled());
        assertTrue(PGEditCoreAPI.loadLightingPkgs().isEmpty());
    }

    @Test
    public void licenceCallsRefuseWhateverTheManifestHolds() throws Exception {
        // A key is put into the manifest meta-data so that the licence calls run with a value
        // present.
        Shadows.shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName())
                .applicationInfo.metaData.putString("EDIT_SDK_KEY", "0123456789ABCDEF0123456789ABCDEF");
        assertNull(PGEditCoreAPI.getEffectKey(mApp));
        assertEquals(0, PGEditCoreAPI.getPixel(mApp));
        assertTrue(PGEditCoreAPI.getFunctionList(mApp).isEmpty());
        // Every licence query answers no: a null key, pixel 0, an empty function list and a
        // disabled Filter.
        assertFalse(PGEditSDK.instance().isFunctionEnable("Filter", mApp));
    }
}
