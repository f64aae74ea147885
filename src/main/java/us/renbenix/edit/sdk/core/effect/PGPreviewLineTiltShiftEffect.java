/*
 * Holds the center, angle and two range widths of a straight-line tilt-shift mask and packs them
 * into a PGEft for the TiltShiftLine_Mask command in the TiltShift_All_MASK package.
 * buildRenderEft and buildMakeEft produce identical objects carrying two text parameters. JSON
 * stores only the center, while copyValue transfers every field, including a strength that no
 * build method reads.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGPreviewLineTiltShiftEffect extends PGAbsEffect {

    private static final String PARAM_KEY_CENTER_X = "centerX";
    private static final String PARAM_KEY_CENTER_Y = "centerY";

    private float mAngle = 0f;

    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;
    /**
     * Default strength is 1.0. It is not written into either PGEft or the JSON, and it is only
     * read and written through its accessors and copyValue.
     */
    private float mStrong = 1.0f;

    private float mNoBlurRange = 0.15f;
    private float mGradientBlurRange = 0.35f;

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float angle) {
        mAngle = angle;
    }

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

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_All_MASK";
        eft.preview_cmd = "TiltShiftLine_Mask";
        eft.gpu_cmd = eft.preview_cmd;

        PGParam param = new PGParam();
        param.param_key = "tiltShiftLineParam1";
        param.eft_gpu_cmd = "TiltShiftLine_Mask";
        // The first parameter carries the center as "x, y", which is "0.5, 0.5" with the defaults.
        param.val = mCenterX + ", " + mCenterY;
        eft.eft_param_map.put(param.param_key, param);

        PGParam param1 = new PGParam();
        param1.param_key = "tiltShiftLineParam2";
        param1.eft_gpu_cmd = "TiltShiftLine_Mask";
        // The second parameter carries the angle and the no-blur and gradient widths; with the
        // defaults the concatenation yields "0.0, 0.15, 0.35", since 0f prints as 0.0.
        param1.val = mAngle + ", " + mNoBlurRange + ", " + mGradientBlurRange;
        eft.eft_param_map.put(param1.param_key, param1);
        return eft;
    }

    /**
     * Gives the same output as buildRenderEft, but the two builders are separate copies, so a
     * change to either parameter layout must be made in both.
     */
    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_All_MASK";
        eft.preview_cmd = "TiltShiftLine_Mask";
        eft.gpu_cmd = eft.preview_cmd;

        PGParam param = new PGParam();
        param.param_key = "tiltShiftLineParam1";
        param.eft_gpu_cmd = "TiltShiftLine_Mask";
        param.val = mCenterX + ", " + mCenterY;
        eft.eft_param_map.put(param.param_key, param);

        PGParam param1 = new PGParam();
        param1.param_key = "tiltShiftLineParam2";
        param1.eft_gpu_cmd = "TiltShiftLine_Mask";
        param1.val = mAngle + ", " + mNoBlurRange + ", " + mGradientBlurRange;
        eft.eft_param_map.put(param1.param_key, param1);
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

    /**
     * Angle, ranges and strength are not read here and keep their current values; if centerY is
     * missing, centerX is already updated when the caught exception stops the parse.
     */
    @Override
    public void parseParamJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            setCenterX((float) jsonObject.getDouble(PARAM_KEY_CENTER_X));
            setCenterY((float) jsonObject.getDouble(PARAM_KEY_CENTER_Y));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies all six fields, so the copy also matches in the values that the JSON form omits.
     */
    public void copyValue(PGPreviewLineTiltShiftEffect other) {
        setStrong(other.getStrong());
        setAngle(other.getAngle());
        setCenterX(other.getCenterX());
        setCenterY(other.getCenterY());
        setGradientBlurRange(other.getGradientBlurRange());
        setNoBlurRange(other.getNoBlurRange());
    }
}
