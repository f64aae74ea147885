/*
 * Keeps seventeen float values, four each for four ellipses (top no-blur, top blur, bottom
 * no-blur, bottom blur) plus one max-blur value, and turns them into PGEft descriptions for the
 * TiltShiftEllipse_SelfShotsTest GPU command. buildRenderEft and buildMakeEft emit the same six
 * parameters: a guassFrame tag string, one comma-separated string per ellipse, and maxBlur. The
 * two builders differ only in the StandLength number inside guassFrame (200 versus 350).
 * buildParamJson and parseParamJson save and restore the same seventeen values through the getters
 * and setters under snake_case keys, so the two key sets must stay paired.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * State is plain fields with public accessors; nothing is computed until one of the build methods
 * reads the fields.
 */
public class PGTiltShiftSelfieTestEffect extends PGAbsEffect {
    /**
     * These snake_case keys are used only by the JSON methods, not by the PGEft params, which use
     * tiltShiftEllipseNParam names instead; renaming one breaks parsing of JSON written under the
     * old name.
     */
    private static final String PARAM_KEY_TOP_NO_BLUR_CENTER_X = "top_no_blur_center_x";
    private static final String PARAM_KEY_TOP_NO_BLUR_CENTER_Y = "top_no_blur_center_y";
    private static final String PARAM_KEY_TOP_NO_BLUR_LONG_AXIS = "top_no_blur_long_axis";
    private static final String PARAM_KEY_TOP_NO_BLUR_SHORT_AXIS = "top_no_blur_short_axis";

    private static final String PARAM_KEY_TOP_BLUR_CENTER_X = "top_blur_center_x";
    private static final String PARAM_KEY_TOP_BLUR_CENTER_Y = "top_blur_center_y";
    private static final String PARAM_KEY_TOP_BLUR_LONG_AXIS = "top_blur_long_axis";
    private static final String PARAM_KEY_TOP_BLUR_SHORT_AXIS = "top_blur_short_axis";

    private static final String PARAM_KEY_BOTTOM_NO_BLUR_CENTER_X = "bottom_no_blur_center_x";
    private static final String PARAM_KEY_BOTTOM_NO_BLUR_CENTER_Y = "bottom_no_blur_center_y";
    private static final String PARAM_KEY_BOTTOM_NO_BLUR_LONG_AXIS = "bottom_no_blur_long_axis";
    private static final String PARAM_KEY_BOTTOM_NO_BLUR_SHORT_AXIS = "bottom_no_blur_short_axis";

    private static final String PARAM_KEY_BOTTOM_BLUR_CENTER_X = "bottom_blur_center_x";
    private static final String PARAM_KEY_BOTTOM_BLUR_CENTER_Y = "bottom_blur_center_y";
    private static final String PARAM_KEY_BOTTOM_BLUR_LONG_AXIS = "bottom_blur_long_axis";
    private static final String PARAM_KEY_BOTTOM_BLUR_SHORT_AXIS = "bottom_blur_short_axis";

    /**
     * Key for mMaxBlur in saved JSON; in the PGEft the same value is sent under "maxBlur".
     */
    private static final String PARAM_KEY_MAX_BLUR="max_blur";

    /**
     * Every field starts at 0.0f because the constructor sets none, so building before any setter
     * or parse yields "0.0, 0.0, 0.0, 0.0" for each ellipse.
     */
    private float mTopNoBlurEllipseCenterX;
    private float mTopNoBlurEllipseCenterY;

    private float mTopNoBlurEllipseShortAxis;
    private float mTopNoBlurEllipseLongAxis;

    private float mTopBlurEllipseCenterX;
    private float mTopBlurEllipseCenterY;

    private float mTopBlurEllipseShortAxis;
    private float mTopBlurEllipseLongAxis;

    private float mBottomNoBlurEllipseCenterX;
    private float mBottomNoBlurEllipseCenterY;

    private float mBottomNoBlurEllipseShortAxis;
    private float mBottomNoBlurEllipseLongAxis;

    private float mBottomBlurEllipseCenterX;
    private float mBottomBlurEllipseCenterY;

    private float mBottomBlurEllipseShortAxis;
    private float mBottomBlurEllipseLongAxis;

    /**
     * Sent as its String.valueOf text, for example 1.0f becomes "1.0".
     */
    private float mMaxBlur;

    /**
     * Assigns nothing, so every parameter stays at 0.0f and no effect key is set here.
     */
    public PGTiltShiftSelfieTestEffect() {

    }

    public float getTopNoBlurEllipseCenterX() {
        return mTopNoBlurEllipseCenterX;
    }

    /**
     * Setters store values as given with no range check, so negative, zero or NaN values pass
     * straight into the built strings.
     */
    public void setTopNoBlurEllipseCenterX(float mTopNoBlurEllipseCenterX) {
        this.mTopNoBlurEllipseCenterX = mTopNoBlurEllipseCenterX;

    }

    public float getTopNoBlurEllipseCenterY() {
        return mTopNoBlurEllipseCenterY;
    }

    public void setTopNoBlurEllipseCenterY(float mTopNoBlurEllipseCenterY) {
        this.mTopNoBlurEllipseCenterY = mTopNoBlurEllipseCenterY;
    }

    public float getTopNoBlurEllipseShortAxis() {
        return mTopNoBlurEllipseShortAxis;
    }

    public void setTopNoBlurEllipseShortAxis(float mTopNoBlurEllipseShortAxis) {
        this.mTopNoBlurEllipseShortAxis = mTopNoBlurEllipseShortAxis;
    }

    public float getTopNoBlurEllipseLongAxis() {
        return mTopNoBlurEllipseLongAxis;
    }

    public void setTopNoBlurEllipseLongAxis(float mTopNoBlurEllipseLongAxis) {
        this.mTopNoBlurEllipseLongAxis = mTopNoBlurEllipseLongAxis;
    }

    public float getTopBlurEllipseCenterX() {
        return mTopBlurEllipseCenterX;
    }

    public void setTopBlurEllipseCenterX(float mTopBlurEllipseCenterX) {
        this.mTopBlurEllipseCenterX = mTopBlurEllipseCenterX;

    }
    public float getTopBlurEllipseCenterY() {
        return mTopBlurEllipseCenterY;
    }

    public void setTopBlurEllipseCenterY(float mTopBlurEllipseCenterY) {
        this.mTopBlurEllipseCenterY = mTopBlurEllipseCenterY;
    }

    public float getTopBlurEllipseShortAxis() {
        return mTopBlurEllipseShortAxis;
    }

    public void setTopBlurEllipseShortAxis(float mTopBlurEllipseShortAxis) {
        this.mTopBlurEllipseShortAxis = mTopBlurEllipseShortAxis;
    }

    public float getTopBlurEllipseLongAxis() {
        return mTopBlurEllipseLongAxis;
    }

    public void setTopBlurEllipseLongAxis(float mTopBlurEllipseLongAxis) {
        this.mTopBlurEllipseLongAxis = mTopBlurEllipseLongAxis;
    }

    public float getBottomNoBlurEllipseCenterX() {
        return mBottomNoBlurEllipseCenterX;
    }

    public void setBottomNoBlurEllipseCenterX(float mBottomNoBlurEllipseCenterX) {
        this.mBottomNoBlurEllipseCenterX = mBottomNoBlurEllipseCenterX;

    }
    public float getBottomNoBlurEllipseCenterY() {
        return mBottomNoBlurEllipseCenterY;
    }

    public void setBottomNoBlurEllipseCenterY(float mBottomNoBlurEllipseCenterY) {
        this.mBottomNoBlurEllipseCenterY = mBottomNoBlurEllipseCenterY;
    }

    public float getBottomNoBlurEllipseShortAxis() {
        return mBottomNoBlurEllipseShortAxis;
    }

    public void setBottomNoBlurEllipseShortAxis(float mBottomNoBlurEllipseShortAxis) {
        this.mBottomNoBlurEllipseShortAxis = mBottomNoBlurEllipseShortAxis;
    }

    public float getBottomNoBlurEllipseLongAxis() {
        return mBottomNoBlurEllipseLongAxis;
    }

    public void setBottomNoBlurEllipseLongAxis(float mBottomNoBlurEllipseLongAxis) {
        this.mBottomNoBlurEllipseLongAxis = mBottomNoBlurEllipseLongAxis;
    }

    public float getBottomBlurEllipseCenterX() {
        return mBottomBlurEllipseCenterX;
    }

    public void setBottomBlurEllipseCenterX(float mBottomBlurEllipseCenterX) {
        this.mBottomBlurEllipseCenterX = mBottomBlurEllipseCenterX;

    }

    public float getBottomBlurEllipseCenterY() {
        return mBottomBlurEllipseCenterY;
    }

    public void setBottomBlurEllipseCenterY(float mBottomBlurEllipseCenterY) {
        this.mBottomBlurEllipseCenterY = mBottomBlurEllipseCenterY;
    }

    public float getBottomBlurEllipseShortAxis() {
        return mBottomBlurEllipseShortAxis;
    }

    public void setBottomBlurEllipseShortAxis(float mBottomBlurEllipseShortAxis) {
        this.mBottomBlurEllipseShortAxis = mBottomBlurEllipseShortAxis;
    }

    public float getBottomBlurEllipseLongAxis() {
        return mBottomBlurEllipseLongAxis;
    }

    public void setBottomBlurEllipseLongAxis(float mBottomBlurEllipseLongAxis) {
        this.mBottomBlurEllipseLongAxis = mBottomBlurEllipseLongAxis;
    }

    public float getMaxBlur() {
        return mMaxBlur;
    }

    public void setMaxBlur(float mMaxBlur) {
        this.mMaxBlur = mMaxBlur;
    }

    /**
     * Builds a fresh PGEft on each call from the current field values, so later setter calls do
     * not change an effect that was already returned.
     */
    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        // Each PGParam below repeats this same command in eft_gpu_cmd, so renaming the command
        // means changing every copy.
        eft.eft_pkg_key = "TiltShift_Selfie";
        eft.gpu_cmd = "TiltShiftEllipse_SelfShotsTest";

        PGParam param = new PGParam();
        param.param_key = "guassFrame";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        // Concatenation of the fixed ints gives
        // "<PyramidLevel>4</PyramidLevel><StandLength>200</StandLength><StandAmount>5</StandAmount>";
        // only StandLength differs from buildMakeEft.
        param.val = "<PyramidLevel>" + 4 + "</PyramidLevel>"
                + "<StandLength>" + 200 + "</StandLength>"
                + "<StandAmount>" + 5 + "</StandAmount>";
        // Each param is stored under its own param_key, and the six keys are distinct, so no entry
        // overwrites another.
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse1Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        // Order is center X, center Y, long axis, short axis, with long before short unlike the
        // field order; for example 0.5f, 0.3f, 0.4f, 0.2f gives "0.5, 0.3, 0.4, 0.2".
        param.val = mTopNoBlurEllipseCenterX + ", " + mTopNoBlurEllipseCenterY + ", " + mTopNoBlurEllipseLongAxis + ", " + mTopNoBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        // Ellipse 2 carries the top blur ellipse, in the same field order as ellipse 1.
        param.param_key = "tiltShiftEllipse2Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mTopBlurEllipseCenterX + ", " + mTopBlurEllipseCenterY + ", " + mTopBlurEllipseLongAxis + ", " + mTopBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        // Ellipse 3 carries the bottom no-blur ellipse.
        param.param_key = "tiltShiftEllipse3Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mBottomNoBlurEllipseCenterX + ", " + mBottomNoBlurEllipseCenterY + ", " + mBottomNoBlurEllipseLongAxis + ", " + mBottomNoBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        // Ellipse 4 carries the bottom blur ellipse.
        param.param_key = "tiltShiftEllipse4Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mBottomBlurEllipseCenterX + ", " + mBottomBlurEllipseCenterY + ", " + mBottomBlurEllipseLongAxis + ", " + mBottomBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "maxBlur";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = String.valueOf(mMaxBlur);
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    /**
     * Mirrors buildRenderEft line for line except the StandLength value, so a change to the
     * ellipse params or keys must be made in both methods.
     */
    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_Selfie";
        eft.gpu_cmd = "TiltShiftEllipse_SelfShotsTest";

        PGParam param = new PGParam();
        param.param_key = "guassFrame";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        // Same tag layout as in buildRenderEft but StandLength is 350, giving
        // "<PyramidLevel>4</PyramidLevel><StandLength>350</StandLength><StandAmount>5</StandAmount>".
        param.val = "<PyramidLevel>" + 4 + "</PyramidLevel>"
                + "<StandLength>" + 350 + "</StandLength>"
                + "<StandAmount>" + 5 + "</StandAmount>";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse1Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mTopNoBlurEllipseCenterX + ", " + mTopNoBlurEllipseCenterY + ", " + mTopNoBlurEllipseLongAxis + ", " + mTopNoBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse2Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mTopBlurEllipseCenterX + ", " + mTopBlurEllipseCenterY + ", " + mTopBlurEllipseLongAxis + ", " + mTopBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse3Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mBottomNoBlurEllipseCenterX + ", " + mBottomNoBlurEllipseCenterY + ", " + mBottomNoBlurEllipseLongAxis + ", " + mBottomNoBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse4Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = mBottomBlurEllipseCenterX + ", " + mBottomBlurEllipseCenterY + ", " + mBottomBlurEllipseLongAxis + ", " + mBottomBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "maxBlur";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShotsTest";
        param.val = String.valueOf(mMaxBlur);
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }


    /**
     * Each float is widened to double by put, so 0.1f is written as 0.10000000149011612;
     * parseParamJson casts back to float and recovers 0.1f exactly.
     */
    @Override
    public String buildParamJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Keys are written in the order top no-blur, top blur, bottom no-blur, bottom blur,
            // then max blur; the order has no effect on parsing.
            jsonObject.put(PARAM_KEY_TOP_NO_BLUR_CENTER_X, getTopNoBlurEllipseCenterX());
            jsonObject.put(PARAM_KEY_TOP_NO_BLUR_CENTER_Y, getTopNoBlurEllipseCenterY());
            jsonObject.put(PARAM_KEY_TOP_NO_BLUR_LONG_AXIS, getTopNoBlurEllipseLongAxis());
            jsonObject.put(PARAM_KEY_TOP_NO_BLUR_SHORT_AXIS, getTopNoBlurEllipseShortAxis());
            jsonObject.put(PARAM_KEY_TOP_BLUR_CENTER_X, getTopBlurEllipseCenterX());
            jsonObject.put(PARAM_KEY_TOP_BLUR_CENTER_Y, getTopBlurEllipseCenterY());
            jsonObject.put(PARAM_KEY_TOP_BLUR_LONG_AXIS, getTopBlurEllipseLongAxis());
            jsonObject.put(PARAM_KEY_TOP_BLUR_SHORT_AXIS, getTopBlurEllipseShortAxis());
            jsonObject.put(PARAM_KEY_BOTTOM_NO_BLUR_CENTER_X, getBottomNoBlurEllipseCenterX());
            jsonObject.put(PARAM_KEY_BOTTOM_NO_BLUR_CENTER_Y, getBottomNoBlurEllipseCenterY());
            jsonObject.put(PARAM_KEY_BOTTOM_NO_BLUR_LONG_AXIS, getBottomNoBlurEllipseLongAxis());
            jsonObject.put(PARAM_KEY_BOTTOM_NO_BLUR_SHORT_AXIS, getBottomNoBlurEllipseShortAxis());
            jsonObject.put(PARAM_KEY_BOTTOM_BLUR_CENTER_X, getBottomBlurEllipseCenterX());
            jsonObject.put(PARAM_KEY_BOTTOM_BLUR_CENTER_Y, getBottomBlurEllipseCenterY());
            jsonObject.put(PARAM_KEY_BOTTOM_BLUR_LONG_AXIS, getBottomBlurEllipseLongAxis());
            jsonObject.put(PARAM_KEY_BOTTOM_BLUR_SHORT_AXIS, getBottomBlurEllipseShortAxis());
            jsonObject.put(PARAM_KEY_MAX_BLUR, getMaxBlur());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * getDouble throws when a key is missing or not numeric; because the setters run in sequence,
     * a failure part-way leaves the fields already set updated and the remaining ones at their
     * previous values.
     */
    @Override
    public void parseParamJson(String paramJson) {
        try {
            // Malformed JSON text throws here, before any setter runs, so the effect keeps all its
            // old values.
            JSONObject jsonObject = new JSONObject(paramJson);
            setTopNoBlurEllipseCenterX((float)jsonObject.getDouble(PARAM_KEY_TOP_NO_BLUR_CENTER_X));
            setTopNoBlurEllipseCenterY((float)jsonObject.getDouble(PARAM_KEY_TOP_NO_BLUR_CENTER_Y));
            setTopNoBlurEllipseLongAxis((float)jsonObject.getDouble(PARAM_KEY_TOP_NO_BLUR_LONG_AXIS));
            setTopNoBlurEllipseShortAxis((float)jsonObject.getDouble(PARAM_KEY_TOP_NO_BLUR_SHORT_AXIS));
            setTopBlurEllipseCenterX((float)jsonObject.getDouble(PARAM_KEY_TOP_BLUR_CENTER_X));
            setTopBlurEllipseCenterY((float)jsonObject.getDouble(PARAM_KEY_TOP_BLUR_CENTER_Y));
            setTopBlurEllipseLongAxis((float)jsonObject.getDouble(PARAM_KEY_TOP_BLUR_LONG_AXIS));
            setTopBlurEllipseShortAxis((float)jsonObject.getDouble(PARAM_KEY_TOP_BLUR_SHORT_AXIS));
            setBottomNoBlurEllipseCenterX((float)jsonObject.getDouble(PARAM_KEY_BOTTOM_NO_BLUR_CENTER_X));
            setBottomNoBlurEllipseCenterY((float)jsonObject.getDouble(PARAM_KEY_BOTTOM_NO_BLUR_CENTER_Y));
            setBottomNoBlurEllipseLongAxis((float)jsonObject.getDouble(PARAM_KEY_BOTTOM_NO_BLUR_LONG_AXIS));
            setBottomNoBlurEllipseShortAxis((float)jsonObject.getDouble(PARAM_KEY_BOTTOM_NO_BLUR_SHORT_AXIS));
            setBottomBlurEllipseCenterX((float)jsonObject.getDouble(PARAM_KEY_BOTTOM_BLUR_CENTER_X));
            setBottomBlurEllipseCenterY((float)jsonObject.getDouble(PARAM_KEY_BOTTOM_BLUR_CENTER_Y));
            setBottomBlurEllipseLongAxis((float)jsonObject.getDouble(PARAM_KEY_BOTTOM_BLUR_LONG_AXIS));
            setBottomBlurEllipseShortAxis((float)jsonObject.getDouble(PARAM_KEY_BOTTOM_BLUR_SHORT_AXIS));
            setMaxBlur((float)jsonObject.getDouble(PARAM_KEY_MAX_BLUR));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
