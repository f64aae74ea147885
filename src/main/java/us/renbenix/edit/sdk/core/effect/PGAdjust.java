/*
 * Mutable holder that the caller fills and passes to PGLiveEffectAPIImpl.live. That method puts
 * the crop into its input bundle, and the mirror flags only when enableMirror is set.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.androidsdk.PGRect;

/**
 * Geometry applied before the effects: a crop (normalised 0..1, null for none) and mirrors,
 * which count only when mirroring is enabled.
 */
public class PGAdjust {

    /**
     * X_1..X_2 and Y_1..Y_2 are fractions of the frame, so a crop of 0.25..0.75 across keeps the
     * middle half.
     */
    private PGRect mCropRect;
    private boolean mEnableMirror;
    private boolean mMirrorX;
    private boolean mMirrorY;

    public PGRect getCropRect() {
        return mCropRect;
    }

    public void setCropRect(PGRect cropRect) {
        mCropRect = cropRect;
    }

    public boolean isEnableMirror() {
        return mEnableMirror;
    }

    public void setEnableMirror(boolean enableMirror) {
        mEnableMirror = enableMirror;
    }

    public boolean isMirrorX() {
        return mMirrorX;
    }

    public void setMirrorX(boolean mirrorX) {
        mMirrorX = mirrorX;
    }

    public boolean isMirrorY() {
        return mMirrorY;
    }

    public void setMirrorY(boolean mirrorY) {
        mMirrorY = mirrorY;
    }
}
