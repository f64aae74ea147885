/*
 * Computes and holds the geometry for an effect that keeps a head ellipse and a body ellipse sharp
 * and blurs the rest of the frame, then turns that geometry into render commands. setMakeParams or
 * setParams takes a face box, a face centre, the frame size and a rotation in degrees, and writes
 * four ellipses as fractions of the frame size. buildRenderEft (for preview) and buildMakeEft then
 * read the same fields into string parameters. In both param methods, each blurred ellipse shares
 * its centre with the matching sharp ellipse and is 0.1 larger on each axis. mMaxBlur is written
 * only by setMaxBlur, so it is 0 until that setter is called.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * 渐晕自拍
 */
public class PGTiltShiftSelfieEffect extends PGAbsEffect {

    /**
     * After setMakeParams or setParams runs, these values are fractions of the frame size rather
     * than pixels. For example, a centre x of 360 in a 720-wide frame is stored as 0.5.
     */
    private float mTopNoBlurEllipseCenterX;// 渐晕中心椭圆的x坐标
    private float mTopNoBlurEllipseCenterY;// 渐晕中心椭圆的y坐标
    private float mTopNoBlurEllipseShortAxis;// 渐晕中心椭圆的短轴
    private float mTopNoBlurEllipseLongAxis;// 渐晕中心椭圆的长轴
    /**
     * The param methods fill these four fields with the top sharp ellipse's centre, and each axis
     * is that ellipse's axis plus BLUR_RANGE_MULTIPLE_FACTOR. They are therefore concentric with
     * it and only wider.
     */
    private float mTopBlurEllipseCenterX;// 打码处椭圆的x坐标
    private float mTopBlurEllipseCenterY;// 打码处椭圆的y坐标
    private float mTopBlurEllipseShortAxis;// 打码处椭圆的短轴
    private float mTopBlurEllipseLongAxis;// 打码处椭圆的长轴
    private float mBottomNoBlurEllipseCenterX;// 渐晕中心椭圆的x坐标
    private float mBottomNoBlurEllipseCenterY;// 渐晕中心椭圆的y坐标
    private float mBottomNoBlurEllipseShortAxis;// 渐晕中心椭圆的短轴
    private float mBottomNoBlurEllipseLongAxis;// 渐晕中心椭圆的长轴
    private float mBottomBlurEllipseCenterX;// 打码处椭圆的x坐标
    private float mBottomBlurEllipseCenterY;// 打码处椭圆的y坐标
    private float mBottomBlurEllipseShortAxis;// 打码处椭圆的短轴
    private float mBottomBlurEllipseLongAxis;// 打码处椭圆的长轴
    /**
     * Sent as the "maxBlur" parameter through String.valueOf. Neither param method writes it, so
     * the float default of 0 is sent unless setMaxBlur was called first.
     */
    private float mMaxBlur;// 模糊程度

    /**
     * Worked example of these factors: faceHeight 100 gives newFaceHeight round(120) = 120 and
     * newNeckHeight round(12) = 12. faceWidth 80 gives a shoulder width of 240 and a body width of
     * 360, and the body height is 120 * 7 = 840.
     */
    private static final float FACE_HEIGHT_MULTIPLE_FACTOR = 1.2f;// 人脸高度放大倍数
    private static final float FACE_NECK_HEIGHT_MULTIPLE_FACTOR = 0.1f;// 人脸放大后脖子高度放大倍数
    private static final float SHOULDER_WIDTH_MULTIPLE_FACTOR = 3;// 肩宽放大倍数
    /**
     * This value is added to the axes, not multiplied into them. Because the axes are already
     * fractions of a frame dimension, 0.1 widens each axis by a tenth of the dimension that axis
     * was divided by.
     */
    private static final float BLUR_RANGE_MULTIPLE_FACTOR = 0.1f;// 模糊范围放大调试
    private static final float BODY_HEIGHT_MULTIPLE_FACTOR = 7;// 半身高度放大倍数
    private static final float BODY_WIDTH_MULTIPLE_FACTOR = 1.5f;// 半身宽度放大倍数

    public PGTiltShiftSelfieEffect() {
        // mEffectKey is inherited. Note that it holds a different string from the eft_pkg_key that
        // the build methods set.
        mEffectKey = "C360_TiltShift_Selfie";
    }

    /**
     * The accessors do no validation. setMakeParams and setParams write every ellipse field
     * through these setters.
     */
    public float getTopNoBlurEllipseCenterX() {
        return mTopNoBlurEllipseCenterX;
    }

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

    @Override
    public PGEft buildRenderEft() {
        // Builds the preview variant. It sets both preview_cmd and gpu_cmd, and every parameter
        // names that same GPU command. Parameters are stored in eft_param_map under their own
        // param_key, so each key appears once.
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_Selfie";
        eft.preview_cmd = "TiltShiftEllipse_SelfShots";
        eft.gpu_cmd = "TiltShiftEllipse_SelfShots";

        PGParam param = new PGParam();
        param.param_key = "guassFrame";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        // This fixed markup fragment is passed through as text. StandLength is 200 here and 350 in
        // buildMakeEft, which is the only parameter value that differs between the two builds.
        param.val = "<PyramidLevel>4</PyramidLevel><StandLength>200</StandLength><StandAmount>5</StandAmount>";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse1Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        // The value format is "centerX, centerY, longAxis, shortAxis", with the long axis before
        // the short one. Floats are concatenated with Float.toString, so 0.5f becomes "0.5".
        param.val = mTopNoBlurEllipseCenterX + ", " + mTopNoBlurEllipseCenterY + ", " + mTopNoBlurEllipseLongAxis + ", " + mTopNoBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse2Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        // Ellipse 2 is the widened blurred ellipse around ellipse 1.
        param.val = mTopBlurEllipseCenterX + ", " + mTopBlurEllipseCenterY + ", " + mTopBlurEllipseLongAxis + ", " + mTopBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse3Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        // Ellipses 3 and 4 are the body pair, in the same sharp-then-blurred order as the head
        // pair.
        param.val = mBottomNoBlurEllipseCenterX + ", " + mBottomNoBlurEllipseCenterY + ", " + mBottomNoBlurEllipseLongAxis + ", " + mBottomNoBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse4Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        param.val = mBottomBlurEllipseCenterX + ", " + mBottomBlurEllipseCenterY + ", " + mBottomBlurEllipseLongAxis + ", " + mBottomBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "maxBlur";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        param.val = String.valueOf(mMaxBlur);
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        // Builds the output variant. Unlike buildRenderEft, it sets no preview_cmd, and its other
        // parameters are built from the same fields in the same key order.
        PGEft eft = new PGEft();
        eft.eft_pkg_key = "TiltShift_Selfie";
        eft.gpu_cmd = "TiltShiftEllipse_SelfShots";

        PGParam param = new PGParam();
        param.param_key = "guassFrame";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        // StandLength is 350 here and 200 in the preview build.
        param.val = "<PyramidLevel>4</PyramidLevel><StandLength>350</StandLength><StandAmount>5</StandAmount>";
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse1Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        param.val = mTopNoBlurEllipseCenterX + ", " + mTopNoBlurEllipseCenterY + ", " + mTopNoBlurEllipseLongAxis + ", " + mTopNoBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse2Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        param.val = mTopBlurEllipseCenterX + ", " + mTopBlurEllipseCenterY + ", " + mTopBlurEllipseLongAxis + ", " + mTopBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse3Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        param.val = mBottomNoBlurEllipseCenterX + ", " + mBottomNoBlurEllipseCenterY + ", " + mBottomNoBlurEllipseLongAxis + ", " + mBottomNoBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "tiltShiftEllipse4Param";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        param.val = mBottomBlurEllipseCenterX + ", " + mBottomBlurEllipseCenterY + ", " + mBottomBlurEllipseLongAxis + ", " + mBottomBlurEllipseShortAxis;
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "maxBlur";
        param.eft_gpu_cmd = "TiltShiftEllipse_SelfShots";
        param.val = String.valueOf(mMaxBlur);
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    @Override
    public String buildParamJson() {
        // Returns the text of an empty JSON object, "{}". None of the ellipse or blur fields are
        // written into it.
        JSONObject json = new JSONObject();
        return json.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
        // Parsing only checks that the text is valid JSON, and no field is read or changed. A
        // JSONException is printed and swallowed, so the caller receives no error.
        try {
            JSONObject json = new JSONObject(paramJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化渐晕参数
     */
    public void setMakeParams(int faceWidth, int faceHeight, float libCenterX, float libCenterY, int libHeight,
                              int libWidth, int rotation, boolean flipped) {
        // Turns the face box into pixel extents for the head-plus-neck and half-body shapes.
        // newFaceHeight is a rounded int, so newFaceHeight / 2 below uses integer division; for
        // example, 121 / 2 is 60.
        int newFaceHeight = Math.round(faceHeight * FACE_HEIGHT_MULTIPLE_FACTOR);// 提取出来的人脸高度放大倍数
        int newNeckHeight = Math.round(newFaceHeight * FACE_NECK_HEIGHT_MULTIPLE_FACTOR);// 人脸放大后脖子高度放大倍数
        float newShoulderWidth = faceWidth * SHOULDER_WIDTH_MULTIPLE_FACTOR;// 肩宽放大倍数
        float newBodyHeight = newFaceHeight * BODY_HEIGHT_MULTIPLE_FACTOR;// 半身高度放大倍数
        float newBodyWidth = newShoulderWidth * BODY_WIDTH_MULTIPLE_FACTOR;// 半身宽度放大倍数

        // These centre values are kept by cases 0 and 180, while 90 and 270 overwrite them. Any
        // other rotation leaves all axes and the bottom ellipse at 0 but keeps this centre. A zero
        // libWidth or libHeight produces Infinity or NaN through float division instead of an
        // exception.
        float topNoBlurEllipseCenterX = libCenterX / libWidth;// 渐晕中心椭圆的x坐标
        float topNoBlurEllipseCenterY = libCenterY / libHeight;// 渐晕中心椭圆的y坐标
        float topNoBlurEllipseShortAxis = 0;// 渐晕中心椭圆的短轴
        float topNoBlurEllipseLongAxis = 0;// 渐晕中心椭圆的长轴
        float bottomNoBlurEllipseCenterX = 0;// 渐晕中心椭圆的x坐标
        float bottomNoBlurEllipseCenterY = 0;// 渐晕中心椭圆的y坐标
        float bottomNoBlurEllipseShortAxis = 0;// 渐晕中心椭圆的短轴
        float bottomNoBlurEllipseLongAxis = 0;// 渐晕中心椭圆的长轴
        // For 0 and 180, the short axis (from face width) is divided by libHeight and the long
        // axis (from face plus neck height) by libWidth. The 90 and 270 cases swap these divisors.
        switch (rotation) {
            case 0:
                // Worked example: faceWidth 80, faceHeight 100, centre (360, 300), libWidth 720,
                // libHeight 1280. This gives a top centre of (0.5, 0.234375), a short axis of
                // 40/1280 = 0.03125 and a long axis of 66/720 ≈ 0.0917.
                topNoBlurEllipseShortAxis = faceWidth / 2f / libHeight;
                topNoBlurEllipseLongAxis = (newFaceHeight + newNeckHeight) / 2f / libWidth;
                bottomNoBlurEllipseCenterX = topNoBlurEllipseCenterX;
                // The body ellipse is offset from the face centre by half the face height plus
                // half the body height. In the example this is (300 + 60 + 420) / 1280 = 0.609375,
                // with a short axis of 180/1280 and a long axis of 420/720.
                bottomNoBlurEllipseCenterY = (libCenterY + newFaceHeight / 2 + newBodyHeight / 2) / libHeight;
                bottomNoBlurEllipseShortAxis = newBodyWidth / 2f / libHeight;
                bottomNoBlurEllipseLongAxis = newBodyHeight / 2f / libWidth;
                break;
            case 90:
                // The centre's coordinates are swapped between axes, and y is measured back from
                // libHeight before normalising. The bottom ellipse keeps this x, and its y is
                // offset from libCenterX.
                topNoBlurEllipseCenterX = (libHeight - libCenterY) / libHeight;
                topNoBlurEllipseCenterY = libCenterX / libWidth;
                topNoBlurEllipseShortAxis = faceWidth / 2f / libWidth;
                topNoBlurEllipseLongAxis = (newFaceHeight + newNeckHeight) / 2f / libHeight;
                bottomNoBlurEllipseCenterX = topNoBlurEllipseCenterX;
                bottomNoBlurEllipseCenterY = (libCenterX + newFaceHeight / 2 + newBodyHeight / 2) / libWidth;
                bottomNoBlurEllipseShortAxis = newBodyWidth / 2f / libWidth;
                bottomNoBlurEllipseLongAxis = newBodyHeight / 2f / libHeight;
                break;
            case 180:
                topNoBlurEllipseShortAxis = faceWidth / 2f / libHeight;
                topNoBlurEllipseLongAxis = (newFaceHeight + newNeckHeight) / 2f / libWidth;
                bottomNoBlurEllipseCenterX = topNoBlurEllipseCenterX;
                // This case is the same as case 0 except that the body offset is subtracted, which
                // places the body on the opposite side of the face centre along y.
                bottomNoBlurEllipseCenterY = (libCenterY - newFaceHeight / 2 - newBodyHeight / 2) / libHeight;
                bottomNoBlurEllipseShortAxis = newBodyWidth / 2f / libHeight;
                bottomNoBlurEllipseLongAxis = newBodyHeight / 2f / libWidth;
                break;
            case 270:
                // Like case 90 but mirrored: x comes straight from libCenterY, y is measured back
                // from libWidth, and the body offset is added to that mirrored y.
                topNoBlurEllipseCenterX = libCenterY / libHeight;
                topNoBlurEllipseCenterY = (libWidth - libCenterX) / libWidth;
                topNoBlurEllipseShortAxis = faceWidth / 2f / libWidth;
                topNoBlurEllipseLongAxis = (newFaceHeight + newNeckHeight) / 2f / libHeight;
                bottomNoBlurEllipseCenterX = topNoBlurEllipseCenterX;
                bottomNoBlurEllipseCenterY = (libWidth - libCenterX + newFaceHeight / 2 + newBodyHeight / 2) / libWidth;
                bottomNoBlurEllipseShortAxis = newBodyWidth / 2f / libWidth;
                bottomNoBlurEllipseLongAxis = newBodyHeight / 2f / libHeight;
                break;
        }

        // Every blurred ellipse copies its sharp ellipse's centre and adds 0.1 to both axes. In
        // the case 0 example, the top blurred axes become about 0.1917 (long) and 0.13125 (short).
        setTopNoBlurEllipseCenterX(topNoBlurEllipseCenterX);
        setTopNoBlurEllipseCenterY(topNoBlurEllipseCenterY);
        setTopNoBlurEllipseLongAxis(topNoBlurEllipseLongAxis);
        setTopNoBlurEllipseShortAxis(topNoBlurEllipseShortAxis);
        setTopBlurEllipseCenterX(topNoBlurEllipseCenterX);
        setTopBlurEllipseCenterY(topNoBlurEllipseCenterY);
        setTopBlurEllipseLongAxis(topNoBlurEllipseLongAxis + BLUR_RANGE_MULTIPLE_FACTOR);
        setTopBlurEllipseShortAxis(topNoBlurEllipseShortAxis + BLUR_RANGE_MULTIPLE_FACTOR);

        setBottomNoBlurEllipseCenterX(bottomNoBlurEllipseCenterX);
        setBottomNoBlurEllipseCenterY(bottomNoBlurEllipseCenterY);
        setBottomNoBlurEllipseLongAxis(bottomNoBlurEllipseLongAxis);
        setBottomNoBlurEllipseShortAxis(bottomNoBlurEllipseShortAxis);
        setBottomBlurEllipseCenterX(bottomNoBlurEllipseCenterX);
        setBottomBlurEllipseCenterY(bottomNoBlurEllipseCenterY);
        setBottomBlurEllipseLongAxis(bottomNoBlurEllipseLongAxis + BLUR_RANGE_MULTIPLE_FACTOR);
        setBottomBlurEllipseShortAxis(bottomNoBlurEllipseShortAxis + BLUR_RANGE_MULTIPLE_FACTOR);
    }

    /**
     * 初始化渐晕参数
     *
     * @param flipped 图像是否镜像
     */
    public void setParams(int faceWidth, int faceHeight, float libCenterX, float libCenterY, int libHeight, int libWidth, int rotation, boolean flipped) {
        // Uses the same size derivation as setMakeParams, but the centre mapping and the flipped
        // handling below differ.
        int newFaceHeight = Math.round(faceHeight * FACE_HEIGHT_MULTIPLE_FACTOR);// 提取出来的人脸高度放大倍数
        int newNeckHeight = Math.round(newFaceHeight * FACE_NECK_HEIGHT_MULTIPLE_FACTOR);// 人脸放大后脖子高度放大倍数
        float newShoulderWidth = faceWidth * SHOULDER_WIDTH_MULTIPLE_FACTOR;// 肩宽放大倍数
        float newBodyHeight = newFaceHeight * BODY_HEIGHT_MULTIPLE_FACTOR;// 半身高度放大倍数
        float newBodyWidth = newShoulderWidth * BODY_WIDTH_MULTIPLE_FACTOR;// 半身宽度放大倍数

        float topNoBlurEllipseShortAxis = 0;// 渐晕中心椭圆的短轴
        float topNoBlurEllipseLongAxis = 0;// 渐晕中心椭圆的长轴
        float bottomNoBlurEllipseShortAxis = 0;// 渐晕中心椭圆的短轴
        float bottomNoBlurEllipseLongAxis = 0;// 渐晕中心椭圆的长轴

        // The centre is mapped before the switch, so the top centre is the same for every
        // rotation: x comes from libCenterY and y from libWidth - libCenterX. For example, centre
        // (360, 300) in a 720x1280 frame gives temp (300, 360) and a top centre of (0.234375,
        // 0.5).
        float tempLibCenterX = libCenterY;
        float tempLibCenterY = libWidth - libCenterX;
        float topNoBlurEllipseCenterX = libCenterY / libHeight;// 渐晕中心椭圆的x坐标
        float topNoBlurEllipseCenterY = tempLibCenterY / libWidth;// 渐晕中心椭圆的y坐标
        // When flipped, x is mirrored across libHeight. In the example this gives 1280 - 300 =
        // 980, so the top centre x becomes 0.765625. tempLibCenterX also changes, so the body
        // offsets below start from the mirrored x.
        if (flipped) {
            tempLibCenterX = libHeight - libCenterY;
            topNoBlurEllipseCenterX = tempLibCenterX / libHeight;
        }
        float bottomNoBlurEllipseCenterX = 0;// 渐晕中心椭圆的x坐标
        float bottomNoBlurEllipseCenterY = 0;// 渐晕中心椭圆的y坐标

        // Here, for 0 and 180, the long axis takes face width over libHeight and the short axis
        // takes face plus neck height over libWidth. For 90 and 270 the sources and divisors are
        // swapped. Any other rotation leaves the axes and the bottom centre at 0.
        switch (rotation) {
            case 0:
                topNoBlurEllipseLongAxis = faceWidth / 2f / libHeight;
                topNoBlurEllipseShortAxis = (newFaceHeight + newNeckHeight) / 2f / libWidth;
                bottomNoBlurEllipseLongAxis = newBodyWidth / 2f / libHeight;
                bottomNoBlurEllipseShortAxis = newBodyHeight / 2f / libWidth;
                // The body is shifted along x by half the face height plus half the body height,
                // and flipped reverses the sign. Example: unflipped gives (300 + 60 + 420) / 1280
                // = 0.609375, while flipped gives (980 - 60 - 420) / 1280 = 0.390625.
                bottomNoBlurEllipseCenterX = (tempLibCenterX + newFaceHeight / 2 + newBodyHeight / 2) / libHeight;
                if (flipped) {
                    bottomNoBlurEllipseCenterX = (tempLibCenterX - newFaceHeight / 2 - newBodyHeight / 2) / libHeight;
                }
                bottomNoBlurEllipseCenterY = topNoBlurEllipseCenterY;
                break;
            case 90:
                topNoBlurEllipseLongAxis = (newFaceHeight + newNeckHeight) / 2f / libHeight;
                topNoBlurEllipseShortAxis = faceWidth / 2f / libWidth;
                bottomNoBlurEllipseLongAxis = newBodyHeight / 2f / libHeight;
                bottomNoBlurEllipseShortAxis = newBodyWidth / 2f / libWidth;
                // For 90 and 270, the body stays at the top centre's x, which is mirrored when
                // flipped, and moves along y instead. Flipped does not change the direction of the
                // y offset.
                bottomNoBlurEllipseCenterX = tempLibCenterX / libHeight;
                bottomNoBlurEllipseCenterY = (tempLibCenterY - newFaceHeight / 2 - newBodyHeight / 2) / libWidth;
                break;
            case 180:
                topNoBlurEllipseLongAxis = faceWidth / 2f / libHeight;
                topNoBlurEllipseShortAxis = (newFaceHeight + newNeckHeight) / 2f / libWidth;
                bottomNoBlurEllipseLongAxis = newBodyWidth / 2f / libHeight;
                bottomNoBlurEllipseShortAxis = newBodyHeight / 2f / libWidth;
                // Case 180 uses the opposite offset signs to case 0, both with and without
                // flipped.
                bottomNoBlurEllipseCenterX = (tempLibCenterX - newFaceHeight / 2 - newBodyHeight / 2) / libHeight;
                if (flipped) {
                    bottomNoBlurEllipseCenterX = (tempLibCenterX + newFaceHeight / 2 + newBodyHeight / 2) / libHeight;
                }
                bottomNoBlurEllipseCenterY = topNoBlurEllipseCenterY;
                break;
            case 270:
                topNoBlurEllipseLongAxis = (newFaceHeight + newNeckHeight) / 2f / libHeight;
                topNoBlurEllipseShortAxis = faceWidth / 2f / libWidth;
                bottomNoBlurEllipseLongAxis = newBodyHeight / 2f / libHeight;
                bottomNoBlurEllipseShortAxis = newBodyWidth / 2f / libWidth;
                bottomNoBlurEllipseCenterX = tempLibCenterX / libHeight;
                // The body offset is added to the mapped y here, while case 90 subtracts it.
                bottomNoBlurEllipseCenterY = (tempLibCenterY + newFaceHeight / 2 + newBodyHeight / 2) / libWidth;
                break;
        }

        // The blurred ellipses are derived exactly as in setMakeParams: same centre as the sharp
        // ellipse, with 0.1 added to each axis. This includes the all-zero axes left by an
        // unlisted rotation.
        setTopNoBlurEllipseCenterX(topNoBlurEllipseCenterX);
        setTopNoBlurEllipseCenterY(topNoBlurEllipseCenterY);
        setTopNoBlurEllipseLongAxis(topNoBlurEllipseLongAxis);
        setTopNoBlurEllipseShortAxis(topNoBlurEllipseShortAxis);
        setTopBlurEllipseCenterX(topNoBlurEllipseCenterX);
        setTopBlurEllipseCenterY(topNoBlurEllipseCenterY);
        setTopBlurEllipseLongAxis(topNoBlurEllipseLongAxis + BLUR_RANGE_MULTIPLE_FACTOR);
        setTopBlurEllipseShortAxis(topNoBlurEllipseShortAxis + BLUR_RANGE_MULTIPLE_FACTOR);

        setBottomNoBlurEllipseCenterX(bottomNoBlurEllipseCenterX);
        setBottomNoBlurEllipseCenterY(bottomNoBlurEllipseCenterY);
        setBottomNoBlurEllipseLongAxis(bottomNoBlurEllipseLongAxis);
        setBottomNoBlurEllipseShortAxis(bottomNoBlurEllipseShortAxis);
        setBottomBlurEllipseCenterX(bottomNoBlurEllipseCenterX);
        setBottomBlurEllipseCenterY(bottomNoBlurEllipseCenterY);
        setBottomBlurEllipseLongAxis(bottomNoBlurEllipseLongAxis + BLUR_RANGE_MULTIPLE_FACTOR);
        setBottomBlurEllipseShortAxis(bottomNoBlurEllipseShortAxis + BLUR_RANGE_MULTIPLE_FACTOR);
    }

}
