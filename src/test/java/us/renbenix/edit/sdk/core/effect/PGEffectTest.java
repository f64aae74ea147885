/*
 * Checks effect classes on their own, comparing the PGEft that buildRenderEft and buildMakeEft
 * return as strings made by describe. Saved parameters are checked by round trips through
 * buildParamJson and parseParamJson, and by copyValue for values the JSON leaves out. Other tests
 * check the key-insensitive or key-mapped behaviour of setParamValue, sorting by priority,
 * hand-worked selfie tilt-shift geometry, and effects that need installed templates. Templates are
 * read through the shared PGEftDbHolder, which is closed after each test.
 */
package us.renbenix.edit.sdk.core.effect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import us.renbenix.androidsdk.PGFaceMakeUp.PGMakeUpPoint;
import us.renbenix.edit.sdk.core.PGEditSdkPref;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.resource.PGEftResMgr;
import us.renbenix.edit.sdk.core.resource.db.PGEftDbHolder;

/** What the effects build for the renderer: saved params, overrides, selfie geometry, templates. */
@RunWith(RobolectricTestRunner.class)
public class PGEffectTest {

    @After
    public void closeDb() {
        // The database holder is shared, so it is closed after every test to keep one test's
        // installed templates from carrying into the next.
        PGEftDbHolder.instance().close();
    }

    /** Commands, then each param as cmd:key=val. */
    private static String describe(PGEft eft) {
        // Face effects may build nothing; printing "null" keeps the comparison of such builds
        // working.
        if (eft == null) {
            return "null";
        }
        // The fields are always in the order key|package|gpu|cpu|preview. The watermark case below
        // relies on this order, since it carries its width, JSON and height in the three command
        // fields.
        StringBuilder sb = new StringBuilder(eft.eft_key + "|" + eft.eft_pkg_key + "|" + eft.gpu_cmd
                + "|" + eft.cpu_cmd + "|" + eft.preview_cmd);
        // The parameters print in the map's iteration order, so two builds compare equal only when
        // their maps iterate alike.
        for (PGParam p : eft.eft_param_map.values()) {
            sb.append(' ').append(p.eft_gpu_cmd).append(':').append(p.param_key).append('=').append(p.val);
        }
        return sb.toString();
    }

    private static String builds(PGAbsEffect effect) {
        return describe(effect.buildRenderEft()) + " / " + describe(effect.buildMakeEft());
    }

    /** loaded (fresh, or holding only what the JSON doesn't carry) takes saved's JSON. */
    private static void assertRoundTrip(PGAbsEffect saved, PGAbsEffect loaded) {
        // The build is captured before parsing so that the later assertNotEquals proves the JSON
        // changed something and the round trip cannot pass trivially.
        String before = builds(loaded);
        loaded.parseParamJson(saved.buildParamJson());
        assertEquals(builds(saved), builds(loaded));
        assertNotEquals(before, builds(loaded));
    }

    /**
     * Returns the first parameter with a matching key under any command, or null if there is none.
     */
    private static String param(PGEft eft, String key) {
        for (PGParam p : eft.eft_param_map.values()) {
            if (key.equals(p.param_key)) {
                return p.val;
            }
        }
        return null;
    }

    /** A param "a, b, c, …" against values worked out by hand. */
    private static void assertParam(PGEft eft, String key, double... expected) {
        // The value must hold exactly as many ", "-separated numbers as expected, each within
        // 1e-5.
        String[] parts = param(eft, key).split(", ");
        assertEquals(key, expected.length, parts.length);
        for (int i = 0; i < parts.length; i++) {
            assertEquals(key + "[" + i + "]", expected[i], Double.parseDouble(parts[i]), 1e-5);
        }
    }

    @Test
    public void paramJsonRoundTrips() {
        PGAdvanceHSLHighlightShadowEffect hsl = new PGAdvanceHSLHighlightShadowEffect();
        hsl.setHighLight(0.3f);
        hsl.setShadow(-0.2f);
        assertRoundTrip(hsl, new PGAdvanceHSLHighlightShadowEffect());
        PGEnhanceEffect enhance = new PGEnhanceEffect();
        enhance.setLevel(1.5f);
        enhance.setShadow(0.2f);
        enhance.setHighlight(0.4f);
        assertRoundTrip(enhance, new PGEnhanceEffect());
        PGFaceWhiteningEffect whitening = new PGFaceWhiteningEffect();
        whitening.setSkinLevel(80);
        whitening.setWhiteLevel(0.4f);
        assertRoundTrip(whitening, new PGFaceWhiteningEffect());
        PGFastSharpenEffect sharpen = new PGFastSharpenEffect();
        sharpen.setSharpness(0.7f);
        assertRoundTrip(sharpen, new PGFastSharpenEffect());
        PGPortraitEffect portrait = new PGPortraitEffect();
        portrait.setStrong(0.3f);
        assertRoundTrip(portrait, new PGPortraitEffect());
        PGSkinColorEffect skinColor = new PGSkinColorEffect();
        skinColor.setWhiteLevel(0.6f);
        assertRoundTrip(skinColor, new PGSkinColorEffect());
        PGVignetteEffect vignette = new PGVignetteEffect();
        vignette.setRange(0.8f);
        vignette.setCenterStrong(0.3f);
        vignette.setVignetteStrong(0.5f);
        vignette.setVignetteScale(0.6f);
        assertRoundTrip(vignette, new PGVignetteEffect());
        PGTiltShiftSelfieTestEffect selfieTest = new PGTiltShiftSelfieTestEffect();
        selfieTest.setTopNoBlurEllipseCenterX(0.4f);
        selfieTest.setBottomBlurEllipseLongAxis(0.3f);
        selfieTest.setMaxBlur(0.8f);
        assertRoundTrip(selfieTest, new PGTiltShiftSelfieTestEffect());

        // The tilt shifts save only their centre.
        PGCircleTiltShiftEffect circle = new PGCircleTiltShiftEffect();
        PGLineTiltShiftEffect line = new PGLineTiltShiftEffect();
        PGPreviewCircleTiltShiftEffect previewCircle = new PGPreviewCircleTiltShiftEffect();
        PGPreviewLineTiltShiftEffect previewLine = new PGPreviewLineTiltShiftEffect();
        PGTiltShiftEffect tiltShift = new PGTiltShiftEffect();
        circle.setCenterX(0.3f);
        circle.setCenterY(0.6f);
        line.setCenterX(0.3f);
        line.setCenterY(0.6f);
        previewCircle.setCenterX(0.3f);
        previewCircle.setCenterY(0.6f);
        previewLine.setCenterX(0.3f);
        previewLine.setCenterY(0.6f);
        tiltShift.setCenterX(0.3f);
        tiltShift.setCenterY(0.6f);
        assertRoundTrip(circle, new PGCircleTiltShiftEffect());
        assertRoundTrip(line, new PGLineTiltShiftEffect());
        assertRoundTrip(previewCircle, new PGPreviewCircleTiltShiftEffect());
        assertRoundTrip(previewLine, new PGPreviewLineTiltShiftEffect());
        assertRoundTrip(tiltShift, new PGTiltShiftEffect());
        // A copy takes the angle too.
        previewLine.setAngle(30);
        line.setAngle(30);
        PGPreviewLineTiltShiftEffect previewCopy = new PGPreviewLineTiltShiftEffect();
        PGLineTiltShiftEffect lineCopy = new PGLineTiltShiftEffect();
        // The angle is not in the saved JSON, so copyValue is the path that has to carry it.
        previewCopy.copyValue(previewLine);
        lineCopy.copyValue(line);
        assertEquals(builds(previewLine) + builds(line), builds(previewCopy) + builds(lineCopy));

        // The loaded effect's own face points give way to the saved ones.
        PGFaceSkinEffect[] skins = {new PGFaceSkinEffect(), new PGFaceSkinEffect()};
        for (PGFaceSkinEffect skin : skins) {
            // The two skins differ only in the x of the left eye and mouth (5 against 1), so the
            // round trip has to replace the loaded effect's own points.
            List<PGMakeUpPoint> points = Collections.singletonList(new PGMakeUpPoint(skin == skins[0] ? 5 : 1, 6));
            skin.setLeftEyePointList(points);
            skin.setRightEyePointList(Arrays.asList(new PGMakeUpPoint(2, 3), new PGMakeUpPoint(4.5f, 7)));
            skin.setMouthPointList(points);
            skin.setFaceArea(new Rect());
        }
        skins[0].setBigEyeStrength(0.5f);
        skins[0].setEyeBagStrength(30);
        skins[0].setFlwStrength(20);
        skins[0].setFaceUpStrength(0.25f);
        skins[0].setFaceDownStrength(0.75f);
        skins[0].setSoftenStrength(60);
        skins[0].setOptions(3);
        skins[0].setPictureWidth(640);
        skins[0].setPictureHeight(480);
        skins[0].setFaceArea(new Rect(10, 20, 110, 140));
        assertRoundTrip(skins[0], skins[1]);

        // The face lift restores its thin and eye levels as saved, and derives the warp from them.
        PGFaceLiftEffect lift = new PGFaceLiftEffect();
        lift.setEyeLevel(0.5f);
        lift.setLeftEyeX(40);
        lift.setLeftEyeY(40);
        lift.setRightEyeX(60);
        lift.setRightEyeY(40);
        lift.setMouthX(50);
        lift.setMouthY(80);
        lift.setThinLevel(50);
        assertRoundTrip(lift, new PGFaceLiftEffect());
        // Cheeks 20 out from (50, 70), pulled in by 30% of the eye distance 20.
        assertEquals("Portrait_FaceLift;leftCheek=30.0, 70.0;leftTarget=36.0, 70.0;rightCheek=70.0, 70.0;"
                + "rightTarget=64.0, 70.0;radius=20.0", lift.buildRenderEft().gpu_cmd);
        // Precision 1 switches the make build to the Portrait_FaceLift_M command, and its
        // parameters move under that command.
        lift.setPrecision(1);
        PGEft make = lift.buildMakeEft();
        assertTrue(make.gpu_cmd.startsWith("Portrait_FaceLift_M;leftCheek=30.0, 70.0;"));
        assertEquals("Portrait_FaceLift_M", make.eft_param_map.get("eyeStrong").eft_gpu_cmd);
    }

    @Test
    public void setParamValueOverridesAndPriorityOrder() {
        PGAdvanceHSLHighlightShadowEffect hsl = new PGAdvanceHSLHighlightShadowEffect();
        hsl.setParamValue("Highlight", 0.3f);
        hsl.setParamValue("Shadow", -0.2f);
        // The unknown key "Other" is dropped; only Highlight and Shadow reach LightZ_HSL.
        hsl.setParamValue("Other", 0.9f);
        assertEquals("null|null|LightZ_HSL|null|LightZ_HSL LightZ_HSL:Highlight=0.3 LightZ_HSL:Shadow=-0.2",
                describe(hsl.buildRenderEft()));
        PGEnhanceEffect enhance = new PGEnhanceEffect();
        // The key is ignored: the one value sets both Shadow and Highlight to -0.4, and Level
        // stays at 0.8.
        enhance.setParamValue("any", -0.4f);
        PGEft eft = enhance.buildMakeEft();
        assertEquals("0.8", param(eft, "Level"));
        assertEquals("-0.4", param(eft, "Shadow"));
        assertEquals("-0.4", param(eft, "Highlight"));
        PGFastSharpenEffect sharpen = new PGFastSharpenEffect();
        sharpen.setParamValue("any", 0.7f);
        assertEquals("0.7", param(sharpen.buildRenderEft(), "sharpness"));
        PGPortraitEffect portrait = new PGPortraitEffect();
        portrait.setParamValue("any", 0.3f);
        assertEquals("0.3", param(portrait.buildRenderEft(), "Strong"));
        PGVignetteEffect vignette = new PGVignetteEffect();
        vignette.setParamValue("vignetteStrong", 0.5f);
        vignette.setParamValue("centerStrong", 0.2f);
        vignette.setParamValue("range", 0.1f);
        eft = vignette.buildRenderEft();
        // Setting range to 0.1 shows up as vignetteRange 0.9. The other two settings pass
        // unchanged, and vignetteScale keeps 0.7.
        assertEquals("0.9 0.5 0.2 0.7", param(eft, "vignetteRange") + " " + param(eft, "vignetteStrong")
                + " " + param(eft, "centerStrong") + " " + param(eft, "vignetteScale"));

        // addEffect sorts the queue's array by natural order: lower priority first, ties kept.
        PGAbsEffect[] effects = {new PGNormalEffect(), new PGNormalEffect(), new PGNormalEffect()};
        effects[0].setPriority(5);
        effects[2].setPriority(-1);
        Object[] sorted = effects.clone();
        Arrays.sort(sorted);
        // effects[1] was left at its default priority, which sorts between -1 and 5.
        assertArrayEquals(new Object[]{effects[2], effects[1], effects[0]}, sorted);
    }

    @Test
    public void selfieGeometryFromSetParams() {
        // 700 x 1120 preview: gBlurHeight 560, gBlurWidth 35, trimY 1722, trimX 630; effect 800 x 1000,
        // focus (600, 200) turns to (200, 400).
        PGSelfieBatchEffect batch = new PGSelfieBatchEffect();
        batch.setParams(700, 1120, 600, 200, 800, 1000, 0, false);
        PGEft eft = batch.buildRenderEft();
        // 0.25 = 200/800 and 0.4 = 400/1000 place the turned focus, and 0.39375 = 315/800, half of
        // trimX over the effect width.
        assertParam(eft, "tiltShiftCircle1Param", 0.25, 0.4, 0.39375, 0.15);
        assertParam(eft, "circle1Scale", 0.7, 1, 0);
        // Bottom x (200 + 861 + 4305) / 800, radius (4305 + 140) / 800.
        assertParam(eft, "tiltShiftCircle2Param", 6.7075, 0.4, 5.55625, 0.15);
        batch.setParams(700, 1120, 600, 200, 800, 1000, 90, true);
        eft = batch.buildRenderEft();
        // Front: x (800 - 200) / 800. Bottom y (400 - 450 - 2250) / 1000, radius (2250 + 200) / 800.
        assertParam(eft, "tiltShiftCircle1Param", 0.75, 0.4, 0.39375, 0.15);
        // At 90 degrees the circle's scale pair swaps from 0.7, 1 to 1, 0.7.
        assertParam(eft, "circle1Scale", 1, 0.7, 0);
        assertParam(eft, "tiltShiftCircle2Param", 0.75, -2.3, 3.0625, 0.15);

        // Face 200 x 240: bodyHeight 369, circleWidth 180; preview 800 wide, 1000 high, face (400, 300).
        PGTiltShiftSelfieCircleEffect circle = new PGTiltShiftSelfieCircleEffect();
        circle.setParams(200, 240, 400, 300, 1000, 800, 0, false);
        eft = circle.buildRenderEft();
        // Bottom y (300 + 184 + 922.5) / 1000, radius (922.5 + 30) / 1000.
        assertParam(eft, "tiltShiftCircle1Param", 0.5, 0.3, 0.09, 0.15);
        assertParam(eft, "circle1Scale", 1, 0.7, 0);
        assertParam(eft, "tiltShiftCircle2Param", 0.5, 1.4065, 0.9525, 0.15);
        assertParam(eft, "circle2Scale", 1, 1, 0);
        // The make command spells out each circle parameter inline after the effect name, in the
        // same order as the map.
        assertEquals("TiltShiftCircle_SelfShots|Effect=CleanBokehGridCircle_SelfShots;tiltShiftCircle1Param="
                + param(eft, "tiltShiftCircle1Param") + ";circle1Scale=" + param(eft, "circle1Scale")
                + ";tiltShiftCircle2Param=" + param(eft, "tiltShiftCircle2Param") + ";circle2Scale="
                + param(eft, "circle2Scale"), eft.gpu_cmd);
        circle.setParams(200, 240, 400, 300, 1000, 800, 270, false);
        eft = circle.buildMakeEft();
        // y from 800 - 400; bottom y (400 + 184 + 922.5) / 800, radii over 800.
        assertParam(eft, "tiltShiftCircle1Param", 0.3, 0.5, 0.1125, 0.15);
        assertParam(eft, "tiltShiftCircle2Param", 0.3, 1.883125, 1.190625, 0.15);

        // Face 100 x 100: face height 120, neck 12, body 840 high and 450 wide.
        PGTiltShiftSelfieEffect ellipse = new PGTiltShiftSelfieEffect();
        ellipse.setParams(100, 100, 400, 300, 800, 1000, 0, false);
        eft = ellipse.buildRenderEft();
        // Centre (300 / 800, 600 / 1000); body x (300 + 60 + 420) / 800; blur ellipses 0.1 larger.
        assertParam(eft, "tiltShiftEllipse1Param", 0.375, 0.6, 0.0625, 0.066);
        assertParam(eft, "tiltShiftEllipse2Param", 0.375, 0.6, 0.1625, 0.166);
        assertParam(eft, "tiltShiftEllipse3Param", 0.975, 0.6, 0.28125, 0.42);
        assertParam(eft, "tiltShiftEllipse4Param", 0.975, 0.6, 0.38125, 0.52);
        ellipse.setParams(100, 100, 400, 300, 800, 1000, 90, true);
        eft = ellipse.buildRenderEft();
        // Flipped x (800 - 300) / 800; body y (600 - 60 - 420) / 1000.
        assertParam(eft, "tiltShiftEllipse1Param", 0.625, 0.6, 0.0825, 0.05);
        assertParam(eft, "tiltShiftEllipse3Param", 0.625, 0.12, 0.525, 0.225);
        assertParam(eft, "tiltShiftEllipse4Param", 0.625, 0.12, 0.625, 0.325);
        // setMakeParams feeds only the make build, which also carries a guassFrame block alongside
        // the ellipses.
        ellipse.setMakeParams(100, 100, 500, 300, 1000, 1000, 0, false);
        eft = ellipse.buildMakeEft();
        assertParam(eft, "tiltShiftEllipse1Param", 0.5, 0.3, 0.066, 0.05);
        assertParam(eft, "tiltShiftEllipse3Param", 0.5, 0.78, 0.42, 0.225);
        assertTrue(param(eft, "guassFrame").contains("<StandLength>350</StandLength>"));
    }

    @Test
    public void buildsFromInstalledTemplates() {
        Context context = RuntimeEnvironment.getApplication();
        // Templates come from the resource manager, so the preferences and resources are
        // initialised and installed before any template-backed effect builds.
        PGEditSdkPref.instance().init(context);
        PGEftResMgr.instance().init(context);
        assertTrue(PGEftResMgr.instance().installEffects());

        PGLightingEffect lighting = new PGLightingEffect();
        lighting.setEffectKey("Lighting_Flare");
        lighting.setOpacity(60);
        lighting.setAngle(90);
        PGEft eft = lighting.buildRenderEft();
        // The key Lighting_Flare resolves through its template to the Lighting_Blend command.
        assertEquals("Lighting_Blend", eft.gpu_cmd);
        assertEquals("Lighting_Blend:Opacity=60 Lighting_Blend:textureAngle=90",
                describe(eft).substring(describe(eft).indexOf(' ') + 1));
        PGLightingEffect loaded = new PGLightingEffect();
        // The effect key is not in the JSON, so the loaded effect gets it directly, as
        // assertRoundTrip's contract allows.
        loaded.setEffectKey("Lighting_Flare");
        assertRoundTrip(lighting, loaded);

        PGSelfieWatermarkEffect mark = new PGSelfieWatermarkEffect();
        mark.setWaterMarkJson("{\"marks\":[]}");
        mark.setWidth(640);
        mark.setHeight(480);
        // A render build of the watermark uses the command fields as data: width 640 in gpu_cmd,
        // the JSON in cpu_cmd and height 480 in preview_cmd, under package WaterMark.
        assertEquals("null|WaterMark|640|{\"marks\":[]}|480", describe(mark.buildRenderEft()));
        mark.setPosition(new PointF(0.25f, 0.75f));
        mark.setScale(2f);
        eft = mark.buildMakeEft();
        assertEquals("DrawObject", eft.gpu_cmd);
        // The make build draws the mark as an object: position 0.25,0.75 followed by scale 2.0,
        // with blend parameters 1,1.
        assertEquals(" DrawObject:objectPosition=0.25,0.75,2.0 DrawObject:objectBlendParam=1,1",
                describe(eft).substring(describe(eft).indexOf(' ')));
    }
}
