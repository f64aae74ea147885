/*
 * Controls a single sharpness value for the "FastSharpen_AutoFit" GPU command. buildRenderEft and
 * buildMakeEft, through buildEft, produce identical descriptions, each with one "sharpness"
 * parameter read from the current field. The JSON methods save and restore that same value.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGFastSharpenEffect extends PGAbsEffect {

	private static final String SHARPNESS = "sharpness";
	private static final String GPU_CMD = "FastSharpen_AutoFit";

	/**
	 * The min, max, step and no-effect getters describe a 0 to 1 range in steps of 0.01, with 0
	 * meaning no sharpening; the setters do not enforce this range.
	 */
	public float getMinSharpness() {
		return 0.0F;
	}

	public float getMaxSharpness() {
		return 1.0F;
	}

	public float getStepSharpness() {
		return 0.01F;
	}

	public float getNoEffectSharpness() {
		return 0.0F;
	}

	public float getSharpness() {
		return mSharpness;
	}

	public void setSharpness(float mSharpness) {
		this.mSharpness = mSharpness;
	}

	private float mSharpness;

	@Override
	public void setParamValue(String key, float val) {
		// The key is ignored: any key sets the sharpness.
		mSharpness = val;
	}

	@Override
	public PGEft buildRenderEft() {
		PGEft eft = new PGEft();
		eft.gpu_cmd = GPU_CMD;
		eft.preview_cmd = eft.gpu_cmd;
		PGParam param = new PGParam();
		param.param_key = SHARPNESS;
		param.eft_gpu_cmd = GPU_CMD;
		param.val = String.valueOf(mSharpness);
		eft.eft_param_map.put(param.param_key, param);
		return eft;
	}

	@Override
	public PGEft buildMakeEft() {
		return this.buildEft();
	}

	/**
	 * 制作eft
	 */
	private PGEft buildEft() {
		PGEft eft = new PGEft();
		eft.gpu_cmd = GPU_CMD;
		eft.preview_cmd = eft.gpu_cmd;
		PGParam param = new PGParam();
		param.param_key = SHARPNESS;
		param.eft_gpu_cmd = GPU_CMD;
		// Same output as buildRenderEft; a sharpness of 0.3 is sent as "0.3".
		param.val = String.valueOf(mSharpness);
		eft.eft_param_map.put(param.param_key, param);
		return eft;
	}

	@Override
	public String buildParamJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(SHARPNESS, getSharpness());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public void parseParamJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// If the key is missing or not numeric, the exception is printed and the current
			// sharpness is kept.
			setSharpness((float) jsonObject.getDouble(SHARPNESS));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void copyValue(PGFastSharpenEffect effect) {
		this.setSharpness(effect.getSharpness());
	}

}
