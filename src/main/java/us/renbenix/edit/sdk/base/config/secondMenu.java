/*
 * Lists the second-level edit entries that firstMenu child arrays point at, each carrying a lookup
 * name, a drawable name, a string name, an optional thirdMenu array, a parameter string and an
 * effect string. This enum only stores and returns those strings; nothing here parses them.
 * Entries are grouped as lightzone adjustments, per-colour HSL entries, crop ratios, rotations,
 * portrait items, tilt-shift modes, a filter placeholder and tint colours. A caller finds an entry
 * by name with getSecondMenuForAnotherName over whichever array it holds, then reads the getters.
 */
package us.renbenix.edit.sdk.base.config;

/**
 * Hue, vibrance, centerStrong, skin, the HSL colours, the portrait entries and the tint colours
 * appear in no firstMenu child array, so they cannot be reached through firstMenu.getChildArray
 * and are found only by searching values() or another array that lists them.
 */
public enum secondMenu {

    /** 增强 */
    enhance("enhance", "pg_sdk_edit_lightzone_enhance", "pg_sdk_edit_lightzone_enhance", null, "-1,1,0,0.01,1",
            "Enhance_AutoLevel;Level=0|Effect=RGB2HSV|Effect=HDR_Light_L;Shadow=0;Highlight=0|Effect=HSV2RGB,Shadow;Highlight;Level,HDR_Light_L;HDR_Light_L;Enhance_AutoLevel"),
    /** 锐化 */
    sharpen("sharpen", "pg_sdk_edit_lightzone_sharpen", "pg_sdk_edit_lightzone_sharpen", null, "0,1,0,0.01,2",
            "FastSharpen_AutoFit;sharpness=0,sharpness,FastSharpen_AutoFit"),
    /** 色温 */
    temperature("temperature", "pg_sdk_edit_lightzone_temperature", "pg_sdk_edit_lightzone_temperature", null, "-100,100,0,1,3",
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0,Temperature,LightZ_Base"),
    /** 曝光 */
    exposure("exposure", "pg_sdk_edit_lightzone_exposure", "pg_sdk_edit_lightzone_exposure", null, "-5,5,0,0.05,3",
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0,Exposure,LightZ_Base"),
    /** 对比度 */
    contrast("contrast", "pg_sdk_edit_lightzone_contrast", "pg_sdk_edit_lightzone_contrast", null, "-100,100,0,1,3",
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0,Contrast,LightZ_Base"),
    /** 饱和度 */
    saturation("saturation", "pg_sdk_edit_lightzone_saturation", "pg_sdk_edit_lightzone_saturation", null, "-100,100,0,1,3",
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0,Saturation,LightZ_Base"),
    /** 高光 */
    highlight("highlight", "pg_sdk_edit_lightzone_highlight", "pg_sdk_edit_lightzone_highlight", null, "-100,100,0,1,4",
            "LightZ_HSL;Highlight=0;Shadow=0,Highlight,LightZ_HSL"),
    /** 阴影 */
    shadow("shadow", "pg_sdk_edit_lightzone_shadow", "pg_sdk_edit_lightzone_shadow", null, "-100,100,0,1,4",
            "LightZ_HSL;Highlight=0;Shadow=0,Shadow,LightZ_HSL"),
    /** 暗角 */
    vignetteStrong("vignetteStrong", "pg_sdk_edit_lightzone_vignette_strong", "pg_sdk_edit_lightzone_vignette_strong", null, "0,1,0,0.01,5",
            "LightZ_Vignette;vignetteRange=0.9;vignetteStrong=0;centerStrong=0,vignetteStrong,LightZ_Vignette"),
    /** 色调 */
    hue("hue", "pg_sdk_edit_lightzone_hue", "pg_sdk_edit_lightzone_hue", null, "-100,100,0,1,3",
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0,Hue,LightZ_Base"),
    /** 自然饱和度*/
    vibrance("vibrance", "pg_sdk_edit_lightzone_vibrance", "pg_sdk_edit_lightzone_vibrance",null, "-100,100,0,1,3",
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0,Vibrance,LightZ_Base"),
    /** 中心暗角 */
    centerStrong("centerStrong", "pg_sdk_edit_lightzone_center_strong", "pg_sdk_edit_lightzone_center_strong", null, "0,1,0,0.01,5",
            "LightZ_Vignette;vignetteRange=0.9;vignetteStrong=0;centerStrong=0,centerStrong,LightZ_Vignette"),
    /** 肤色 */
    skin("skin", "pg_sdk_edit_lightzone_skin", "pg_sdk_edit_lightzone_skin", null, "0,1,0,0.01,0",
            "Portrait_Skin_Full;Curve0=<A>127=150</A>;Strong=0;whiteLevel=0,Strong,Portrait_Skin_Full"),
    /** 红 */
    red("red", "#d24444", "pg_sdk_edit_hsl_red", null, "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Red&LightZ_HSL"),
    /** 橙 */
    orange("orange", "#e87a43", "pg_sdk_edit_hsl_orange", null, "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Orange&LightZ_HSL"),
    /** 黄 */
    yellow("yellow", "#cec04e", "pg_sdk_edit_hsl_yellow", null, "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Yellow&LightZ_HSL"),
    /** 绿 */
    green("green", "#4ea552", "pg_sdk_edit_hsl_green", null, "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Green&LightZ_HSL"),
    /** 青 */
    cyan("cyan", "#4fb6ab", "pg_sdk_edit_hsl_cyan", null, "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Cyan&LightZ_HSL"),
    /** 蓝 */
    blue("blue", "#4585c4", "pg_sdk_edit_hsl_blue", null, "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Blue&LightZ_HSL"),
    /** 紫 */
    purple("purple", "#8b5db6", "pg_sdk_edit_hsl_purple", null, "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Purple&LightZ_HSL"),
    /** 洋红 */
    magenta("magenta", "#bf58ab", "pg_sdk_edit_hsl_magenta", null, "-100,100,0,1&-100,100,0,1&-100,100,0,1",
            "LightZ_HSL;Hue_Red=0,0,0;Hue_Orange=0,0,0;Hue_Yellow=0,0,0;Hue_Green=0,0,0;Hue_Cyan=0,0,0;Hue_Blue=0,0,0;Hue_Purple=0,0,0;Hue_Magenta=0,0,0&Hue_Magenta&LightZ_HSL"),

    /** 自由裁剪 */
    cropFree("cropFree", "pg_sdk_edit_crop_crop_free", "pg_sdk_edit_crop_cropFree", null, null, "Normal"),
    /** 方形裁剪 */
    crop11("crop11", "pg_sdk_edit_crop_crop11", "pg_sdk_edit_crop_crop11", null, null, "Normal"),
    /** 23裁剪 */
    crop23("crop23", "pg_sdk_edit_crop_crop23", "pg_sdk_edit_crop_crop23", null, "pg_sdk_edit_crop_crop32_selected,pg_sdk_edit_crop_crop32", "Normal"),
    /** 34裁剪 */
    crop34("crop34", "pg_sdk_edit_crop_crop34", "pg_sdk_edit_crop_crop34", null, "pg_sdk_edit_crop_crop43_selected,pg_sdk_edit_crop_crop43", "Normal"),
    /** 916裁剪 */
    crop916("crop916", "pg_sdk_edit_crop_crop916", "pg_sdk_edit_crop_crop916", null, "pg_sdk_edit_crop_crop169_selected,pg_sdk_edit_crop_crop169", "Normal"),
    /** 618裁剪 */
    crop618("crop618", "pg_sdk_edit_crop_crop618", "pg_sdk_edit_crop_crop618_vertical", null, "pg_sdk_edit_crop_crop618_horizontal_selected,pg_sdk_edit_crop_crop618_horizontal", "Normal"),

    /** 向左旋转 */
    rotateLeft("rotateLeft", "pg_sdk_edit_rotate_left", null, null, null, "Normal"),
    /** 向右旋转 */
    rotateRight("rotateRight", "pg_sdk_edit_rotate_right", null, null, null, "Normal"),
    /** 上下翻转 */
    rotateY("rotateY", "pg_sdk_edit_rotate_y", null, null, null, "Normal"),
    /** 左右翻转 */
    rotateX("rotateX", "pg_sdk_edit_rotate_x", null, null, null, "Normal"),

    /** 人像肤色 */
    portraitSkin("portraitSkin", "pg_sdk_edit_face_portrait_skin", "pg_sdk_edit_face_portrait_skin", null, null,
            "Effect=Portrait_Skin;Curve0=<A>127=160</A>;whiteLevel=0.2;skinColor=0;Strong=0.5;Contrast=0.3"),
    /** 人像美型 */
    portraitFaceLift("portraitFaceLift","pg_sdk_edit_face_portrait_face_lift","pg_sdk_edit_face_portrait_face_lift",null,null, "Normal"),
    /** 人像美妆 */
    portraitArt("portraitArt", "pg_sdk_edit_face_portrait_art", "pg_sdk_edit_face_portrait_art", null, null, "Normal"),

    /** 无 */
    none("none", "pg_sdk_edit_tiltshift_none", null, null, null, null),

    /** 圆形移轴 */
    round("round", "pg_sdk_edit_tiltshift_round", null, null,
            "0.5,0.5,0.025,0.225",
            "TiltShiftCircle_Mask;tiltShiftCircleParam=0.5,0.5,0.025,0.225&TiltShiftCircle_Mask&TiltShiftCircle_BBlur;tiltShiftCircleParam=0.5,0.5,0.025,0.225&TiltShiftCircle_BBlur&tiltShiftCircleParam"),

    /** 线性移轴 */
    line("line", "pg_sdk_edit_tiltshift_line", null, null,
            "300,800,550,0.5,0.5,0,1,0.125,90.8,0.1",
            "TiltShiftLine_Mask;tiltShiftLineParam1=0.5,0.5;tiltShiftLineParam2=0.0,0.001,0.3&TiltShiftLine_Mask&TiltShiftLine_BBlur;tiltShiftLineParam1=0.5,0.5;tiltShiftLineParam2=0.0,0.001,0.3&TiltShiftLine_BBlur&tiltShiftLineParam1;tiltShiftLineParam2"),

    /** 滤镜子菜单 */
    effectChild("effectChild", null, null, null, null, null),

    /** 阴影色 */
    shadowColor("shadowColor", "pg_sdk_edit_tint_shadow_color", "pg_sdk_edit_tint_shadow_color", null, null,
            "LightZ_HSL;ShadowColor=0,0,0,1;MiddleColor=0,0,0,1;HighlightColor=0,0,0,0"),

    /** 中间色 */
    middleColor("middleColor", "pg_sdk_edit_tint_middle_color", "pg_sdk_edit_tint_middle_color", null, null,
            "LightZ_HSL;ShadowColor=0,0,0,1;MiddleColor=0,0,0,1;HighlightColor=0,0,0,0"),

    /** 高光色 */
    highlightColor("highlightColor", "pg_sdk_edit_tint_high_light_color", "pg_sdk_edit_tint_high_light_color", null, null,
            "LightZ_HSL;ShadowColor=0,0,0,1;MiddleColor=0,0,0,1;HighlightColor=0,0,0,0"),

    /**
     * Ends the constant list; the trailing comma before it is legal Java and lets a new constant
     * be appended without touching the previous line.
     */
    ;

    /**
     * Argument order differs from thirdMenu: here the parameter string comes before the effect
     * string, so swapping them when adding a constant still compiles and stores each value in the
     * other field. The fourth argument is null for every constant declared here.
     */
    secondMenu(String anotherName, String drawableId, String stringId, thirdMenu[] childArray, String personalString, String effectValue) {
        this.mAnotherName = anotherName;
        this.mDrawableId = drawableId;
        this.mStringId = stringId;
        this.mChildArray = childArray;
        this.mPersonalString = personalString;
        this.mEffectValue = effectValue;
    }

    /**
     * Scans only the array passed in, in order, and returns the first entry whose another name
     * equals the argument. Every constant has a non-null another name, so the equals call cannot
     * throw, but a null array throws NullPointerException. For example, searching
     * firstMenu.tiltshiftClass.getChildArray() for round returns round, while searching it for
     * crop11 returns null.
     */
    public static secondMenu getSecondMenuForAnotherName(String anotherName, secondMenu[] secondArray) {
        for (secondMenu menu : secondArray) {
            // The match is exact and case-sensitive, so Round would not find round.
            if (menu.getAnotherName().equals(anotherName)) {
                return menu;
            }
        }
        // Also the result for a null argument and for an empty array.
        return null;
    }

    /** 别名 */
    private String mAnotherName;

    /** 封面文件名 */
    private String mDrawableId;

    /** 菜单文字 */
    private String mStringId;

    /** 个性化参数 */
    private String mPersonalString;

    /** 效果 */
    private String mEffectValue;

    /** 子菜单 */
    private thirdMenu[] mChildArray;

    /**
     * Unique across all constants here and equal to each constant's own name, which keeps the
     * first-match lookup unambiguous.
     */
    public final String getAnotherName() {
        return mAnotherName;
    }

    /**
     * Not always a resource-style name: the eight HSL colour entries store a hex colour string
     * here instead, and effectChild stores null, so callers must branch before treating it as a
     * drawable name.
     */
    public final String getDrawableId() {
        return mDrawableId;
    }

    /**
     * Null for the four rotation entries, none and effectChild. For crop618 it names a vertical
     * variant while the drawable name does not, so the two names can differ for one entry.
     */
    public final String getStringId() {
        return mStringId;
    }

    /**
     * Its shape depends on the group: lightzone entries hold five comma-separated numbers, HSL
     * colours hold three four-number groups joined by &, crop23, crop34, crop916 and crop618 hold
     * two comma-separated names with the first ending in _selected, round holds four numbers and
     * line holds ten. It is null for cropFree, crop11, the rotations, the portrait and tint
     * entries, none and effectChild.
     */
    public final String getPersonalString() {
        return mPersonalString;
    }

    /**
     * Lightzone entries use three comma-separated parts, a filter definition with
     * semicolon-separated parameters, a parameter name and the filter name, so temperature,
     * exposure, contrast, saturation, hue and vibrance share one definition and differ only in the
     * middle part; enhance packs several effects into its first part with |. HSL and tilt-shift
     * entries separate their parts with & instead. Crop, rotation, portraitFaceLift and
     * portraitArt hold Normal, the three tint entries share one identical string, and none and
     * effectChild hold null.
     */
    public final String getEffectValue() {
        return mEffectValue;
    }

    /**
     * Null for every constant declared here, and thirdMenu.skinSoft is placed in none of these
     * arrays, so callers must treat null as having no third level. The stored array is returned
     * directly, not copied.
     */
    public final thirdMenu[] getChildArray() {
        return mChildArray;
    }
}
