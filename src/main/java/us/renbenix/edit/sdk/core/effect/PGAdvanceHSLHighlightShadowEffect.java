/*
 * Holds a highlight and a shadow value for the LightZ_HSL GPU command and turns them into render
 * descriptions and JSON. Values come in through the setters, setParamValue or parseParamJson.
 * buildRenderEft and buildMakeEft both read the current fields into a fresh PGEft, with one
 * PGParam per value keyed by the plain parameter name. buildParamJson and parseParamJson use the
 * same two keys, so JSON written by one instance can restore another.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * 高光和阴影的滤镜
 */
public class PGAdvanceHSLHighlightShadowEffect extends PGAbsEffect {

    /**
     * Used both as the PGParam map key and as the JSON key, so renaming it changes the render
     * parameter and saved JSON together.
     */
    private static final String HIGH_LIGHT = "Highlight";
    private static final String SHADOW = "Shadow";
    private static final String GPU_CMD = "LightZ_HSL";

    /**
     * Not clamped: the getters below describe a -100 to 100 range with step 1 and 0 as no effect,
     * but nothing in this class enforces it.
     */
    private float mHighLight;
    private float mShadow;

    public PGAdvanceHSLHighlightShadowEffect() {
        // The effect key is the same string as the GPU command name.
        mEffectKey = GPU_CMD;
    }

    /**
     * 调亮最小值
     */
    public float getMinHighLight() {
        return -100.0f;
    }

    /**
     * 调亮最大值
     */
    public float getMaxHighLight() {
        return 100.0f;
    }

    public float getStepHighLight() {
        return 1f;
    }

    public float getNoEffectHighLight() {
        return 0f;
    }

    /**
     * 阴影最小值
     */
    public float getMinShadow() {
        return -100.0f;
    }

    /**
     * 阴影最大值
     */
    public float getMaxShadow() {
        return 100.0f;
    }

    public float getStepShadow() {
        return 1f;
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


    public float getHighLight() {
        return mHighLight;
    }

    public void setHighLight(float highLight) {
        mHighLight = highLight;
    }

    @Override
    public void setParamValue(String key, float value) {

        // Keys are matched case-sensitively; any other key, including null, leaves both fields
        // untouched.
        if (HIGH_LIGHT.equals(key)) {
            this.mHighLight = value;
        } else if (SHADOW.equals(key)) {
            this.mShadow = value;
        }

    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.gpu_cmd = GPU_CMD;
        eft.preview_cmd = eft.gpu_cmd;

        PGParam paramHighLight = new PGParam();
        paramHighLight.param_key = HIGH_LIGHT;
        paramHighLight.eft_gpu_cmd = GPU_CMD;
        // String.valueOf on a float gives forms such as "25.0" or "-100.0".
        paramHighLight.val = String.valueOf(mHighLight);
        eft.eft_param_map.put(paramHighLight.param_key, paramHighLight);

        PGParam paramShadow = new PGParam();
        paramShadow.param_key = SHADOW;
        paramShadow.eft_gpu_cmd = GPU_CMD;
        paramShadow.val = String.valueOf(mShadow);
        eft.eft_param_map.put(paramShadow.param_key, paramShadow);

        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        // Produces the same command and parameters as buildRenderEft, as a new PGEft on each call.
        return buildEft();
    }

    private PGEft buildEft() {
        PGEft eft = new PGEft();
        eft.gpu_cmd = GPU_CMD;
        eft.preview_cmd = eft.gpu_cmd;

        PGParam paramHighLight = new PGParam();
        paramHighLight.param_key = HIGH_LIGHT;
        paramHighLight.eft_gpu_cmd = GPU_CMD;
        paramHighLight.val = String.valueOf(mHighLight);
        eft.eft_param_map.put(paramHighLight.param_key, paramHighLight);

        PGParam paramShadow = new PGParam();
        paramShadow.param_key = SHADOW;
        paramShadow.eft_gpu_cmd = GPU_CMD;
        paramShadow.val = String.valueOf(mShadow);
        eft.eft_param_map.put(paramShadow.param_key, paramShadow);

        return eft;
    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Floats are widened to double for JSON, so 0.1f is stored as its double expansion
            // rather than 0.1, while whole steps such as 25 stay exact.
            jsonObject.put(HIGH_LIGHT, this.getHighLight());
            jsonObject.put(SHADOW, this.getShadow());
        } catch (JSONException e) {
            // The failure is only printed, and the returned JSON may then lack one or both keys.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Shadow is read before Highlight, so if only Highlight is missing the shadow is
            // already updated when the exception is caught; malformed JSON or a missing Shadow key
            // changes nothing.
            this.setShadow((float) jsonObject.getDouble(SHADOW));
            this.setHighLight((float) jsonObject.getDouble(HIGH_LIGHT));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void copyValue(PGAdvanceHSLHighlightShadowEffect effect) {
        // Copies both values from the given effect; a null argument throws NullPointerException.
        this.setHighLight(effect.getHighLight());
        this.setShadow(effect.getShadow());
    }

}
