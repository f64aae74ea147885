/*
 * Describes a circular tilt-shift blur as a PGEft made of three commands: a blur pass, a
 * single-circle pass and a fixed sharpen. The center, strength and two ranges live in fields that
 * start at defaults. buildRenderEft and buildMakeEft both copy them into four PGParam entries of a
 * fresh PGEft. Only the center goes through buildParamJson and parseParamJson, while copyValue
 * carries all five fields between instances.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGCircleTiltShiftEffect extends PGAbsEffect {

    /**
     * With these defaults the blur pass gets the circle string "0.5, 0.5, 0.15, 0.35" and the
     * single pass gets "0.5, 0.5, 0.15, 0.05".
     */
    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;
    private float mStrong = 1.0f;
    private float mNoBlurRange = 0.15f;
    private float mGradientBlurRange = 0.35f;

    /**
     * JSON keys for saving the center; strong and the two ranges have no JSON key.
     */
    private static final String PARAM_KEY_CENTER_X = "centerX";
    private static final String PARAM_KEY_CENTER_Y = "centerY";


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
        // Only cpu_cmd and preview_cmd are assigned here; gpu_cmd keeps the value PGEft gives it.
        eft.eft_key = "TiltShift_All_Circle";
        eft.eft_pkg_key = "TiltShift_All";
        eft.cpu_cmd = "TiltShiftCircle_BBlur";
        eft.preview_cmd = "TiltShiftCircle_BBlur";

        PGParam param = new PGParam();
        param.param_key = "Strong";
        param.eft_gpu_cmd = "TiltShiftCircle_BBlur";
        param.val = String.valueOf(mStrong);
        eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

        PGParam paramCircleBBlur = new PGParam();
        paramCircleBBlur.param_key = "tiltShiftCircleParam";
        paramCircleBBlur.eft_gpu_cmd = "TiltShiftCircle_BBlur";
        // Four comma-separated numbers from float-to-string conversion, in the order centerX,
        // centerY, no-blur range, gradient range.
        paramCircleBBlur.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + mGradientBlurRange;
        eft.eft_param_map.put(paramCircleBBlur.eft_gpu_cmd + paramCircleBBlur.param_key, paramCircleBBlur);

        PGParam paramCircleSingle = new PGParam();
        paramCircleSingle.param_key = "tiltShiftCircleParam";
        paramCircleSingle.eft_gpu_cmd = "TiltShiftCircle_Single";
        // The single pass reuses the center and no-blur range but ends with a fixed 0.05 instead
        // of the gradient range; its key TiltShiftCircle_SingletiltShiftCircleParam keeps it apart
        // from the blur entry.
        paramCircleSingle.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", 0.05";
        eft.eft_param_map.put(paramCircleSingle.eft_gpu_cmd + paramCircleSingle.param_key, paramCircleSingle);

        PGParam paramSharpness = new PGParam();
        paramSharpness.param_key = "sharpness";
        paramSharpness.eft_gpu_cmd = "FastSharpen_AutoFit";
        // Sharpness is fixed and depends on no field.
        paramSharpness.val = "0.5";
        eft.eft_param_map.put(paramSharpness.eft_gpu_cmd + paramSharpness.param_key, paramSharpness);

        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        // Builds the same commands and four parameters as buildRenderEft.
        PGEft eft = new PGEft();
        eft.eft_key = "TiltShift_All_Circle";
        eft.eft_pkg_key = "TiltShift_All";
        eft.cpu_cmd = "TiltShiftCircle_BBlur";
        eft.preview_cmd = "TiltShiftCircle_BBlur";

        PGParam param = new PGParam();
        param.param_key = "Strong";
        param.eft_gpu_cmd = "TiltShiftCircle_BBlur";
        param.val = String.valueOf(mStrong);
        eft.eft_param_map.put(param.eft_gpu_cmd + param.param_key, param);

        PGParam paramCircleBBlur = new PGParam();
        paramCircleBBlur.param_key = "tiltShiftCircleParam";
        paramCircleBBlur.eft_gpu_cmd = "TiltShiftCircle_BBlur";
        paramCircleBBlur.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + mGradientBlurRange;
        eft.eft_param_map.put(paramCircleBBlur.eft_gpu_cmd + paramCircleBBlur.param_key, paramCircleBBlur);

        PGParam paramCircleSingle = new PGParam();
        paramCircleSingle.param_key = "tiltShiftCircleParam";
        paramCircleSingle.eft_gpu_cmd = "TiltShiftCircle_Single";
        paramCircleSingle.val = mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", 0.05";
        eft.eft_param_map.put(paramCircleSingle.eft_gpu_cmd + paramCircleSingle.param_key, paramCircleSingle);

        PGParam paramSharpness = new PGParam();
        paramSharpness.param_key = "sharpness";
        paramSharpness.eft_gpu_cmd = "FastSharpen_AutoFit";
        paramSharpness.val = "0.5";
        eft.eft_param_map.put(paramSharpness.eft_gpu_cmd + paramSharpness.param_key, paramSharpness);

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
            // centerX is set before centerY, so a missing centerY key leaves centerX already
            // updated; malformed JSON or a missing centerX changes nothing. Strong and both ranges
            // are never touched here.
            setCenterX((float)jsonObject.getDouble(PARAM_KEY_CENTER_X));
            setCenterY((float)jsonObject.getDouble(PARAM_KEY_CENTER_Y));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void copyValue(PGCircleTiltShiftEffect effect) {
         // Copies all five fields, more than the JSON round trip keeps.
         this.setStrong(effect.getStrong());
         this.setCenterX(effect.getCenterX());
         this.setCenterY(effect.getCenterY());
         this.setGradientBlurRange(effect.getGradientBlurRange());
         this.setNoBlurRange(effect.getNoBlurRange());
    }
}
