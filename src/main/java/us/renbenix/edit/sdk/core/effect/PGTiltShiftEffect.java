/*
 * Describes a circular tilt-shift blur by a centre, a clear radius, a fade band and a strength,
 * and turns them into PGEft descriptions for the rendering engine. buildRenderEft gives a preview
 * description run by one fast command. buildMakeEft gives a full-output description that spreads
 * the same circle over a blur command, a single-pass command and a sharpen command. Only the
 * centre goes through the JSON methods, so radii and strength are not carried by buildParamJson or
 * restored by parseParamJson.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGTiltShiftEffect extends PGAbsEffect {

    private static final String PARAM_KEY_CENTER_X = "centerX";
    private static final String PARAM_KEY_CENTER_Y = "centerY";

    private float mCenterX;
    private float mCenterY;

    /**
     * Default clear radius and fade band; both builders send these values until a setter replaces
     * them.
     */
    private float mNoBlurRange = 0.15f;
    private float mGradientBlurRange = 0.35f;

    /**
     * Starts at 0 and is read only by buildMakeEft, so the preview description carries no
     * strength.
     */
    private float mStrong;

    public float getCenterX() {
        return mCenterX;
    }

    public void setCenterX(float centerX) {
        mCenterX = centerX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public void setCenterY(float centerY) {
        mCenterY = centerY;
    }

    public float getStrong() {
        return mStrong;
    }

    public void setStrong(float strong) {
        mStrong = strong;
    }

    public float getNoBlurRange() {
        return mNoBlurRange;
    }

    public float getGradientBlurRange() {
        return mGradientBlurRange;
    }

    public void setNoBlurRange(float noBlurRange) {
        mNoBlurRange = noBlurRange;
    }

    public void setGradientBlurRange(float gradientBlurRange) {
        mGradientBlurRange = gradientBlurRange;
    }

    /**
     * Map keys here are bare parameter names, which stay distinct because the two parameters have
     * different names.
     */
    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_All";

        eft.preview_cmd = "TiltShiftCircle_Fast";
        eft.gpu_cmd = "TiltShiftCircle_Fast";

        PGParam param = new PGParam();
        param.param_key = "guassFrame";
        param.eft_gpu_cmd = "TiltShiftCircle_Fast";
        param.val = "<PyramidLevel>4</PyramidLevel><StandLength>200</StandLength><StandAmount>5</StandAmount>";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftCircleParam";
        param.eft_gpu_cmd = "TiltShiftCircle_Fast";
        // Centre, clear radius and fade band joined with ", ": a centre of 0.5, 0.4 with the
        // defaults gives "0.5, 0.4, 0.15, 0.35".
        param.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + mGradientBlurRange;
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();

        eft.eft_key = "TiltShift_All_Circle";
        eft.eft_pkg_key = "TiltShift_All";

        PGParam param = new PGParam();
        param.param_key = "Strong";
        param.eft_gpu_cmd = "TiltShiftCircle_BBlur";
        param.val = String.valueOf(mStrong);
        // Keys join the command and the parameter name because tiltShiftCircleParam is sent to two
        // commands; with the name alone as key, the second put would replace the first.
        eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftCircleParam";
        param.eft_gpu_cmd = "TiltShiftCircle_BBlur";
        param.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + mGradientBlurRange;
        eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftCircleParam";
        param.eft_gpu_cmd = "TiltShiftCircle_Single";
        // The single pass takes the same centre and clear radius but a fixed fade band of 0.05
        // instead of mGradientBlurRange.
        param.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", 0.05";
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
            // org.json put rejects a NaN or infinite number with a JSONException; it is only
            // printed, so the returned text then lacks that key and any key after it.
            jsonObject.put(PARAM_KEY_CENTER_X, getCenterX());
            jsonObject.put(PARAM_KEY_CENTER_Y, getCenterY());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
        try {
            JSONObject json = new JSONObject(paramJson);
            // A missing or non-numeric key throws before its setter runs, so a missing centerY
            // still leaves centerX updated, while malformed JSON changes nothing.
            setCenterX((float) json.getDouble(PARAM_KEY_CENTER_X));
            setCenterY((float) json.getDouble(PARAM_KEY_CENTER_Y));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
