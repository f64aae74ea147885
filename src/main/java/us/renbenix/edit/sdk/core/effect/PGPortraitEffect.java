/*
 * Holds a single portrait skin strength and turns it into either a render description or a JSON
 * string. Both build methods produce the same PGEft: command Portrait_Skin_Full for both preview
 * and GPU, with one PGParam keyed Strong that carries the value as text. The strength round-trips
 * through buildParamJson and parseParamJson, and copyValue transfers it between instances.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGPortraitEffect extends PGAbsEffect {

    private float mStrong;
    private static final String GPU_CMD = "Portrait_Skin_Full";
    private static final String STRONG = "Strong";

    /**
     * Slider bounds run from 0 to 1 in steps of 0.01, which gives 100 steps; the no-effect value
     * equals the minimum.
     */
    public float getMinStrong() {
        return 0.0f;
    }

    public float getMaxStrong() {
        return 1.0f;
    }

    public float getStepStrong() {
        return 0.01f;
    }

    public float getNoEffectStrong() {
        return 0f;
    }

    public float getStrong() {
        return mStrong;
    }

    public void setStrong(float strong) {
        mStrong = strong;
    }

    /**
     * The key is ignored, so any key sets the strength.
     */
    @Override
    public void setParamValue(String key, float value) {
        mStrong = value;
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.gpu_cmd = GPU_CMD;
        eft.preview_cmd = eft.gpu_cmd;
        PGParam param = new PGParam();
        param.param_key = STRONG;
        param.eft_gpu_cmd = GPU_CMD;
        // String.valueOf gives the float's shortest decimal form, so 0.5f becomes "0.5".
        param.val = String.valueOf(mStrong);
        eft.eft_param_map.put(param.param_key, param);
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        return buildEft();
    }

    private PGEft buildEft() {
        PGEft eft = new PGEft();
        eft.gpu_cmd = GPU_CMD;
        eft.preview_cmd = eft.gpu_cmd;
        PGParam param = new PGParam();
        param.param_key = STRONG;
        param.eft_gpu_cmd = GPU_CMD;
        param.val = String.valueOf(mStrong);
        eft.eft_param_map.put(param.param_key, param);
        return eft;
    }

    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STRONG, getStrong());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * getDouble throws when Strong is missing or not numeric; the exception is caught and printed,
     * and the previous strength stays.
     */
    @Override
    public void parseParamJson(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            setStrong((float) jsonObj.getDouble(STRONG));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void copyValue(PGPortraitEffect other) {
        setStrong(other.getStrong());
    }
}
