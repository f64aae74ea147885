/*
 * Holds a strength value under the effect key C360_Face_Big_Eye. The build methods return null and
 * JSON is neither written nor read, so mStrong is reached only through its getter and setter.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

public class PGFaceBigEyeEffect extends PGAbsEffect {

    /**
     * Not clamped; 0 until set.
     */
    private float mStrong;

    public float getStrong() {
        return mStrong;
    }

    public void setStrong(float strong) {
        mStrong = strong;
    }

    public PGFaceBigEyeEffect() {
        mEffectKey = "C360_Face_Big_Eye";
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
