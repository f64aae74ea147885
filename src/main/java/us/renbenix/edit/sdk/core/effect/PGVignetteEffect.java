/*
 * Keeps four vignette values (range, vignette strength, center strength and scale) and turns them
 * into a PGEft for the LightZ_Vignette GPU command, with identical output for the render and make
 * paths. Fixed getters give the minimum, maximum, step and no-effect value for the two strength
 * controls, and setParamValue updates either strength by its key. buildParamJson and
 * parseParamJson save and restore all four values, while copyValue copies only the two strengths.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGVignetteEffect extends PGAbsEffect {
    private static final String PARAM_KEY_RANGE = "range";
    private static final String PARAM_KEY_VIGNETTE_STRONG = "vignetteStrong";
    private static final String PARAM_KEY_VIGNETTE_SCALE = "vignetteScale";
    private static final String PARAM_KEY_CENTER_STRONG = "centerStrong";

    /**
     * Range and scale start at 0.90 and 0.70 and are not reachable through setParamValue; the two
     * strengths start at 0.0, equal to their no-effect values.
     */
    private float mRange = 0.90f;
    private float mVignetteStrong;
    private float mCenterStrong;
    private float mVignetteScale = 0.70f;

    public PGVignetteEffect() {
        // Sets the effect key field inherited from PGAbsEffect.
        mEffectKey = "C360_Vignette";
    }

    /**
     * These bounds are reported to callers only; the setters and setParamValue do not clamp, so a
     * value like 1.5f is stored and sent as "1.5".
     */
    public float getMinVignetteStrong(){
        return 0.0f;
    }

    public float getMaxVignetteStrong(){
        return 1.0F;
    }

    public float getStepVignetteStrong(){
        return 0.01f;
    }

    public float getNoEffectVignetteStrong(){
        return 0.0f;
    }

    public float getMinCenterStrong(){
        return 0.0f;
    }

    public float getMaxCenterStrong(){
        return 1.0f;
    }

    public float getStepCenterStrong(){
        return 0.01f;
    }

    public float getNoEffectCenterStrong(){
        return 0.0f;
    }

    public float getRange() {
        return mRange;
    }

    public void setRange(float mRange) {
        this.mRange = mRange;
    }

    public float getCenterStrong() {
        return mCenterStrong;
    }

    public void setCenterStrong(float mCenterStrong) {
        this.mCenterStrong = mCenterStrong;
    }

    public float getVignetteStrong() {
        return mVignetteStrong;
    }

    public void setVignetteStrong(float mVignetteStrong) {
        this.mVignetteStrong = mVignetteStrong;
    }

    public float getVignetteScale() {
        return mVignetteScale;
    }

    public void setVignetteScale(float mVignetteScale) {
        this.mVignetteScale = mVignetteScale;
    }

    /**
     * Only "vignetteStrong" and "centerStrong" are handled; "range", "vignetteScale" or any other
     * key is ignored without error.
     */
    @Override
    public void setParamValue(String key, float value) {
        if(PARAM_KEY_VIGNETTE_STRONG.equals(key)){
            mVignetteStrong = value;
        }else if(PARAM_KEY_CENTER_STRONG.equals(key)){
            mCenterStrong = value;
        }
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.gpu_cmd = "LightZ_Vignette";
        // The preview command is set to the same string as the GPU command.
        eft.preview_cmd = eft.gpu_cmd;

        PGParam param = new PGParam();
        // The PGEft key is "vignetteRange", while the JSON key for the same value is "range".
        param.param_key = "vignetteRange";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mRange);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_VIGNETTE_STRONG;
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mVignetteStrong);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_CENTER_STRONG;
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mCenterStrong);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_VIGNETTE_SCALE;
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mVignetteScale);
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    /**
     * Delegates to buildEft, whose body matches buildRenderEft, so any change to the params must
     * be made in both builders.
     */
    @Override
    public PGEft buildMakeEft() {
        return buildEft();
    }

    private PGEft buildEft() {
        PGEft eft = new PGEft();
        eft.gpu_cmd = "LightZ_Vignette";
        eft.preview_cmd = eft.gpu_cmd;

        PGParam param = new PGParam();
        param.param_key = "vignetteRange";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mRange);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_VIGNETTE_STRONG;
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mVignetteStrong);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_CENTER_STRONG;
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mCenterStrong);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = PARAM_KEY_VIGNETTE_SCALE;
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mVignetteScale);
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    /**
     * Floats are widened to double by put, and NaN or infinite values make put throw, which leaves
     * the later keys out of the returned string.
     */
    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_KEY_RANGE, getRange());
            jsonObject.put(PARAM_KEY_CENTER_STRONG, getCenterStrong());
            jsonObject.put(PARAM_KEY_VIGNETTE_STRONG, getVignetteStrong());
            jsonObject.put(PARAM_KEY_VIGNETTE_SCALE, getVignetteScale());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
        try {
            // Parsing throws before any setter runs on malformed text; a missing or non-numeric
            // key stops the sequence, leaving earlier fields updated and later ones unchanged.
            JSONObject jsonObject = new JSONObject(paramJson);
            setRange((float)jsonObject.getDouble(PARAM_KEY_RANGE));
            setCenterStrong((float)jsonObject.getDouble(PARAM_KEY_CENTER_STRONG));
            setVignetteStrong((float)jsonObject.getDouble(PARAM_KEY_VIGNETTE_STRONG));
            setVignetteScale((float)jsonObject.getDouble(PARAM_KEY_VIGNETTE_SCALE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only the two strengths, so range and scale keep this object's own values; a null
     * argument throws NullPointerException on the first getter call.
     */
    public void copyValue(PGVignetteEffect effect){
        setCenterStrong(effect.getCenterStrong());
        setVignetteStrong(effect.getVignetteStrong());
    }
}
