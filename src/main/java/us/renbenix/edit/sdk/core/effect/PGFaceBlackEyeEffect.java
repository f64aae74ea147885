/*
 * Holds an RGB color and a strength under the effect key C360_Face_Black_Eye. The build and JSON
 * methods return null or do nothing, so these values leave the object only through the getters.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

public class PGFaceBlackEyeEffect extends PGAbsEffect {

    /**
     * Channels are stored as given, with no range check.
     */
    private int mBlackEyeRed;
    private int mBlackEyeGreen;
    private int mBlackEyeBlue;
    private float mBlackEyeStrong;

    public void setBlackEyeColor(int blackEyeRed, int blackEyeGreen, int blackEyeBlue) {
        mBlackEyeRed = blackEyeRed;
        mBlackEyeGreen = blackEyeGreen;
        mBlackEyeBlue = blackEyeBlue;
    }

    public void setBlackEyeStrong(float blackEyeStrong) {
        // Stores half the given strength, so setBlackEyeStrong(1.0f) makes getBlackEyeStrong()
        // return 0.5f; the getter does not undo the halving.
        mBlackEyeStrong = blackEyeStrong * 0.5f;
    }

    public int getBlackEyeRed() {
        return mBlackEyeRed;
    }

    public int getBlackEyeGreen() {
        return mBlackEyeGreen;
    }

    public int getBlackEyeBlue() {
        return mBlackEyeBlue;
    }

    public float getBlackEyeStrong() {
        return mBlackEyeStrong;
    }

    public PGFaceBlackEyeEffect() {
        mEffectKey = "C360_Face_Black_Eye";
    }

    @Override
    public PGEft buildRenderEft() {
        return null;
    }

    @Override
    public PGEft buildMakeEft() {
        return null;
    }

    @Override
    public String buildParamJson() {
        return null;
    }

    @Override
    public void parseParamJson(String jsonParam) {

    }
}
