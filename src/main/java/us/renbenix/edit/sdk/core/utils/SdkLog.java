/*
 * Every method checks the static switch before calling Log, so enableLog(false) silences all three
 * levels at once; logging starts enabled.
 */
package us.renbenix.edit.sdk.core.utils;

import android.util.Log;

/**
 * The SDK's logging, over android.util.Log, behind one switch.
 */
public class SdkLog {

    private static boolean sEnableLog = true;

    public static void enableLog(boolean enable) {
        sEnableLog = enable;
    }

    public static void i(String tag, String msg) {
        if (sEnableLog) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sEnableLog) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sEnableLog) {
            Log.e(tag, msg);
        }
    }
}
