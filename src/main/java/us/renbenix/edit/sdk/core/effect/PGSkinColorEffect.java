/*
 * Holds one white level and turns it into a SkinWhitening GPU effect or a one-key JSON string.
 * buildRenderEft and buildMakeEft build identical effects, and buildParamJson and parseParamJson
 * round-trip the level, e.g. 0.5 becomes {"whiteLevel":0.5} and back.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGSkinColorEffect extends PGAbsEffect{

    /**
     * Stays 0 until it is set or parsed.
     */
    private float mWhiteLevel;
    private static final String PARAM_KEY_WHITE_LEVEL="whiteLevel";


    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.preview_cmd = "SkinWhitening";
        eft.gpu_cmd = "SkinWhitening";

		//美白
        PGParam whiteLevel = new PGParam();
        whiteLevel.param_key = PARAM_KEY_WHITE_LEVEL;
        whiteLevel.eft_gpu_cmd = "SkinWhitening";
        whiteLevel.val = String.valueOf(mWhiteLevel);
        eft.eft_param_map.put(whiteLevel.param_key, whiteLevel);
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        eft.preview_cmd = "SkinWhitening";
        eft.gpu_cmd = "SkinWhitening";
		//美白
        PGParam whiteLevel = new PGParam();
        whiteLevel.param_key = PARAM_KEY_WHITE_LEVEL;
        whiteLevel.eft_gpu_cmd = "SkinWhitening";
        whiteLevel.val = String.valueOf(mWhiteLevel);
        eft.eft_param_map.put(whiteLevel.param_key, whiteLevel);
        return eft;
    }

    @Override
    public String buildParamJson() {
        JSONObject json=new JSONObject();
        try {
            // The float widens to double; a NaN or infinite level makes put throw, which is
            // caught, and the result is then "{}".
            json.put(PARAM_KEY_WHITE_LEVEL,getWhiteLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
        try {
            // Malformed JSON, a missing key or a non-numeric value throws JSONException, which is
            // printed and leaves the current level unchanged.
            JSONObject json=new JSONObject(paramJson);
            double whiteLevel =json.getDouble(PARAM_KEY_WHITE_LEVEL);
            setWhiteLevel((float) whiteLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public float getWhiteLevel() {
        return mWhiteLevel;
    }

    public void setWhiteLevel(float whiteLevel) {
        mWhiteLevel = whiteLevel;
    }
}
