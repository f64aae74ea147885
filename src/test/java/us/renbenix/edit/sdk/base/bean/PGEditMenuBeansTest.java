/*
 * Checks how each kind of menu bean fills itself from a firstMenu or secondMenu constant through
 * setEffect: its icon, its name and, for the specialised beans, the GPU command, the slider range
 * and the parameter keys. setEffect can be called again on the same bean, and each call replaces
 * what the last effect set, down to null where the new effect has no icon or name.
 */
package us.renbenix.edit.sdk.base.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import us.renbenix.edit.sdk.R;
import us.renbenix.edit.sdk.base.config.firstMenu;
import us.renbenix.edit.sdk.base.config.secondMenu;

@RunWith(RobolectricTestRunner.class)
public class PGEditMenuBeansTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Robolectric records the resource a drawable was loaded from, so the icon is checked by id
     * without comparing pixels.
     */
    private static int resId(Drawable drawable) {
        return Shadows.shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void plainAndCropBeansGiveTheirIconsAndNamesWithTheFlipPairs() {
        PGEditMenuBean menu = new PGEditMenuBean(ctx);
        menu.setEffect(firstMenu.rotateClass);
        assertEquals(R.drawable.pg_sdk_edit_tool_rotate, resId(menu.getIcon()));
        assertEquals("Rotate", menu.getName());
        menu.setEffect(secondMenu.rotateLeft);
        assertEquals(R.drawable.pg_sdk_edit_rotate_left, resId(menu.getIcon()));
        // A second-level rotate item has an icon but no name, while the first-level class has
        // both.
        assertNull(menu.getName());
        menu.setEffect(secondMenu.effectChild);
        // effectChild has no icon, so getIcon returns null instead of the rotate icon set just
        // before.
        assertNull(menu.getIcon());

        PGEditCropMenuBean crop = new PGEditCropMenuBean(ctx);
        crop.setEffect(secondMenu.crop618);
        assertEquals(R.drawable.pg_sdk_edit_crop_crop618, resId(crop.getIcon()));
        assertEquals("Golden (vertical)", crop.getName());
        // A crop bean also carries the flipped ratio: crop618's flip is the horizontal variant,
        // and crop23's "2:3" flips to "3:2".
        assertEquals(R.drawable.pg_sdk_edit_crop_crop618_horizontal_selected, resId(crop.getFlipIcon()));
        assertEquals("Golden (horizontal)", crop.getFlipName());
        crop.setEffect(secondMenu.crop23);
        assertEquals("2:3", crop.getName());
        assertEquals("3:2", crop.getFlipName());
    }

    @Test
    public void lightzoneEnhanceAndHslBeansParseTheirCommandsAndParams() {
        PGEditLightzoneMenuBean sharpen = new PGEditLightzoneMenuBean(ctx);
        sharpen.setEffect(secondMenu.sharpen);
        assertEquals("Sharpen", sharpen.getName());
        assertEquals(R.drawable.pg_sdk_edit_lightzone_sharpen, resId(sharpen.getIcon()));
        assertEquals("Effect=FastSharpen_AutoFit;sharpness=0", sharpen.getGpuCmd());
        // The five slider values are joined into one string (min 0, max 1, start 0, step 0.01,
        // index 2), so one assertion catches a change to any of them.
        assertEquals("0.0,1.0,0.0,0.01,2", sharpen.getMin() + "," + sharpen.getMax() + "," + sharpen.getValue()
                + "," + sharpen.getStep() + "," + sharpen.getIndex());
        MakePhotoBean make = new MakePhotoBean();
        // setParams stores the value in the MakePhotoBean under the effect key and parameter name
        // from the GPU command; 0.5f is kept as the string "0.5".
        sharpen.setParams(make, 0.5f);
        assertEquals("0.5", make.getParamsBean("FastSharpen_AutoFit", "sharpness").getValue());

        PGEditLightzoneEnhanceMenuBean enhance = new PGEditLightzoneEnhanceMenuBean(ctx);
        enhance.setEffect(secondMenu.enhance);
        assertEquals("Enhance", enhance.getName());
        assertEquals(-1f, enhance.getMin(), 0f);
        // One enhance value sets both Shadow and Highlight of HDR_Light_L, and also adds
        // Enhance_AutoLevel Level at 0.5; the min of -1 allows a negative value such as -0.25.
        enhance.setParams(make, -0.25f);
        assertEquals("-0.25", make.getParamsBean("HDR_Light_L", "Shadow").getValue());
        assertEquals("-0.25", make.getParamsBean("HDR_Light_L", "Highlight").getValue());
        assertEquals("0.5", make.getParamsBean("Enhance_AutoLevel", "Level").getValue());
        // clearParams does not empty the whole bean: the sharpen value was set into it earlier,
        // and one map entry is still left afterwards.
        enhance.clearParams(make);
        assertEquals(1, make.getParamsMap().size());

        PGEditHSLMenuBean hsl = new PGEditHSLMenuBean(ctx);
        hsl.setEffect(secondMenu.orange);
        // HSL items have no icon and are drawn as a swatch from the hex colour string instead.
        assertNull(hsl.getIcon());
        assertEquals("#e87a43", hsl.getBackgroundColor());
        assertEquals("Orange", hsl.getName());
        assertEquals("Hue_Orange", hsl.getKey());
        assertEquals("LightZ_HSL", hsl.getEffectKey());
        // One command holds all eight hue keys, each with three values set to 0,0,0; getKey picks
        // this item's Hue_Orange out of it.
        assertEquals("Effect=LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;"
                + "Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0", hsl.getGpuCmd());
        // Hue, saturation and light each have their own range: light goes down to -100, saturation
        // up to 100, and hue moves in steps of 1.
        assertEquals(-100f, hsl.getMinLight(), 0f);
        assertEquals(100f, hsl.getMaxSat(), 0f);
        assertEquals(1f, hsl.getStepHue(), 0f);
    }

    @Test
    public void tiltShiftBeanParsesTheRoundAndLineModes() {
        PGEditTiltShiftMenuBean tilt = new PGEditTiltShiftMenuBean(ctx);
        // Round mode works in two steps, a mask effect given by the pre command and then
        // TiltShiftCircle_Single. The last of the pre command's four numbers, 0.225, is what
        // getOutsideCircleR returns.
        tilt.setEffect(secondMenu.round);
        assertEquals(R.drawable.pg_sdk_edit_tiltshift_round, resId(tilt.getIcon()));
        assertNull(tilt.getName());
        assertEquals(0.225f, tilt.getOutsideCircleR(), 0f);
        assertEquals("Effect=TiltShiftCircle_Mask;tiltShiftCircleParam=0.5,0.5,0.025,0.225", tilt.getPreGpuCmd());
        assertEquals("TiltShiftCircle_Mask", tilt.getPreEffectKey());
        assertEquals("tiltShiftCircleParam", tilt.getKey());
        assertEquals("TiltShiftCircle_Single", tilt.getEffectKey());

        // Line mode joins its two parameter names with ';' into one key, and its main command
        // carries no parameters.
        tilt.setEffect(secondMenu.line);
        assertEquals("TiltShiftLine_Mask", tilt.getPreEffectKey());
        assertEquals("tiltShiftLineParam1;tiltShiftLineParam2", tilt.getKey());
        assertEquals("Effect=TiltShiftLine_Single", tilt.getGpuCmd());
        assertEquals(0.001f, tilt.getParam2Width(), 0f);
    }
}
