package us.renbenix.edit.sdk.core.resource.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PGSDKSharedPreferences {

    public final static String SHARED_NAME = "pg_sdk";

    /**
     * Reads false until checkHSL stores true. Nothing in this class clears it again.
     */
    public static boolean isCheckedHSL(Context context) {
        SharedPreferences shared = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        return shared.getBoolean("isChecked", false);
    }

    public static void checkHSL(Context context) {
        SharedPreferences shared = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously and blocks the calling thread.
        shared.edit().putBoolean("isChecked", true).commit();
    }

    /**
     * A missing "isSupport" entry counts as supported. Only setSupportHSL(false) turns it off.
     */
    public static boolean isSupportHSL(Context context) {
        SharedPreferences shared = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        return shared.getBoolean("isSupport", true);
    }

    public static void setSupportHSL(Context context, boolean isSupport) {
        SharedPreferences shared = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        shared.edit().putBoolean("isSupport", isSupport).commit();
    }
}
