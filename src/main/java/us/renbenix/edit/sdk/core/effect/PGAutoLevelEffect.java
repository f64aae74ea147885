/*
 * Applies a parameterless auto-level command: both builders return a PGEft whose preview and GPU
 * command are Portrait_AutoLevel, with no PGParam entries, and there is nothing to save or
 * restore.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

public class PGAutoLevelEffect extends PGAbsEffect {

    public PGAutoLevelEffect() {
        // The effect key differs from the command name the builders emit.
        mEffectKey = "C360_Auto_Level";
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.preview_cmd = "Portrait_AutoLevel";
        eft.gpu_cmd = "Portrait_AutoLevel";
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        eft.preview_cmd = "Portrait_AutoLevel";
        eft.gpu_cmd = "Portrait_AutoLevel";
        return eft;
    }

    @Override
    public String buildParamJson() {
        // With no parameters, null is returned instead of a JSON string.
        return null;
    }

    @Override
    public void parseParamJson(String jsonParam) {

    }


}
