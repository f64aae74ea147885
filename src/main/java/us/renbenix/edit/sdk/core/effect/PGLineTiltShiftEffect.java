/*
 * Builds a linear tilt-shift description that combines two blur commands and a sharpening step.
 * Center, strength, angle and the two ranges are plain fields. buildRenderEft and buildMakeEft
 * produce the same six parameters from them, keyed by command name plus parameter name. Only the
 * center is saved to and restored from JSON, so after parseParamJson the other settings keep
 * whatever values the object already holds.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGLineTiltShiftEffect extends PGAbsEffect {

	/**
	 * JSON keys; only the center coordinates have one.
	 */
	private static final String PARAM_KEY_CENTER_X = "centerX";
	private static final String PARAM_KEY_CENTER_Y = "centerY";
	/**
	 * x坐标
	 */
	private float mCenterX = 0.5F;

	/**
	 * y坐标
	 */
	private float mCenterY = 0.5F;

	/**
	 * 强度
	 */
	private float mStrong = 1F;

	/**
	 * 角度
	 */
	private float mAngle = 0F;

	/**
	 * 无模糊范围
	 */
	private float mNoBlurRange = 0.15F;

	/**
	 * 模糊渐变范围
	 */
	private float mGradientBlurRange = 0.35F;

	/**
	 * Setters store values unchecked; nothing clamps the center, angle or ranges.
	 */
	public float getAngle() {
		return mAngle;
	}

	public void setAngle(float mAngle) {
		this.mAngle = mAngle;
	}

	/**
	 * @return the mCenterX
	 */
	public float getCenterX() {
		return mCenterX;
	}

	/**
	 * @param mCenterX
	 *            the mCenterX to set
	 */
	public void setCenterX(float mCenterX) {
		this.mCenterX = mCenterX;
	}

	/**
	 * @return the mCenterY
	 */
	public float getCenterY() {
		return mCenterY;
	}

	/**
	 * @param mCenterY
	 *            the mCenterY to set
	 */
	public void setCenterY(float mCenterY) {
		this.mCenterY = mCenterY;
	}

	public float getStrong() {
		return mStrong;
	}

	public void setStrong(float mStrong) {
		this.mStrong = mStrong;
	}

	

	public float getNoBlurRange() {
		return mNoBlurRange;
	}

	public float getGradientBlurRange() {
		return mGradientBlurRange;
	}

	public void setNoBlurRange(float mNoBlurRange) {
		this.mNoBlurRange = mNoBlurRange;
	}

	public void setGradientBlurRange(float mGradientBlurRange) {
		this.mGradientBlurRange = mGradientBlurRange;
	}

	@Override
	public PGEft buildRenderEft() {

		// No gpu_cmd or preview_cmd is set. Each parameter carries its own command in eft_gpu_cmd,
		// and the description is identified by eft_key and eft_pkg_key.
		PGEft eft = new PGEft();
		eft.eft_key = "TiltShift_All_Line";
		eft.eft_pkg_key = "TiltShift_Line";

		PGParam param = new PGParam();
		param.param_key = "Strong";
		param.eft_gpu_cmd = "TiltShiftLine_BBlur";
		param.val = String.valueOf(mStrong);
		// Keys combine command and name because both blur commands use tiltShiftLineParam1 and
		// tiltShiftLineParam2. Keying by name alone would let the second command's entries
		// overwrite the first's.
		eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

		param = new PGParam();
		param.param_key = "tiltShiftLineParam1";
		param.eft_gpu_cmd = "TiltShiftLine_BBlur";
		// Center is sent as "x, y"; with the defaults this is "0.5, 0.5".
		param.val = mCenterX + ", " + mCenterY;
		eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

		param = new PGParam();
		param.param_key = "tiltShiftLineParam2";
		param.eft_gpu_cmd = "TiltShiftLine_BBlur";
		// Sent as "angle, no-blur range, gradient range"; the defaults give "0.0, 0.15, 0.35".
		param.val = mAngle + ", " + mNoBlurRange + ", " + mGradientBlurRange;
		eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

		param = new PGParam();
		param.param_key = "tiltShiftLineParam1";
		param.eft_gpu_cmd = "TiltShiftLine_Single";
		param.val = mCenterX + ", " + mCenterY;
		eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

		param = new PGParam();
		param.param_key = "tiltShiftLineParam2";
		param.eft_gpu_cmd = "TiltShiftLine_Single";
		// The single-pass command uses the same angle and no-blur range but a fixed gradient width
		// of 0.05, so the defaults give "0.0, 0.15, 0.05".
		param.val = mAngle + ", " + mNoBlurRange + ", 0.05";
		eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

		param = new PGParam();
		param.param_key = "sharpness";
		param.eft_gpu_cmd = "FastSharpen_AutoFit";
		// Sharpening is fixed at 0.5 and does not follow any field.
		param.val = "0.5";
		eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

		return eft;

	}

	@Override
	public PGEft buildMakeEft() {
		// Same parameters and keys as buildRenderEft; edit both together to keep preview and
		// output matching.
		PGEft eft = new PGEft();
		eft.eft_key = "TiltShift_All_Line";
		eft.eft_pkg_key = "TiltShift_Line";

		PGParam param = new PGParam();
		param.param_key = "Strong";
		param.eft_gpu_cmd = "TiltShiftLine_BBlur";
		param.val = String.valueOf(mStrong);
		eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

		param = new PGParam();
		param.param_key = "tiltShiftLineParam1";
		param.eft_gpu_cmd = "TiltShiftLine_BBlur";
		param.val = mCenterX + ", " + mCenterY;
		eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

		param = new PGParam();
		param.param_key = "tiltShiftLineParam2";
		param.eft_gpu_cmd = "TiltShiftLine_BBlur";
		param.val = mAngle + ", " + mNoBlurRange + ", " + mGradientBlurRange;
		eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

		param = new PGParam();
		param.param_key = "tiltShiftLineParam1";
		param.eft_gpu_cmd = "TiltShiftLine_Single";
		param.val = mCenterX + ", " + mCenterY;
		eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

		param = new PGParam();
		param.param_key = "tiltShiftLineParam2";
		param.eft_gpu_cmd = "TiltShiftLine_Single";
		param.val = mAngle + ", " + mNoBlurRange + ", 0.05";
		eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

		param = new PGParam();
		param.param_key = "sharpness";
		param.eft_gpu_cmd = "FastSharpen_AutoFit";
		param.val = "0.5";
		eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

		return eft;
	}

	@Override
	public String buildParamJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(PARAM_KEY_CENTER_X, getCenterX());
			jsonObject.put(PARAM_KEY_CENTER_Y, getCenterY());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public void parseParamJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing centerX leaves both coordinates unchanged; a missing centerY leaves only
			// centerY unchanged.
			setCenterX((float) jsonObject.getDouble(PARAM_KEY_CENTER_X));
			setCenterY((float) jsonObject.getDouble(PARAM_KEY_CENTER_Y));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void copyValue(PGLineTiltShiftEffect effect) {
		// Copies strength, angle, center and both ranges.
		this.setStrong(effect.getStrong());
		this.setAngle(effect.getAngle());
		this.setCenterX(effect.getCenterX());
		this.setCenterY(effect.getCenterY());
		this.setGradientBlurRange(effect.getGradientBlurRange());
		this.setNoBlurRange(effect.getNoBlurRange());
	}

}
