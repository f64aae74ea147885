/*
 * Holds the third menu level with one constant and the same name-based lookup as the other two
 * levels; no secondMenu constant links to it through its child array.
 */
package us.renbenix.edit.sdk.base.config;

public enum thirdMenu {

    /** 柔肤 */
    skinSoft("skinSoft", "pg_sdk_edit_texture_item1", "pg_sdk_edit_crop", "C360_Skin_Soft", null);

    /**
     * Effect value comes before personal value here, the reverse of the secondMenu constructor, so
     * copying arguments between the two enums needs reordering.
     */
    thirdMenu(String mAnotherName, String mDrawableId, String mStringId, String mEffectValue, String mPersonalValue) {
        this.mAnotherName = mAnotherName;
        this.mDrawableId = mDrawableId;
        this.mStringId = mStringId;
        this.mEffectValue = mEffectValue;
        this.mPersonalValue = mPersonalValue;
    }

    /**
     * Same first-match, case-sensitive scan as the other levels: null when nothing matches or the
     * argument is null, NullPointerException for a null array.
     */
    public static thirdMenu getThirdMenuForAnotherName(String anotherName, thirdMenu[] thirdArray) {
        for (thirdMenu menu : thirdArray) {
            if (menu.getAnotherName().equals(anotherName)) {
                return menu;
            }
        }
        return null;
    }

    private String mAnotherName;
    private String mDrawableId;
    private String mStringId;
    private String mEffectValue;
    private String mPersonalValue;

    public final String getAnotherName() {
        return mAnotherName;
    }

    public final String getDrawableId() {
        return mDrawableId;
    }

    public final String getStringId() {
        return mStringId;
    }

    public final String getEffectValue() {
        return mEffectValue;
    }

    public final String getPersonalValue() {
        return mPersonalValue;
    }
}
