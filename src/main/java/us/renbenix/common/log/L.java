/*
 * Static info and error logging through android.util.Log, with every message under the single tag
 * held in TAG.
 */
package us.renbenix.common.log;

import android.util.Log;

/**
 * Logger with a fixed tag, over android.util.Log.
 */
public class L {
    private static final String TAG = "L";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
