/*
 * Defines the top-level edit categories of a three-level menu tree, each tied to an ordered array
 * of secondMenu entries. Callers resolve a category from its another name with
 * getFirstMenuForAnotherName, then walk getChildArray to reach the secondMenu entries and their
 * effect strings. Every field is set once in the constructor and only read afterwards.
 */
package us.renbenix.edit.sdk.base.config;

public enum firstMenu {

    /** 滤镜 */
    effectClass("Filter", "pg_sdk_edit_effect_class", "pg_sdk_edit_effect_class", "pg_sdk_edit_effect_class",new secondMenu[]{secondMenu.effectChild}),

    /** 移轴 */
    tiltshiftClass("TiltShift", "pg_sdk_edit_tiltshift_class", "pg_sdk_edit_tiltshift_class", "pg_sdk_edit_tiltshift_class",
            new secondMenu[]{secondMenu.none, secondMenu.round, secondMenu.line}),

    /** 裁剪 */
    cropClass("Crop", "pg_sdk_edit_crop_class", "pg_sdk_edit_tool_crop", "pg_sdk_edit_tool_crop",
            new secondMenu[]{secondMenu.cropFree, secondMenu.crop11, secondMenu.crop23, secondMenu.crop34, secondMenu.crop916, secondMenu.crop618}),

    /** 旋转 */
    rotateClass("Rotate", "pg_sdk_edit_rotate_class", "pg_sdk_edit_tool_rotate", "pg_sdk_edit_tool_rotate",
            new secondMenu[]{secondMenu.rotateLeft, secondMenu.rotateRight, secondMenu.rotateX, secondMenu.rotateY}),

    /** 光影 */
    lightingClass("Lighting", "pg_sdk_edit_lighting_class", "pg_sdk_edit_lighting_class", "pg_sdk_edit_lighting_class",
            null),

    /** 边框 */
    frameClass("Frame", "pg_sdk_edit_frame_class", "pg_sdk_edit_frame_class", "pg_sdk_edit_frame_class",
            null),

    /** 高级 */
    lightzoneClass("Advance", "pg_sdk_edit_lightzone_class", "pg_sdk_edit_lightzone_class", "pg_sdk_edit_lightzone_class",
            new secondMenu[]{
                    secondMenu.enhance,
                    secondMenu.sharpen,
                    secondMenu.temperature,
                    secondMenu.exposure,
                    secondMenu.contrast,
                    secondMenu.saturation,
                    secondMenu.highlight,
                    secondMenu.shadow,
                    secondMenu.vignetteStrong
            }),

    /**
     * The semicolon closes the constant list so fields and methods can follow; the comma before it
     * is legal Java.
     */
    ;

    /**
     * For effect, tiltshift, lighting, frame and lightzone the three resource-style names are
     * identical, while crop and rotate use a separate tool name for the drawable and string names.
     */
    firstMenu(String key, String anotherName, String mDrawableId, String mStringId, secondMenu[] childArray) {
        this.mKey = key;
        this.mAnotherName = anotherName;
        this.mDrawableId = mDrawableId;
        this.mStringId = mStringId;
        this.mChildArray = childArray;
    }

    /**
     * Scans only the array passed in, not values(), so a caller can limit the search to a subset;
     * the first constant whose another name equals the argument wins. A null array throws
     * NullPointerException.
     */
    public static firstMenu getFirstMenuForAnotherName(String anotherName, firstMenu[] menuArray) {
        for (firstMenu menu : menuArray) {
            if (menu.getAnotherName().equals(anotherName)) {
                return menu;
            }
        }
        // Reached when nothing matches, including a null argument, since equals(null) is false.
        return null;
    }

    private String mKey;
    private String mAnotherName;
    private String mDrawableId;
    private String mStringId;
    private secondMenu[] mChildArray;

    public final String getKey() {
        return mKey;
    }

    public final String getAnotherName() {
        return mAnotherName;
    }

    public final String getDrawableId() {
        return mDrawableId;
    }

    public final String getStringId() {
        return mStringId;
    }

    /**
     * Null for lightingClass and frameClass, so callers must check before iterating. The stored
     * array itself is returned, so writing into it changes the menu for every later caller.
     */
    public final secondMenu[] getChildArray() {
        return mChildArray;
    }
}
