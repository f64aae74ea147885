/*
 * Turns three face-whitening settings into GPU effect descriptions and saves them as JSON.
 * buildRenderEft describes a "SkinSoft2" pass and buildMakeEft a "Portrait_Skin_Full" pass. Each
 * returns a new PGEft built from the current fields at call time, with its parameter map keyed by
 * each parameter's own name. buildParamJson and parseParamJson round-trip the skin, strong and
 * white levels under the keys below.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGFaceWhiteningEffect extends PGAbsEffect {
	
	private static final String PARAM_KEY_SKIN_LEVEL = "skinLevel";
	private static final String PARAM_KEY_STRONG_LEVEL = "strongLevel";
	private static final String PARAM_KEY_WHITE_LEVEL = "whiteLevel";

	public PGFaceWhiteningEffect() {
		mEffectKey = "C360_Face_Whitening";
	}

	//皮肤级别
	private int mSkinLevel;
	public int getSkinLevel() {
		return mSkinLevel;
	}
	public void setSkinLevel(int skinLevel) {
		mSkinLevel = skinLevel;
	}

	//强度级别
	private float mStrongLevel;
	public float getStrongLevel() {
		return mStrongLevel;
	}
	public void setStrongLevel(float strongLevel) {
		mStrongLevel = strongLevel;
	}

	//美白级别
	private float mWhiteLevel;
	public float getWhiteLevel() {
		return mWhiteLevel;
	}
	public void setWhiteLevel(float whiteLevel) {
		mWhiteLevel = whiteLevel;
	}

	@Override
	public PGEft buildRenderEft() {
		PGEft eft = new PGEft();
		eft.preview_cmd = "SkinSoft2";
		eft.gpu_cmd = "SkinSoft2";
		
		PGParam param = new PGParam();
		param.param_key = "Curve0";
		param.eft_gpu_cmd = "SkinSoft2";
		// The skin level becomes the curve's output at input 127, after a fixed point 10=0; a skin
		// level of 60 gives "<A>10=0, 127=60</A>".
		param.val = "<A>10=0, 127=" + mSkinLevel + "</A>";
		eft.eft_param_map.put(param.param_key, param);
		
		param = new PGParam();
		param.param_key = "whiteLevel";
		param.eft_gpu_cmd = "SkinSoft2";
		param.val = String.valueOf(mWhiteLevel);
		eft.eft_param_map.put(param.param_key, param);
		
		return eft;
	}

	@Override
	public PGEft buildMakeEft() {
		PGEft eft = new PGEft();
		eft.preview_cmd = "Portrait_Skin_Full";
		eft.gpu_cmd = "Portrait_Skin_Full";
		
		PGParam param = new PGParam();
		param.param_key = "Curve0";
		param.eft_gpu_cmd = "Portrait_Skin_Full";
		// The make curve has only the 127 point, with no fixed point at 10; a skin level of 60
		// gives "<A>127=60</A>".
		param.val = "<A>127=" + mSkinLevel + "</A>";
		eft.eft_param_map.put(param.param_key, param);
		
		param = new PGParam();
		param.param_key = "Strong";
		param.eft_gpu_cmd = "Portrait_Skin_Full";
		param.val = "0.7";
		eft.eft_param_map.put(param.param_key, param);
		
		param = new PGParam();
		param.param_key = "whiteLevel";
		param.eft_gpu_cmd = "Portrait_Skin_Full";
		// The make pass lowers the white level by 0.1, so a white level of 0.5 is sent as 0.5 -
		// 0.1, printed "0.4".
		param.val = String.valueOf(mWhiteLevel - 0.1F);
		eft.eft_param_map.put(param.param_key, param);
		
		return eft;
	}

	@Override
	public String buildParamJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(PARAM_KEY_WHITE_LEVEL, getWhiteLevel());
			jsonObject.put(PARAM_KEY_STRONG_LEVEL, getStrongLevel());
			jsonObject.put(PARAM_KEY_SKIN_LEVEL, getSkinLevel());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public void parseParamJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Keys are read in this order inside one try, so a missing or non-numeric key stops
			// the rest. If whiteLevel is absent, the skin level is already updated while the white
			// and strong levels keep their old values.
			setSkinLevel(jsonObject.getInt(PARAM_KEY_SKIN_LEVEL));
			setWhiteLevel((float)jsonObject.getDouble(PARAM_KEY_WHITE_LEVEL));
			setStrongLevel((float)jsonObject.getDouble(PARAM_KEY_STRONG_LEVEL));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
