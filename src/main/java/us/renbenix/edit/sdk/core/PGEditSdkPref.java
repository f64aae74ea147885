/*
 * Eager singleton over one private SharedPreferences file, which init opens. Until init runs,
 * every read returns its default and every write is silently dropped.
 */
package us.renbenix.edit.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import us.renbenix.edit.sdk.base.Config;

/** The SDK's own preferences: whether the effects are installed, and the render precision. */
public class PGEditSdkPref {

    private static final String PREF_NAME = "pg_edit_sdk";
    private static final String PREF_KEY_PRECISION = "pref_key_precision";
    private static final int DEFAULT_PRECISION = 2;

    private static final PGEditSdkPref INSTANCE = new PGEditSdkPref();

    public static PGEditSdkPref instance() {
        return INSTANCE;
    }

    private SharedPreferences mPref;

    private PGEditSdkPref() {}

    /**
     * May be called again; each call reopens the same named file.
     */
    public void init(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isEffectInstalled() {
        return null != mPref && mPref.getBoolean(Config.PREF_KEY_IS_EFFECTS_INSTALLED, false);
    }

    public void setEffectInstalled(boolean installed) {
        if (null != mPref) {
            // commit writes to storage before returning, so it blocks the calling thread.
            mPref.edit().putBoolean(Config.PREF_KEY_IS_EFFECTS_INSTALLED, installed).commit();
        }
    }

    public void savePrecision(int precision) {
        if (null != mPref) {
            mPref.edit().putInt(PREF_KEY_PRECISION, precision).commit();
        }
    }

    /** The saved precision; 2 when none is saved or before init. */
    public int loadPrecition() {
        return null == mPref ? DEFAULT_PRECISION : mPref.getInt(PREF_KEY_PRECISION, DEFAULT_PRECISION);
    }
}
