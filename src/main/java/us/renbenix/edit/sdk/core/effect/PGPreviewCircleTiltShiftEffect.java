/*
 * Holds the center and two ring widths of a circular tilt-shift mask and packs them into a PGEft
 * for the TiltShiftCircle_Mask command in the TiltShift_All_MASK package. buildRenderEft and
 * buildMakeEft return identical objects, each with one text parameter. Only the center is saved to
 * and restored from JSON, while copyValue transfers all four values between instances.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGPreviewCircleTiltShiftEffect extends PGAbsEffect {

    private static final String PARAM_KEY_CENTER_X = "centerX";
    private static final String PARAM_KEY_CENTER_Y = "centerY";

    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;

    /**
     * Default widths of the unblurred area and the blur transition. Unlike the center, they are
     * absent from the JSON form, so a parse leaves them at whatever they already hold.
     */
    private float mNoBlurRange = 0.15f;
    private float mGradientBlurRange = 0.35f;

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
        eft.preview_cmd = "TiltShiftCircle_Mask";
        eft.gpu_cmd = eft.preview_cmd;

        PGParam param = new PGParam();
        param.param_key = "tiltShiftCircleParam";
        param.eft_gpu_cmd = "TiltShiftCircle_Mask";
        // Values are joined with a comma and a space in the order centerX, centerY, no-blur,
        // gradient; with the defaults this gives "0.5, 0.5, 0.15, 0.35".
        param.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + mGradientBlurRange;
        eft.eft_param_map.put(param.param_key, param);
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_All_MASK";
        eft.preview_cmd = "TiltShiftCircle_Mask";
        eft.gpu_cmd = eft.preview_cmd;

        PGParam param = new PGParam();
        param.param_key = "tiltShiftCircleParam";
        param.eft_gpu_cmd = "TiltShiftCircle_Mask";
        param.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + mGradientBlurRange;
        eft.eft_param_map.put(param.param_key, param);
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
     * Keys are read in order, so JSON with centerX but no centerY updates X first, and the caught
     * exception then leaves Y unchanged.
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
     * Copies every field, including both ranges, which the JSON round trip does not carry.
     */
    public void copyValue(PGPreviewCircleTiltShiftEffect other) {
        setCenterX(other.getCenterX());
        setCenterY(other.getCenterY());
        setGradientBlurRange(other.getGradientBlurRange());
        setNoBlurRange(other.getNoBlurRange());
    }

}
