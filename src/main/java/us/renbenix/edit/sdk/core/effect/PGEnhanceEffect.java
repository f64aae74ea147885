/*
 * Drives a chained enhance command, an auto-level stage followed by a shadow and highlight stage
 * worked in HSV, from three float fields. One value can set all three through setParamValue, or
 * each can be set on its own. buildRenderEft and buildMakeEft both turn the current fields into a
 * fresh PGEft whose parameters are tagged with the stage they belong to. buildParamJson and
 * parseParamJson save and restore all three under the same keys used for the parameters.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGEnhanceEffect extends PGAbsEffect {
    private static final String HDR_AUTO_LEVEL = "Enhance_AutoLevel";
    private static final String HDR_LIGHT_L = "HDR_Light_L";
    /**
     * Stages are separated by '|' and a stage's settings follow ';' as name=value pairs; the stage
     * names Enhance_AutoLevel and HDR_Light_L inside it match the eft_gpu_cmd values given to the
     * parameters below.
     */
    private static final String GPU_CMD = "Enhance_AutoLevel;Level=0|Effect=RGB2HSV|Effect=HDR_Light_L;Shadow=0.5;Highlight=0.5|Effect=HSV2RGB";

    private static final String LEVEL = "Level";
    private static final String SHADOW = "Shadow";
    private static final String HIGHLIGHT = "Highlight";

    /**
     * Level spans 0 to 2, shadow and highlight -1 to 1, all with step 0.01 and 0 as no effect per
     * the getters below; the setters do not clamp.
     */
    private float mLevel;
    private float mShadow;
    private float mHighlight;

    /**
     * 自动调整滤镜特有值
     */
    public float getMinLevel() {
        return 0f;
    }

    public float getMaxLevel() {
        return 2f;
    }

    public float getStepLevel() {
        return 0.01f;
    }

    public float getNoEffectLevel() {
        return 0f;
    }

    public float getLevel() {
        return mLevel;
    }

    public void setLevel(float level) {
        mLevel = level;
    }

    /**
     * 高光和阴影的数值的默认值
     */
    public float getMinShadow() {
        return -1.0f;
    }

    /**
     * 阴影最大值
     */
    public float getMaxShadow() {
        return 1.0f;
    }

    public float getStepShadow() {
        return 0.01f;
    }

    public float getNoEffectShadow() {
        return 0f;
    }


    public float getShadow() {
        return mShadow;
    }

    public void setShadow(float shadow) {
        mShadow = shadow;
    }


    public float getMinHighlight() {
        return -1.0f;
    }

    public float getMaxHighlight() {
        return 1.0f;
    }

    public float getStepHighlight() {
        return 0.01f;
    }

    public float getNoEffectHighlight() {
        return 0f;
    }

    public float getHighlight() {
        return mHighlight;
    }

    public void setHighlight(float highLight) {
        mHighlight = highLight;
    }


    @Override
    public void setParamValue(String key, float value) {
        // The key is not consulted: one value drives all three fields. For value -0.3, highlight
        // and shadow become -0.3 and level becomes 0.6, so the -1 to 1 range maps onto the 0 to 2
        // level range, with both signs giving the same level.
        this.mHighlight = value;
        this.mShadow = value;
        mLevel = Math.abs(2 * value);
    }

    @Override
    public PGEft buildRenderEft() {

        PGEft eft = new PGEft();
        eft.gpu_cmd = GPU_CMD;
        eft.preview_cmd = eft.gpu_cmd;

        PGParam paramLevel = new PGParam();
        paramLevel.param_key = LEVEL;
        // Level is tagged with the auto-level stage and shadow and highlight with HDR_Light_L; map
        // keys are the plain parameter names, which are distinct here.
        paramLevel.eft_gpu_cmd = HDR_AUTO_LEVEL;
        paramLevel.val = String.valueOf(mLevel);
        eft.eft_param_map.put(paramLevel.param_key, paramLevel);

        PGParam paramShadow = new PGParam();
        paramShadow.param_key = SHADOW;
        paramShadow.eft_gpu_cmd = HDR_LIGHT_L;
        paramShadow.val = String.valueOf(mShadow);
        eft.eft_param_map.put(paramShadow.param_key, paramShadow);

        PGParam paramHighlight = new PGParam();
        paramHighlight.param_key = HIGHLIGHT;
        paramHighlight.eft_gpu_cmd = HDR_LIGHT_L;
        paramHighlight.val = String.valueOf(mHighlight);
        eft.eft_param_map.put(paramHighlight.param_key, paramHighlight);


        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        // Same output as buildRenderEft, as a new PGEft on each call.
        return buildEft();
    }

    private PGEft buildEft() {
        PGEft eft = new PGEft();
        eft.gpu_cmd = GPU_CMD;
        eft.preview_cmd = eft.gpu_cmd;

        PGParam paramLevel = new PGParam();
        paramLevel.param_key = LEVEL;
        paramLevel.eft_gpu_cmd = HDR_AUTO_LEVEL;
        paramLevel.val = String.valueOf(mLevel);
        eft.eft_param_map.put(paramLevel.param_key, paramLevel);

        PGParam paramShadow = new PGParam();
        paramShadow.param_key = SHADOW;
        paramShadow.eft_gpu_cmd = HDR_LIGHT_L;
        paramShadow.val = String.valueOf(mShadow);
        eft.eft_param_map.put(paramShadow.param_key, paramShadow);

        PGParam paramHighlight = new PGParam();
        paramHighlight.param_key = HIGHLIGHT;
        paramHighlight.eft_gpu_cmd = HDR_LIGHT_L;
        paramHighlight.val = String.valueOf(mHighlight);
        eft.eft_param_map.put(paramHighlight.param_key, paramHighlight);

        return eft;
    }

    public PGEnhanceEffect() {

    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(LEVEL, this.getLevel());
            jsonObject.put(SHADOW, this.getShadow());
            jsonObject.put(HIGHLIGHT, this.getHighlight());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Fields are set in the order level, shadow, highlight, so a missing later key leaves
            // the earlier ones already updated when the exception is caught.
            this.setLevel((float)jsonObject.getDouble(LEVEL));
            this.setShadow((float)jsonObject.getDouble(SHADOW));
            this.setHighlight((float)jsonObject.getDouble(HIGHLIGHT));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void copyValue(PGEnhanceEffect effect) {
        // Copies all three fields, the same set the JSON round trip keeps.
        this.setHighlight(effect.getHighlight());
        this.setShadow(effect.getShadow());
        this.setLevel(effect.getLevel());
    }
}
