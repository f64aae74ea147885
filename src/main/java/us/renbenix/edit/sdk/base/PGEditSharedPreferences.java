/*
 * Reads and writes the editor's saved choices in one private preferences file. Each setting has a
 * reader that returns a default when the key is unset. Each writer commits synchronously and
 * returns commit's success flag. The tip, HSL and thin-face writers each store only the opposite
 * of the default, and nothing here restores the default.
 */
package us.renbenix.edit.sdk.base;

import android.content.Context;
import android.content.SharedPreferences;

public class PGEditSharedPreferences {
    private static final String EDIT_EFFECT_INFO = "edit_effect_info";
    private static final String SELECTED_EFFECT = "selected_effect";
    private static final String IS_SHOW_BACK_TIP = "is_show_back_tip";
    private static final String GALLERY_SHOW_POSITION = "gallery_show_position";
    private static final String IS_SHOW_HSL = "is_show_hsl";
    private static final String IS_CHECKED_HSL = "is_checked_hsl";
    private static final String IS_USE_HIGH_FOR_THIN_FACE = "is_use_high_for_thin_face";
    private static final String IS_CHECKED_THIN_FACE = "is_checked_thin_face";
    private static final String MENU_MODE = "menu_mode";
    /**
     * Public and non-final, so these mode values can be reassigned. getEditMenuMode returns
     * whatever MENU_MODE_MULTIPLE holds at call time when no mode is saved.
     */
    public static int MENU_MODE_SINGLE = 1;
    public static int MENU_MODE_MULTIPLE = 2;

    public static SharedPreferences getEditSharedPreferences(Context ctx) {
        return ctx.getSharedPreferences(EDIT_EFFECT_INFO, Context.MODE_PRIVATE);
    }


    public static boolean saveSelectedEffect(String effect, Context ctx) {
        SharedPreferences pref = getEditSharedPreferences(ctx);
        // commit blocks the calling thread until the write finishes, and its result tells the
        // caller whether the value was stored.
        return pref.edit().putString(SELECTED_EFFECT, effect).commit();
    }

    /**
     * Returns what saveSelectedEffect last committed, or the fallback when nothing was saved.
     */
    public static String getSelectedEffect(Context ctx) {
        SharedPreferences pref = getEditSharedPreferences(ctx);
        return pref.getString(SELECTED_EFFECT, "");
    }

    /**
     * Defaults when unset: back tip shown true, HSL shown true, HSL checked false, high thin-face
     * level true, thin face checked false.
     */
    public static boolean isShowBackTip(Context ctx) {
        return getEditSharedPreferences(ctx).getBoolean(IS_SHOW_BACK_TIP, true);
    }

    public static boolean showedBackTip(Context ctx) {
        return getEditSharedPreferences(ctx).edit().putBoolean(IS_SHOW_BACK_TIP, false).commit();
    }

    public static boolean isShowHSL(Context ctx) {
        return getEditSharedPreferences(ctx).getBoolean(IS_SHOW_HSL, true);
    }

    public static boolean hideHSL(Context ctx) {
        return getEditSharedPreferences(ctx).edit().putBoolean(IS_SHOW_HSL, false).commit();
    }

    public static boolean isCheckedHSL(Context ctx) {
        return getEditSharedPreferences(ctx).getBoolean(IS_CHECKED_HSL, false);
    }

    public static boolean saveCheckHSL(Context ctx) {
        return getEditSharedPreferences(ctx).edit().putBoolean(IS_CHECKED_HSL, true).commit();
    }

    public static boolean isUseHighForThinFace(Context ctx) {
        return getEditSharedPreferences(ctx).getBoolean(IS_USE_HIGH_FOR_THIN_FACE, true);
    }

    public static boolean useMiddleForThinFace(Context ctx) {
        return getEditSharedPreferences(ctx).edit().putBoolean(IS_USE_HIGH_FOR_THIN_FACE, false).commit();
    }

    public static boolean isCheckedThinFace(Context ctx) {
        return getEditSharedPreferences(ctx).getBoolean(IS_CHECKED_THIN_FACE, false);
    }

    public static boolean saveCheckThinFace(Context ctx) {
        return getEditSharedPreferences(ctx).edit().putBoolean(IS_CHECKED_THIN_FACE, true).commit();
    }

    public static boolean setEditMenuMode(Context ctx, int mode) {
        // Any int is stored; the mode is not checked against the two constants above.
        return getEditSharedPreferences(ctx).edit().putInt(MENU_MODE, mode).commit();
    }

    public static int getEditMenuMode(Context ctx) {
        return getEditSharedPreferences(ctx).getInt(MENU_MODE, MENU_MODE_MULTIPLE);
    }
}
