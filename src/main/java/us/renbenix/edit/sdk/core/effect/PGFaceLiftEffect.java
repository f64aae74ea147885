/*
 * Holds the eye and mouth positions and the thin and eye levels of a face-slimming effect, and
 * turns them into a render command and a JSON string. Both build methods pass the three points and
 * the thin level to PGThinFaceAnalyzer. They then join the command name, chosen by precision, to
 * the analyzer's result after a semicolon. buildParamJson and parseParamJson round-trip the same
 * eight fields under the PARAM_KEY names.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.utils.PGThinFaceAnalyzer;
import us.renbenix.edit.sdk.core.utils.PGThinFaceAnalyzer.PointType;

/**
 * 瘦脸
 */
public class PGFaceLiftEffect extends PGAbsEffect{
	/**
	 * Copied into new PointType objects on each build and passed unchanged to the analyzer; all
	 * default to 0 until set.
	 */
	private double mLeftEyeX,mLeftEyeY,mRightEyeX,mRightEyeY,mMouthX,mMouthY;
	/**
	 * Holds the value after setThinLevel's 0.6 factor, and this scaled value is what both build
	 * methods give the analyzer.
	 */
	private float mThinLevel = 0;
    /**
     * Kept exactly as given and sent as the text of the eyeStrong parameter.
     */
    private float mEyeLevel = 0;
	
	/**
	 * Shared by buildParamJson and parseParamJson, so renaming a key makes previously saved JSON
	 * fail to load at that key.
	 */
	private static final String PARAM_KEY_LEFT_EYE_X = "leftEyeX";
	private static final String PARAM_KEY_LEFT_EYE_Y = "leftEyeY";
	private static final String PARAM_KEY_RIGHT_EYE_X = "rightEyeX";
	private static final String PARAM_KEY_RIGHT_EYE_Y = "rightEyeY";
	private static final String PARAM_KEY_MOUTH_X = "mouthX";
	private static final String PARAM_KEY_MOUTH_Y = "mouthY";
	private static final String PARAM_KEY_THIN_LEVEL = "thinLevel";
    private static final String PARAM_KEY_EYE_LEVEL = "eyeLevel";

	public PGFaceLiftEffect() {
		
	}
	

	public double getLeftEyeX() {
		return mLeftEyeX;
	}

	public void setLeftEyeX(double leftEyeX) {
		this.mLeftEyeX = leftEyeX;
	}

	public double getLeftEyeY() {
		return mLeftEyeY;
	}

	public void setLeftEyeY(double leftEyeY) {
		this.mLeftEyeY = leftEyeY;
	}

	public double getRightEyeX() {
		return mRightEyeX;
	}

	public void setRightEyeX(double rightEyeX) {
		this.mRightEyeX = rightEyeX;
	}

	public double getRightEyeY() {
		return mRightEyeY;
	}

	public void setRightEyeY(double rightEyeY) {
		this.mRightEyeY = rightEyeY;
	}

	public double getMouthX() {
		return mMouthX;
	}

	public void setMouthX(double mouthX) {
		this.mMouthX = mouthX;
	}

	public double getMouthY() {
		return mMouthY;
	}

	public void setMouthY(double mouthY) {
		this.mMouthY = mouthY;
	}

	public float getThinLevel() {
		return mThinLevel;
	}

	public void setThinLevel(float thinLevel) {
		// Stores 60% of the given level, so setThinLevel(10) keeps 6.0. getThinLevel and
		// buildParamJson return this scaled value, which parseParamJson restores as it is.
		this.mThinLevel = thinLevel * 0.6F;
	}

    public float getEyeLevel() {
        return mEyeLevel;
    }

    public void setEyeLevel(float mEyeLevel) {
        this.mEyeLevel = mEyeLevel;
    }

    /**
     * Builds a new PGEft from the current fields on each call, so setter calls made afterwards
     * affect only effects built later.
     */
    @Override
	public PGEft buildRenderEft() {
		PGEft eft = new PGEft();
		PointType leftEye = new PointType();
		leftEye.x = mLeftEyeX;
		leftEye.y = mLeftEyeY;
		PointType rightEye = new PointType();
		rightEye.x = mRightEyeX;
		rightEye.y = mRightEyeY;
		PointType mouth = new PointType();
		mouth.x = mMouthX;
		mouth.y = mMouthY;
		PGThinFaceAnalyzer analyzer = new PGThinFaceAnalyzer(leftEye, rightEye, mouth);
		analyzer.setThinFaceLevel(mThinLevel);
		String thinFaceParams = analyzer.execCalc();
		
		String faceLiftCmd = "Portrait_FaceLift";
		// A precision of 1 selects the "Portrait_FaceLift_M" variant. The eyeStrong parameter is
		// bound to whichever name is chosen, so it must use faceLiftCmd and not the bare name.
		if (getPrecision() == 1) {
			faceLiftCmd = faceLiftCmd + "_M";
		}
		// Stored in eft_param_map under its own param_key, so with mEyeLevel 0.5 the entry
		// "eyeStrong" holds "0.5".
		PGParam param = new PGParam();
		param.param_key = "eyeStrong";
		param.eft_gpu_cmd = faceLiftCmd;
		param.val = String.valueOf(mEyeLevel);
		eft.eft_param_map.put(param.param_key, param);

		// Preview and final commands are identical: with precision 1 both are
		// "Portrait_FaceLift_M;" followed by the analyzer's string.
		eft.preview_cmd = faceLiftCmd+";"+thinFaceParams;
		eft.gpu_cmd = faceLiftCmd+";"+thinFaceParams;
		
		return eft;
	}

	/**
	 * Produces the same PGEft as buildRenderEft from the same fields. The two bodies are separate
	 * copies and need to change together.
	 */
	@Override
	public PGEft buildMakeEft() {
		PGEft eft = new PGEft();
		PointType leftEye = new PointType();
		leftEye.x = mLeftEyeX;
		leftEye.y = mLeftEyeY;
		PointType rightEye = new PointType();
		rightEye.x = mRightEyeX;
		rightEye.y = mRightEyeY;
		PointType mouth = new PointType();
		mouth.x = mMouthX;
		mouth.y = mMouthY;
		PGThinFaceAnalyzer analyzer = new PGThinFaceAnalyzer(leftEye, rightEye, mouth);
		analyzer.setThinFaceLevel(mThinLevel);
		String thinFaceParams = analyzer.execCalc();
		
		String faceLiftCmd = "Portrait_FaceLift";
		if (getPrecision() == 1) {
			faceLiftCmd = faceLiftCmd + "_M";
		}
        PGParam param = new PGParam();
        param.param_key = "eyeStrong";
        param.eft_gpu_cmd = faceLiftCmd;
        param.val = String.valueOf(mEyeLevel);
        eft.eft_param_map.put(param.param_key, param);

		eft.preview_cmd = faceLiftCmd+";"+thinFaceParams;
		eft.gpu_cmd = faceLiftCmd+";"+thinFaceParams;
		
		return eft;
	}
	
	/**
	 * JSONObject.put throws JSONException for a NaN or infinite value. The exception is only
	 * printed, and the keys written before it are still returned.
	 */
	@Override
	public String buildParamJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(PARAM_KEY_LEFT_EYE_X, getLeftEyeX());
			jsonObject.put(PARAM_KEY_LEFT_EYE_Y, getLeftEyeY());
			jsonObject.put(PARAM_KEY_RIGHT_EYE_X, getRightEyeX());
			jsonObject.put(PARAM_KEY_RIGHT_EYE_Y, getRightEyeY());
			jsonObject.put(PARAM_KEY_MOUTH_X, getMouthX());
			jsonObject.put(PARAM_KEY_MOUTH_Y, getMouthY());
			jsonObject.put(PARAM_KEY_THIN_LEVEL, getThinLevel());
			jsonObject.put(PARAM_KEY_EYE_LEVEL, getEyeLevel());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Reads the keys in order. The first missing or non-numeric key throws JSONException, which is
	 * printed, so fields read before it change and the rest keep their old values.
	 */
	@Override
	public void parseParamJson(String paramJson) {
		try {
			JSONObject jsonObject = new JSONObject(paramJson);
			setLeftEyeX(jsonObject.getDouble(PARAM_KEY_LEFT_EYE_X));
			setLeftEyeY(jsonObject.getDouble(PARAM_KEY_LEFT_EYE_Y));
			setRightEyeX(jsonObject.getDouble(PARAM_KEY_RIGHT_EYE_X));
			setRightEyeY(jsonObject.getDouble(PARAM_KEY_RIGHT_EYE_Y));
			setMouthX(jsonObject.getDouble(PARAM_KEY_MOUTH_X));
			setMouthY(jsonObject.getDouble(PARAM_KEY_MOUTH_Y));
			// Assigned directly, not through setThinLevel, which would scale it again: a saved 6.0
			// would load as 3.6 and shrink on every save and load.
			mThinLevel = (float) jsonObject.getDouble(PARAM_KEY_THIN_LEVEL);
			setEyeLevel((float) jsonObject.getDouble(PARAM_KEY_EYE_LEVEL));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
