/*
 * Holds two elliptical blur regions for a selfie tilt-shift, one at the face centre and one
 * further down the image, plus a maximum blur level, and emits them as PGEft descriptions.
 * setParams derives both regions from the given width and height, face centre, preview size and
 * orientation, writing every region field through its setter. buildRenderEft and buildMakeEft then
 * read those fields and produce identical descriptions, carrying each region both inside one
 * command string and as separate parameter entries. The blur level and test flag change only
 * through their own setters, and the JSON methods keep no state.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGTiltShiftSelfieCircleEffect extends PGAbsEffect {

    // 顶部模糊中心点x坐标
    private float mTopCircleCenterX;

    // 顶部模糊中心点y坐标
    private float mTopCircleCenterY;

    // 顶部模糊中心区域不模糊半径
    private float mTopCircleNoBlurRange;

    // 顶部模糊中心区域到背景渐变模糊范围
    private float mTopCircleGradientBlurRange;

    // x缩放比例
    private float mTopCircleScaleX;

    // y缩放比例
    private float mTopCircleScaleY;

    // 底部模糊中心点x坐标
    private float mBottomCircleCenterX;

    // 底部模糊中心点y坐标
    private float mBottomCircleCenterY;

    // 底部模糊中心区域不模糊半径
    private float mBottomCircleNoBlurRange;

    // 底部模糊中心区域到背景渐变模糊范围
    private float mBottomCircleGradientBlurRange;

    // x缩放比例
    private float mBottomCircleScaleX;

    // y缩放比例
    private float mBottomCircleScaleY;

    // 最大模糊程度
    private float mMaxBlur;

    /**
     * When true, both builders send enableTest as "1.0"; otherwise they send "0".
     */
    private boolean mEnableTest = false;

    /**
     * 脸高和脖子高度的系数因子
     */
    private static final float FACE_NECK_HEIGHT_MULTIPLE_FACTOR = 0.1f;

    /**
     * 模糊范围半径系数
     */
    private static final float BLUR_RANGE_MULTIPLE_FACTOR = 0.15f;

    /**
     * Sets the inherited effect key once at construction; nothing else here changes it.
     */
    public PGTiltShiftSelfieCircleEffect() {
        mEffectKey = "C360_TiltShift_Selfie_Circle";
    }
    /**
     * Reads the region fields as they stand, so setParams or the setters need to run first;
     * otherwise every region value is sent as "0.0".
     */
    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_Selfie";


        // The command string has the form command|Effect=name;key=values;... and has no trailing
        // separator. For example, a top circle at 0.5, 0.375 with radius 0.0703125, fade 0.15 and
        // scale 1.0, 0.7 gives a string that begins
        // TiltShiftCircle_SelfShots|Effect=CleanBokehGridCircle_SelfShots;tiltShiftCircle1Param=0.5,
        // 0.375, 0.0703125, 0.15;circle1Scale=1.0, 0.7, 0;
        StringBuilder sb = new StringBuilder();
        sb.append("TiltShiftCircle_SelfShots|");
        sb.append("Effect=");
        sb.append("CleanBokehGridCircle_SelfShots");
        sb.append(";");

        // 上部模糊中心参数信息
        sb.append("tiltShiftCircle1Param");
        sb.append("=");
        sb.append(mTopCircleCenterX);
        sb.append(",");
        sb.append(" ");
        sb.append(mTopCircleCenterY);
        sb.append(",");
        sb.append(" ");
        sb.append(mTopCircleNoBlurRange);
        sb.append(",");
        sb.append(" ");
        sb.append(mTopCircleGradientBlurRange);
        sb.append(";");

        // 上部模糊中心缩放信息
        sb.append("circle1Scale");
        sb.append("=");
        sb.append(mTopCircleScaleX);
        sb.append(",");
        sb.append(" ");
        sb.append(mTopCircleScaleY);
        sb.append(",");
        sb.append(" ");
        // The third scale component is always the literal "0", unlike the float fields, which
        // print as "0.0" when zero.
        sb.append("0");
        sb.append(";");

        // 底部模糊中心参数信息
        sb.append("tiltShiftCircle2Param");
        sb.append("=");
        sb.append(mBottomCircleCenterX);
        sb.append(",");
        sb.append(" ");
        sb.append(mBottomCircleCenterY);
        sb.append(",");
        sb.append(" ");
        sb.append(mBottomCircleNoBlurRange);
        sb.append(",");
        sb.append(" ");
        sb.append(mBottomCircleGradientBlurRange);
        sb.append(";");

        // 底部模糊中心缩放信息
        sb.append("circle2Scale");
        sb.append("=");
        sb.append(mBottomCircleScaleX);
        sb.append(",");
        sb.append(" ");
        sb.append(mBottomCircleScaleY);
        sb.append(",");
        sb.append(" ");
        // The last pair ends without ";", so the pairs are separated rather than terminated.
        sb.append("0");

        eft.gpu_cmd = sb.toString();
        // Preview and full rendering run the very same string.
        eft.preview_cmd = eft.gpu_cmd;


        // 顶部模糊中心参数信息
        PGParam param = new PGParam();
        // The same values also go into eft_param_map, keyed by bare parameter name; every entry
        // here has a different name, so no put replaces another.
        param.param_key = "tiltShiftCircle1Param";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = mTopCircleCenterX + ", " + mTopCircleCenterY + ", " + mTopCircleNoBlurRange + ", " + mTopCircleGradientBlurRange;
        eft.eft_param_map.put(param.param_key, param);

        // 顶部模糊中心缩放信息
        param = new PGParam();
        param.param_key = "circle1Scale";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = mTopCircleScaleX + ", " + mTopCircleScaleY + ", " + "0";
        eft.eft_param_map.put(param.param_key, param);

        // 底部模糊中心参数信息
        param = new PGParam();
        param.param_key = "tiltShiftCircle2Param";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = mBottomCircleCenterX + ", " + mBottomCircleCenterY + ", " + mBottomCircleNoBlurRange + ", " + mBottomCircleGradientBlurRange;
        eft.eft_param_map.put(param.param_key, param);

        // 底部模糊中心缩放信息
        param = new PGParam();
        param.param_key = "circle2Scale";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = mBottomCircleScaleX + ", " + mBottomCircleScaleY + ", " + "0";
        eft.eft_param_map.put(param.param_key, param);

        // 最大模糊程度
        param = new PGParam();
        param.param_key = "maxBlur";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        // mMaxBlur starts at 0 and setParams never sets it, so only setMaxBlur changes the value
        // sent here.
        param.val = String.valueOf(mMaxBlur);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "numRings";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        // numRings, numSamples, lightGain and lightBias are fixed values with no backing field.
        param.val = "8.0";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "numSamples";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = "8.0";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "lightGain";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = "1.2";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "lightBias";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = "0";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "enableTest";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        if (mEnableTest) {
            param.val = "1.0";
        } else {
            param.val = "0";
        }
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

	/**
	 * Returns null and parseParamJson ignores its input, so callers get no JSON for this effect
	 * and its settings are not restored from JSON.
	 */
	@Override
    public String buildParamJson() {
        return null;
    }

    @Override
    public void parseParamJson(String paramJson) {
    }

	/**
	 * Builds a description equal to buildRenderEft's, field for field, including the shared
	 * preview and gpu string, so an edit to one method is not reflected in the other. Unlike the
	 * plain tilt-shift effect, this method sets no eft_key.
	 */
	@Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_Selfie";

        StringBuilder sb = new StringBuilder();
        sb.append("TiltShiftCircle_SelfShots|");
        sb.append("Effect=");
        sb.append("CleanBokehGridCircle_SelfShots");
        sb.append(";");

        // 上部模糊中心参数信息
        sb.append("tiltShiftCircle1Param");
        sb.append("=");
        sb.append(mTopCircleCenterX);
        sb.append(",");
        sb.append(" ");
        sb.append(mTopCircleCenterY);
        sb.append(",");
        sb.append(" ");
        sb.append(mTopCircleNoBlurRange);
        sb.append(",");
        sb.append(" ");
        sb.append(mTopCircleGradientBlurRange);
        sb.append(";");

        // 上部模糊中心缩放信息
        sb.append("circle1Scale");
        sb.append("=");
        sb.append(mTopCircleScaleX);
        sb.append(",");
        sb.append(" ");
        sb.append(mTopCircleScaleY);
        sb.append(",");
        sb.append(" ");
        sb.append("0");
        sb.append(";");

        // 底部模糊中心参数信息
        sb.append("tiltShiftCircle2Param");
        sb.append("=");
        sb.append(mBottomCircleCenterX);
        sb.append(",");
        sb.append(" ");
        sb.append(mBottomCircleCenterY);
        sb.append(",");
        sb.append(" ");
        sb.append(mBottomCircleNoBlurRange);
        sb.append(",");
        sb.append(" ");
        sb.append(mBottomCircleGradientBlurRange);
        sb.append(";");

        // 底部模糊中心缩放信息
        sb.append("circle2Scale");
        sb.append("=");
        sb.append(mBottomCircleScaleX);
        sb.append(",");
        sb.append(" ");
        sb.append(mBottomCircleScaleY);
        sb.append(",");
        sb.append(" ");
        sb.append("0");

        eft.gpu_cmd = sb.toString();
        eft.preview_cmd = eft.gpu_cmd;


        // 顶部模糊中心参数信息
        PGParam param = new PGParam();
        param.param_key = "tiltShiftCircle1Param";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = mTopCircleCenterX + ", " + mTopCircleCenterY + ", " + mTopCircleNoBlurRange + ", " + mTopCircleGradientBlurRange;
        eft.eft_param_map.put(param.param_key, param);

        // 顶部模糊中心缩放信息
        param = new PGParam();
        param.param_key = "circle1Scale";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = mTopCircleScaleX + ", " + mTopCircleScaleY + ", " + "0";
        eft.eft_param_map.put(param.param_key, param);

        // 底部模糊中心参数信息
        param = new PGParam();
        param.param_key = "tiltShiftCircle2Param";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = mBottomCircleCenterX + ", " + mBottomCircleCenterY + ", " + mBottomCircleNoBlurRange + ", " + mBottomCircleGradientBlurRange;
        eft.eft_param_map.put(param.param_key, param);

        // 底部模糊中心缩放信息
        param = new PGParam();
        param.param_key = "circle2Scale";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = mBottomCircleScaleX + ", " + mBottomCircleScaleY + ", " + "0";
        eft.eft_param_map.put(param.param_key, param);

        // 最大模糊程度
        param = new PGParam();
        param.param_key = "maxBlur";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = String.valueOf(mMaxBlur);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "numRings";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = "8.0";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "numSamples";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = "8.0";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "lightGain";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = "1.2";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "lightBias";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        param.val = "0";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "enableTest";
        param.eft_gpu_cmd = "TiltShiftCircle_SelfShots";
        if (mEnableTest) {
            param.val = "1.0";
        } else {
            param.val = "0";
        }
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    public float getTopCircleCenterX() {
        return mTopCircleCenterX;
    }

    /**
     * setParams writes every region field through these setters, so calling them afterwards
     * overrides its results until it runs again.
     */
    public void setTopCircleCenterX(float topCircleCenterX) {
        mTopCircleCenterX = topCircleCenterX;
    }

    public float getTopCircleCenterY() {
        return mTopCircleCenterY;
    }

    public void setTopCircleCenterY(float topCircleCenterY) {
        mTopCircleCenterY = topCircleCenterY;
    }

    public float getTopCircleNoBlurRange() {
        return mTopCircleNoBlurRange;
    }

    public void setTopCircleNoBlurRange(float topCircleNoBlurRange) {
        mTopCircleNoBlurRange = topCircleNoBlurRange;
    }

    public float getTopCircleGradientBlurRange() {
        return mTopCircleGradientBlurRange;
    }

    public void setTopCircleGradientBlurRange(float topCircleGradientBlurRange) {
        mTopCircleGradientBlurRange = topCircleGradientBlurRange;
    }

    public float getTopCircleScaleX() {
        return mTopCircleScaleX;
    }

    public void setTopCircleScaleX(float topCircleScaleX) {
        mTopCircleScaleX = topCircleScaleX;
    }

    public float getTopCircleScaleY() {
        return mTopCircleScaleY;
    }

    public void setTopCircleScaleY(float topCircleScaleY) {
        mTopCircleScaleY = topCircleScaleY;
    }

    public float getBottomCircleCenterX() {
        return mBottomCircleCenterX;
    }

    public void setBottomCircleCenterX(float bottomCircleCenterX) {
        mBottomCircleCenterX = bottomCircleCenterX;
    }

    public float getBottomCircleCenterY() {
        return mBottomCircleCenterY;
    }

    public void setBottomCircleCenterY(float bottomCircleCenterY) {
        mBottomCircleCenterY = bottomCircleCenterY;
    }

    public float getBottomCircleNoBlurRange() {
        return mBottomCircleNoBlurRange;
    }

    public void setBottomCircleNoBlurRange(float bottomCircleNoBlurRange) {
        mBottomCircleNoBlurRange = bottomCircleNoBlurRange;
    }

    public float getBottomCircleGradientBlurRange() {
        return mBottomCircleGradientBlurRange;
    }

    public void setBottomCircleGradientBlurRange(float bottomCircleGradientBlurRange) {
        mBottomCircleGradientBlurRange = bottomCircleGradientBlurRange;
    }

    public float getBottomCircleScaleX() {
        return mBottomCircleScaleX;
    }

    public void setBottomCircleScaleX(float bottomCircleScaleX) {
        mBottomCircleScaleX = bottomCircleScaleX;
    }

    public float getBottomCircleScaleY() {
        return mBottomCircleScaleY;
    }

    public void setBottomCircleScaleY(float bottomCircleScaleY) {
        mBottomCircleScaleY = bottomCircleScaleY;
    }

    public float getMaxBlur() {
        return mMaxBlur;
    }

    /**
     * This is the only way to change the maxBlur value that both builders send.
     */
    public void setMaxBlur(float maxBlur) {
        mMaxBlur = maxBlur;
    }

    /**
     * Computes normalised centres and radii for both circles from pixel sizes and the face centre;
     * note that preHeight comes before preWidth in the arguments. The integer steps run first:
     * with width 200 and height 240, halfHeight is 120, circleOffset is 10, bodyHeight is 240 +
     * 105 + 24 = 369 and circleWidth is 180. A preview side of 0 gives infinite or NaN values
     * rather than an exception, because the divisions are done in float.
     */
    public void setParams(int width, int height, float faceCenterX, float faceCenterY, int preHeight, int preWidth, int orientation, boolean isFrontFace) {
        int halfHeight = height / 2;
        int circleOffset = width / 20;
        // 脸部以下身体部分的高度
        int bodyHeight = height + halfHeight * 7 / 8 + halfHeight / 5;
        // Removes circleOffset from each side of the width, hence the shift that doubles it.
        int circleWidth = width - (circleOffset << 1);
        // Any orientation other than 0, 90, 180 or 270 falls to default and leaves every field
        // unchanged. In the four handled cases both fades are BLUR_RANGE_MULTIPLE_FACTOR, the top
        // scale is 1.0, 0.7, the bottom scale is 1.0, 1.0, and the bottom circle shares the top
        // circle's x.
        switch (orientation) {
            // With face centre 360, 480 on a 720 by 1280 preview and the numbers above, the top
            // centre is 0.5, 0.375 and the top radius is 90 / 1280 = 0.0703125. bodyHeight / 2
            // truncates to 184, so circle2OffsetY is 480 + 184 + 922.5 = 1586.5, the bottom y is
            // 1.239453125, and the bottom centre can lie past 1.
            case 0: {    //正常
                float circle1x = faceCenterX / preWidth;
                float circle1y = faceCenterY / preHeight;
                float radius = circleWidth / 2.0f / preHeight;
                float circle2OffsetY = faceCenterY + bodyHeight / 2 + bodyHeight * 2.5f;
                // The face term and the bodyHeight / 2 term cancel, leaving bodyHeight * 2.5 +
                // halfHeight / 4 with integer division: (922.5 + 30) / 1280 = 0.744140625 in the
                // example. The other three cases reduce to the same magnitude, divided by the
                // preview side their y uses.
                float circle2Radius = Math.abs(circle2OffsetY - (faceCenterY + bodyHeight / 2) + halfHeight / 4) / preHeight;
                float circle2y = circle2OffsetY / preHeight;
                setTopCircleCenterX(circle1x);
                setTopCircleCenterY(circle1y);
                setTopCircleNoBlurRange(radius);
                setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setTopCircleScaleX(1.0f);
                setTopCircleScaleY(0.7f);
                setBottomCircleCenterX(circle1x);
                setBottomCircleCenterY(circle2y);
                setBottomCircleNoBlurRange(circle2Radius);
                setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setBottomCircleScaleX(1.0f);
                setBottomCircleScaleY(1.0f);
                break;
            }
            // The axes swap: the face y, mirrored against preHeight, becomes x, and the face x
            // becomes y, so the radii and the bottom y are divided by preWidth.
            case 90: {
                float circle1x = 1.0f - faceCenterY / preHeight;
                float circle1y = faceCenterX / preWidth;
                float r1 = circleWidth / 2.0f / preWidth;
                float y = faceCenterX + bodyHeight / 2 + bodyHeight * 2.5f;
                float r2 = Math.abs(y - (faceCenterX + bodyHeight / 2) + halfHeight / 4) / preWidth;
                float circle2y = y / preWidth;
                setTopCircleCenterX(circle1x);
                setTopCircleCenterY(circle1y);
                setTopCircleNoBlurRange(r1);
                setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setTopCircleScaleX(1.0f);
                setTopCircleScaleY(0.7f);
                setBottomCircleCenterX(circle1x);
                setBottomCircleCenterY(circle2y);
                setBottomCircleNoBlurRange(r2);
                setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setBottomCircleScaleX(1.0f);
                setBottomCircleScaleY(1.0f);
                break;
            }
            // Both coordinates are mirrored, and the bottom offset is subtracted in preview space,
            // so after mirroring the bottom centre still lies below the top one. In the example,
            // the top y is 0.625 and the bottom y is 1 + 626.5 / 1280 = 1.489453125.
            case 180: {
                float circle1x = 1.0f - faceCenterX / preWidth;
                float circle1y = 1.0f - faceCenterY / preHeight;
                float circle1Radius = circleWidth / 2.0f / preHeight;
                float valueY = faceCenterY - bodyHeight / 2 - bodyHeight * 2.5f;
                // valueY minus the face term is -bodyHeight * 2.5, and halfHeight / 4 is
                // subtracted as well, so Math.abs gives the same radius as case 0.
                float circle2OffsetRadio = Math.abs(valueY - (faceCenterY - bodyHeight / 2) - halfHeight / 4) / preHeight;
                float circle2y = 1.0f - valueY / preHeight;
                setTopCircleCenterX(circle1x);
                setTopCircleCenterY(circle1y);
                setTopCircleNoBlurRange(circle1Radius);
                setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setTopCircleScaleX(1.0f);
                setTopCircleScaleY(0.7f);
                setBottomCircleCenterX(circle1x);
                setBottomCircleCenterY(circle2y);
                setBottomCircleNoBlurRange(circle2OffsetRadio);
                setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setBottomCircleScaleX(1.0f);
                setBottomCircleScaleY(1.0f);
                break;
            }
            // tempX mirrors the face x against preWidth and becomes the y axis, while the face y
            // becomes x without mirroring.
            case 270: {
                float tempX = preWidth - faceCenterX;
                float circle1x = faceCenterY / preHeight;
                float circle1y = tempX / preWidth;
                float circleRadiusOffset = circleWidth / 2.0f / preWidth;
                float circleMultipleOffsetY = tempX + bodyHeight / 2 + bodyHeight * 2.5f;
                float circle2OffsetRadio2 = Math.abs(circleMultipleOffsetY - (tempX + bodyHeight / 2) + halfHeight / 4) / preWidth;
                float circle2y = circleMultipleOffsetY / preWidth;
                setTopCircleCenterX(circle1x);
                setTopCircleCenterY(circle1y);
                setTopCircleNoBlurRange(circleRadiusOffset);
                setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setTopCircleScaleX(1.0f);
                setTopCircleScaleY(0.7f);
                setBottomCircleCenterX(circle1x);
                setBottomCircleCenterY(circle2y);
                setBottomCircleNoBlurRange(circle2OffsetRadio2);
                setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setBottomCircleScaleX(1.0f);
                setBottomCircleScaleY(1.0f);
                break;
            }
            // The previous values stay in place, so the builders keep sending whatever was set
            // last.
            default:
                break;
        }
    }

    public boolean isEnableTest() {
        return mEnableTest;
    }

    /**
     * Both builders read this flag when they set the enableTest parameter.
     */
    public void setEnableTest(boolean enableTest) {
        mEnableTest = enableTest;
    }
}
