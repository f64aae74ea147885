/*
 * Lazily creates one process-wide holder of the log upload size, a fixed 2.5 that callers read
 * through getInstance().getUploadSize().
 */
package us.renbenix.bigdata.log;

/**
 * Holds the log upload settings; BDUtils compares log sizes with its threshold.
 */
public class BDLogManager {
    private static BDLogManager sInstance;

    /**
     * Upload threshold in KB (2.5 KB = 2560 bytes, as BDUtils.logFileSizeBigEnough reads it).
     */
    private float mUploadSize = 2.5f;

    /**
     * Synchronized, so two threads making the first call at once still share one instance.
     */
    public static synchronized BDLogManager getInstance() {
        if (sInstance == null) {
            sInstance = new BDLogManager();
        }
        return sInstance;
    }

    public float getUploadSize() {
        return mUploadSize;
    }
}
