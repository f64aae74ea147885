/*
 * Pass-through effect: both builds give an eft whose preview and GPU commands are Normal, and it
 * has no parameters to serialise.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * The effect used when none is added: the image as it is.
 */
public class PGNormalEffect extends PGAbsEffect {

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.preview_cmd = "Normal";
        eft.gpu_cmd = "Normal";
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        // A fresh eft on each call, identical to the render one.
        return buildRenderEft();
    }

    @Override
    public String buildParamJson() {
        return null;
    }

    @Override
    public void parseParamJson(String jsonParam) {

    }
}
