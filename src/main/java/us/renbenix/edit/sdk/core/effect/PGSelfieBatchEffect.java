/*
 * Builds one combined selfie GPU render effect from sub-effects that hold the vignette, the
 * two-circle tilt-shift blur and the face whitening values. Public getters and setters forward
 * straight to those sub-effects, while the enable flags and the skin benchmark are stored here.
 * setParams derives both blur circles from preview size, center point, orientation and camera
 * side, and writes them through those same setters, so it has to run before buildRenderEft to take
 * effect. buildRenderEft then reads the state back and emits each value as a string parameter
 * under the single SelfShotsAll command.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGSelfieBatchEffect extends PGAbsEffect {
    /**
     * Skin reference values; buildRenderEft reads exactly the first four entries, and null sends
     * all zeros. The getter hands back the same array reference the setter received.
     */
    private double[] mSkinBenchmark;
    private PGTiltShiftSelfieEffect mTiltShiftEffect;
    private PGTiltShiftSelfieCircleEffect mTiltShiftCircleEffect;
    private PGVignetteEffect mVignetteEffect;
    private PGFaceWhiteningEffect mFaceWhiteningEffect;

    /**
     * These flags are read only by buildRenderEft: tilt shift drives enableCircle, vignette zeroes
     * the four vignette values when off, and test drives enableTest. All three start false.
     */
    private boolean mEnableTiltShift;
    private boolean mEnableVignette;
    private boolean mEnableTest;
    /**
     * Gradient width given to both circles by setParams in every handled orientation.
     */
    private static final float BLUR_RANGE_MULTIPLE_FACTOR = 0.15f;

    /**
     * Sub-effects are created eagerly, so the delegating accessors below never see a null field.
     */
    public PGSelfieBatchEffect() {
        mEffectKey = "C360_Selfie_Batch";
        mVignetteEffect = new PGVignetteEffect();
        mTiltShiftEffect = new PGTiltShiftSelfieEffect();
        mFaceWhiteningEffect = new PGFaceWhiteningEffect();
        mTiltShiftCircleEffect = new PGTiltShiftSelfieCircleEffect();
    }

    /**
     * Vignette accessors forward to mVignetteEffect; their values reach the render effect only
     * while mEnableVignette is true.
     */
    public float getRange() {
        return mVignetteEffect.getRange();
    }

    public void setRange(float range) {
        mVignetteEffect.setRange(range);
    }

    public float getCenterStrong() {
        return mVignetteEffect.getCenterStrong();
    }

    public void setCenterStrong(float centerStrong) {
        mVignetteEffect.setCenterStrong(centerStrong);
    }

    public float getVignetteStrong() {
        return mVignetteEffect.getVignetteStrong();
    }

    public void setVignetteStrong(float vignetteStrong) {
        mVignetteEffect.setVignetteStrong(vignetteStrong);
    }

    public float getVignetteScale() {
        return mVignetteEffect.getVignetteScale();
    }

    public void setVignetteScale(float vignetteScale) {
        mVignetteEffect.setVignetteScale(vignetteScale);
    }

    /**
     * Circle accessors forward to mTiltShiftCircleEffect; setParams overwrites all twelve circle
     * values for a handled degree, so values set by hand last only until that call.
     */
    public float getTopCircleCenterX() {
        return mTiltShiftCircleEffect.getTopCircleCenterX();
    }

    public void setTopCircleCenterX(float circle1CenterX) {
        mTiltShiftCircleEffect.setTopCircleCenterX(circle1CenterX);
    }

    public float getTopCircleCenterY() {
        return mTiltShiftCircleEffect.getTopCircleCenterY();
    }

    public void setTopCircleCenterY(float circle1CenterY) {
        mTiltShiftCircleEffect.setTopCircleCenterY(circle1CenterY);
    }

    public float getTopCircleNoBlurRange() {
        return mTiltShiftCircleEffect.getTopCircleNoBlurRange();
    }

    public void setTopCircleNoBlurRange(float circle1NoBlurRange) {
        mTiltShiftCircleEffect.setTopCircleNoBlurRange(circle1NoBlurRange);
    }

    public float getTopCircleGradientBlurRange() {
        return mTiltShiftCircleEffect.getTopCircleGradientBlurRange();
    }

    public void setTopCircleGradientBlurRange(float circle1GradientBlurRange) {
        mTiltShiftCircleEffect.setTopCircleGradientBlurRange(circle1GradientBlurRange);
    }

    public float getTopCircleScaleX() {
        return mTiltShiftCircleEffect.getTopCircleScaleX();
    }

    public void setTopCircleScaleX(float circle1ScaleX) {
        mTiltShiftCircleEffect.setTopCircleScaleX(circle1ScaleX);
    }

    public float getTopCircleScaleY() {
        return mTiltShiftCircleEffect.getTopCircleScaleY();
    }

    public void setTopCircleScaleY(float circle1ScaleY) {
        mTiltShiftCircleEffect.setTopCircleScaleY(circle1ScaleY);
    }

    public float getBottomCircleCenterX() {
        return mTiltShiftCircleEffect.getBottomCircleCenterX();
    }

    public void setBottomCircleCenterX(float circle2bottomCenterX) {
        mTiltShiftCircleEffect.setBottomCircleCenterX(circle2bottomCenterX);
    }

    public float getBottomCircleCenterY() {
        return mTiltShiftCircleEffect.getBottomCircleCenterY();
    }

    public void setBottomCircleCenterY(float circle2bottomCenterY) {
        mTiltShiftCircleEffect.setBottomCircleCenterY(circle2bottomCenterY);
    }

    public float getBottomCircleNoBlurRange() {
        return mTiltShiftCircleEffect.getBottomCircleNoBlurRange();
    }

    public void setBottomCircleNoBlurRange(float circle2bottomNoBlurRange) {
        mTiltShiftCircleEffect.setBottomCircleNoBlurRange(circle2bottomNoBlurRange);
    }

    public float getBottomCircleGradientBlurRange() {
        return mTiltShiftCircleEffect.getBottomCircleGradientBlurRange();
    }

    public void setBottomCircleGradientBlurRange(float circle2bottomGradientBlurRange) {

        mTiltShiftCircleEffect.setBottomCircleGradientBlurRange(circle2bottomGradientBlurRange);
    }

    public float getBottomCircleScaleX() {
        return mTiltShiftCircleEffect.getBottomCircleScaleX();
    }

    public void setBottomCircleScaleX(float circle2bottomScaleX) {
        mTiltShiftCircleEffect.setBottomCircleScaleX(circle2bottomScaleX);
    }

    public float getBottomCircleScaleY() {
        return mTiltShiftCircleEffect.getBottomCircleScaleY();
    }

    public void setBottomCircleScaleY(float circle2bottomScaleY) {
        mTiltShiftCircleEffect.setBottomCircleScaleY(circle2bottomScaleY);
    }

    /**
     * Sent as maxBlur whatever the tilt-shift flag is; setParams never changes it.
     */
    public float getMaxBlur() {
        return mTiltShiftCircleEffect.getMaxBlur();
    }

    public void setMaxBlur(float maxBlur) {
        mTiltShiftCircleEffect.setMaxBlur(maxBlur);
    }

    /**
     * Whitening accessors forward to mFaceWhiteningEffect; skin level is embedded in the Curve0
     * string and white level is sent as whiteLevel.
     */
    public int getSkinLevel() {
        return mFaceWhiteningEffect.getSkinLevel();
    }

    public void setSkinLevel(int skinLevel) {
        mFaceWhiteningEffect.setSkinLevel(skinLevel);
    }

    public float getStrongLevel() {
        return mFaceWhiteningEffect.getStrongLevel();
    }

    public void setStrongLevel(float strongLevel) {
        mFaceWhiteningEffect.setStrongLevel(strongLevel);
    }

    public float getWhiteLevel() {
        return mFaceWhiteningEffect.getWhiteLevel();
    }

    public void setWhiteLevel(float whiteLevel) {
        mFaceWhiteningEffect.setWhiteLevel(whiteLevel);
    }

    public boolean isEnableTiltShift() {
        return mEnableTiltShift;
    }

    public void setEnableTiltShift(boolean enableTiltShift) {
        this.mEnableTiltShift = enableTiltShift;
    }

    public boolean isEnableVignette() {
        return mEnableVignette;
    }

    public void setEnableVignette(boolean enableVignette) {
        this.mEnableVignette = enableVignette;
    }

    public boolean isEnableTest() {
        return mEnableTest;
    }

    public void setEnableTest(boolean enableTest) {
        this.mEnableTest = enableTest;
    }

    public double[] getSkinBenchmark() {
        return mSkinBenchmark;
    }

    public void setSkinBenchmark(double[] skinBenchmark) {
        this.mSkinBenchmark = skinBenchmark;
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.preview_cmd = "SelfShotsAll";
        eft.gpu_cmd = "SelfShotsAll";
        //渐晕
        PGParam vignetteRange = new PGParam();
        vignetteRange.param_key = "vignetteRange";
        vignetteRange.eft_gpu_cmd = "SelfShotsAll";
        // With vignette off, all four vignette values are sent as "0"; the stored values are
        // untouched, so turning vignette back on restores them.
        if (mEnableVignette) {
            vignetteRange.val = String.valueOf(mVignetteEffect.getRange());
        } else {
            vignetteRange.val = "0";
        }
        eft.eft_param_map.put(vignetteRange.param_key, vignetteRange);
        PGParam vignetteStrong = new PGParam();
        vignetteStrong.param_key = "vignetteStrong";
        vignetteStrong.eft_gpu_cmd = "SelfShotsAll";
        if (mEnableVignette) {
            vignetteStrong.val = String.valueOf(mVignetteEffect.getVignetteStrong());
        } else {
            vignetteStrong.val = "0";
        }
        eft.eft_param_map.put(vignetteStrong.param_key, vignetteStrong);
        PGParam centerStrong = new PGParam();
        centerStrong.param_key = "centerStrong";
        centerStrong.eft_gpu_cmd = "SelfShotsAll";
        if (mEnableVignette) {
            centerStrong.val = String.valueOf(mVignetteEffect.getCenterStrong());
        } else {
            centerStrong.val = "0";
        }
        eft.eft_param_map.put(centerStrong.param_key, centerStrong);
        PGParam vignetteScale = new PGParam();
        vignetteScale.param_key = "vignetteScale";
        vignetteScale.eft_gpu_cmd = "SelfShotsAll";
        if (mEnableVignette) {
            vignetteScale.val = String.valueOf(mVignetteEffect.getVignetteScale());
        } else {
            vignetteScale.val = "0";
        }
        eft.eft_param_map.put(vignetteScale.param_key, vignetteScale);
        //景深参数
        PGParam tiltShiftCircle1Param = new PGParam();
        tiltShiftCircle1Param.param_key = "tiltShiftCircle1Param";
        tiltShiftCircle1Param.eft_gpu_cmd = "SelfShotsAll";
        // Packs the top circle as "centerX, centerY, noBlurRange, gradientRange"; with the
        // setParams example below this reads "0.5, 0.5, 0.45, 0.15". Circle values are sent even
        // when tilt shift is off; only enableCircle reflects that switch.
        tiltShiftCircle1Param.val = (mTiltShiftCircleEffect.getTopCircleCenterX() + ", "
                + mTiltShiftCircleEffect.getTopCircleCenterY() + ", "
                + mTiltShiftCircleEffect.getTopCircleNoBlurRange() + ", "
                + mTiltShiftCircleEffect.getTopCircleGradientBlurRange());
        eft.eft_param_map.put(tiltShiftCircle1Param.param_key, tiltShiftCircle1Param);
        PGParam circle1Scale = new PGParam();
        circle1Scale.param_key = "circle1Scale";
        circle1Scale.eft_gpu_cmd = "SelfShotsAll";
        // Scale is sent as a three-part vector whose last component is always 0.
        circle1Scale.val = (mTiltShiftCircleEffect.getTopCircleScaleX() + ", "
                + mTiltShiftCircleEffect.getTopCircleScaleY() + ", "
                + 0);
        eft.eft_param_map.put(circle1Scale.param_key, circle1Scale);
        PGParam tiltShiftCircle2Param = new PGParam();
        tiltShiftCircle2Param.param_key = "tiltShiftCircle2Param";
        tiltShiftCircle2Param.eft_gpu_cmd = "SelfShotsAll";
        tiltShiftCircle2Param.val = (mTiltShiftCircleEffect.getBottomCircleCenterX() + ", "
                + mTiltShiftCircleEffect.getBottomCircleCenterY() + ", "
                + mTiltShiftCircleEffect.getBottomCircleNoBlurRange() + ", "
                + mTiltShiftCircleEffect.getBottomCircleGradientBlurRange());
        eft.eft_param_map.put(tiltShiftCircle2Param.param_key, tiltShiftCircle2Param);
        PGParam circle2Scale = new PGParam();
        circle2Scale.param_key = "circle2Scale";
        circle2Scale.eft_gpu_cmd = "SelfShotsAll";
        circle2Scale.val = (mTiltShiftCircleEffect.getBottomCircleScaleX() + ", "
                + mTiltShiftCircleEffect.getBottomCircleScaleY() + ", "
                + 0);
        eft.eft_param_map.put(circle2Scale.param_key, circle2Scale);
        PGParam maxBlur = new PGParam();
        maxBlur.param_key = "maxBlur";
        maxBlur.eft_gpu_cmd = "SelfShotsAll";
        maxBlur.val = String.valueOf(mTiltShiftCircleEffect.getMaxBlur());
        eft.eft_param_map.put(maxBlur.param_key, maxBlur);
        //美肤参数
        PGParam Curve0 = new PGParam();
        Curve0.param_key = "Curve0";
        Curve0.eft_gpu_cmd = "SelfShotsAll";
        // Skin level is placed into a fixed two-point string; a level of 80 yields "<A>10=0,
        // 127=80</A>".
        Curve0.val = "<A>10=0, 127=" + mFaceWhiteningEffect.getSkinLevel() + "</A>";
        eft.eft_param_map.put(Curve0.param_key, Curve0);
        PGParam whiteLevel = new PGParam();
        whiteLevel.param_key = "whiteLevel";
        whiteLevel.eft_gpu_cmd = "SelfShotsAll";
        whiteLevel.val = String.valueOf(mFaceWhiteningEffect.getWhiteLevel());
        eft.eft_param_map.put(whiteLevel.param_key, whiteLevel);
        PGParam enableSkinSoft = new PGParam();
        enableSkinSoft.param_key = "enableSkinSoft";
        enableSkinSoft.eft_gpu_cmd = "SelfShotsAll";
        // Always "1.0"; no field controls it.
        enableSkinSoft.val = "1.0";
        eft.eft_param_map.put(enableSkinSoft.param_key, enableSkinSoft);

        PGParam enableCircle = new PGParam();
        enableCircle.param_key = "enableCircle";
        enableCircle.eft_gpu_cmd = "SelfShotsAll";
        if (mEnableTiltShift) {
            enableCircle.val = "1.0";
        } else {
            enableCircle.val = "0";
        }
        eft.eft_param_map.put(enableCircle.param_key, enableCircle);
        PGParam enableTest = new PGParam();
        enableTest.param_key = "enableTest";
        enableTest.eft_gpu_cmd = "SelfShotsAll";
        if (mEnableTest) {
            enableTest.val = "1.0";
        } else {
            enableTest.val = "0";
        }
        eft.eft_param_map.put(enableTest.param_key, enableTest);
        PGParam guassFrame = new PGParam();
        guassFrame.param_key = "guassFrame";
        guassFrame.eft_gpu_cmd = "SelfShotsAll";
        // Constant string; no field or argument changes it.
        guassFrame.val = "<PyramidLevel>2</PyramidLevel><StandLength>400</StandLength><StandAmount>25</StandAmount>";
        eft.eft_param_map.put(guassFrame.param_key, guassFrame);
        PGParam skinBenchmark = new PGParam();
        skinBenchmark.param_key = "skinBenchmark";
        skinBenchmark.eft_gpu_cmd = "SelfShotsAll";
        // A non-null array shorter than four throws ArrayIndexOutOfBoundsException here, and
        // entries past the fourth are ignored.
        if (mSkinBenchmark != null) {
            skinBenchmark.val = mSkinBenchmark[0] + ", " +
                            mSkinBenchmark[1] + ", " +
                            mSkinBenchmark[2] + ", " +
                            mSkinBenchmark[3];
        } else {
            skinBenchmark.val = "0, 0, 0, 0";
        }

        eft.eft_param_map.put(skinBenchmark.param_key, skinBenchmark);
        return eft;
    }

    //设置预览参数
    public void setParams(int pvWidth, int pvHeight, float centerX, float centerY, int effectWidth, int effectHeight, int degree, boolean isFront) {
        // For a 1080x1920 preview: gBlurHeight 960, gBlurWidth 54, trimY 1920+840+192 = 2952,
        // trimX 1080-108 = 972. This is all integer math, so remainders are dropped.
        int gBlurHeight = pvHeight / 2;
        int gBlurWidth = pvWidth / 20;
        int trimY = pvHeight + gBlurHeight * 7 / 8 + gBlurHeight / 5;
        int trimX = pvWidth - (gBlurWidth << 1);
        // Axes are swapped: input y becomes x and input x is flipped against effectHeight. For
        // effect size 1080x1920 and center (960, 540): centerX1 540, centerY1 960, deltaX 0.5,
        // deltaY1 0.5.
        float centerX1 = centerY;
        float centerY1 = effectHeight - centerX;
        float deltaX = centerY / effectWidth;
        float deltaY1 = centerY1 / effectHeight;
        float innerRadius;
        float outerRadius;
        float deltaY;
        float deltaX1;
        float deltaX2;
        float bottomCenterY;
        // Front camera mirrors x against effectWidth; with the same numbers centerX1 is 1080-540 =
        // 540 and deltaX stays 0.5.
        if (isFront) {
            centerX1 = effectWidth - centerY;
            deltaX = centerX1 / effectWidth;
        }
        switch (degree) {
            //竖屏正
            case 0:
                // Half of trimX over effectWidth: 486/1080 = 0.45, the same in every handled
                // degree. The division is float, so a zero effectWidth gives Infinity or NaN
                // rather than an exception.
                innerRadius = trimX / 2.0f / effectWidth;
                // trimY/2 is integer (1476) and trimY*2.5f is float (7380). Back camera puts
                // deltaX2 at centerX1+8856 with outerRadius (7380+240)/1080 ≈ 7.06; front puts it
                // at centerX1-5904 with outerRadius 4668/1080 ≈ 4.32.
                float rotateMiddleY = centerX1 + trimY / 2;
                if (isFront == true) {
                    deltaX2 = rotateMiddleY - trimY * 2.5f;
                    outerRadius = Math.abs(deltaX2 - (centerX1 - trimY / 2) - gBlurHeight / 4) / effectWidth;
                } else {
                    deltaX2 = rotateMiddleY + trimY * 2.5f;
                    outerRadius = Math.abs(deltaX2 - (centerX1 + trimY / 2) + gBlurHeight / 4) / effectWidth;
                }
                // Bottom x is normalized by effectWidth and can land far outside 0..1, e.g. back
                // camera (540+8856)/1080 ≈ 8.7, front (540-5904)/1080 ≈ -4.97.
                deltaY = deltaX2 / effectWidth;
                setTopCircleCenterX(deltaX);
                setTopCircleCenterY(deltaY1);
                setTopCircleNoBlurRange(innerRadius);
                setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setTopCircleScaleX(0.7f);
                setTopCircleScaleY(1f);
                setBottomCircleCenterX(deltaY);
                setBottomCircleCenterY(deltaY1);
                setBottomCircleNoBlurRange(outerRadius);
                setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setBottomCircleScaleX(1f);
                setBottomCircleScaleY(1f);
                break;
            //竖屏反
            case 180:
                // Reverses the sides of case 0: front puts deltaX2 at centerX1+5904 and back at
                // centerX1-5904, and both give outerRadius 4668/1080 ≈ 4.32.
                innerRadius = trimX / 2.0f / effectWidth;
                if (isFront == true) {
                    rotateMiddleY = centerX1 - trimY / 2;
                    deltaX2 = rotateMiddleY + trimY * 2.5f;
                    outerRadius = Math.abs(deltaX2 - (centerX1 + trimY / 2) + gBlurHeight / 4) / effectWidth;
                } else {
                    rotateMiddleY = centerX1 + trimY / 2;
                    deltaX2 = rotateMiddleY - trimY * 2.5f;
                    outerRadius = Math.abs(deltaX2 - (centerX1 - trimY / 2) - gBlurHeight / 4) / effectWidth;
                }
                deltaY = deltaX2 / effectWidth;
                setTopCircleCenterX(deltaX);
                setTopCircleCenterY(deltaY1);
                setTopCircleNoBlurRange(innerRadius);
                setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setTopCircleScaleX(0.7f);
                setTopCircleScaleY(1f);
                setBottomCircleCenterX(deltaY);
                setBottomCircleCenterY(deltaY1);
                setBottomCircleNoBlurRange(outerRadius);
                setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setBottomCircleScaleX(1f);
                setBottomCircleScaleY(1f);
                break;
            //横屏反
            case 270:
                innerRadius = trimX / 2.0f / effectWidth;
                float middleY = centerX1;
                // Landscape pushes the bottom circle along y instead. trimX/2*10/7 is integer
                // (486*10/7 = 694) while trimX*2.5f*10/7 is float (3471.43), so deltaX1 =
                // 960+694+3471.43 = 5125.43 and bottomCenterY ≈ 2.67. outerRadius =
                // (3471.43+342)/1080 ≈ 3.53, where 342 is 240*10/7 in integers.
                deltaX1 = centerY1 + trimX / 2 * 10 / 7 + trimX * 2.5f * 10.0f / 7.0f;
                deltaX2 = centerY1 + trimX / 2 * 10 / 7;
                outerRadius = Math.abs(deltaX1 - deltaX2 + gBlurHeight / 4 * 10 / 7) / effectWidth;
                // Bottom x equals deltaX for either camera, because centerX1 was derived the same
                // way.
                deltaY = middleY / effectWidth;
                bottomCenterY = deltaX1 / effectHeight;
                setTopCircleCenterX(deltaX);
                setTopCircleCenterY(deltaY1);
                setTopCircleNoBlurRange(innerRadius);
                setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                // Landscape flattens the top circle in y rather than in x.
                setTopCircleScaleX(1f);
                setTopCircleScaleY(0.7f);
                setBottomCircleCenterX(deltaY);
                setBottomCircleCenterY(bottomCenterY);
                setBottomCircleNoBlurRange(outerRadius);
                setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setBottomCircleScaleX(1f);
                setBottomCircleScaleY(1f);
                break;
            //横屏正
            case 90:
                innerRadius = trimX / 2.0f / effectWidth;
                middleY = centerX1;
                // Mirror of 270: the bottom center moves the same distance toward negative y,
                // 960-4165.43 = -3205.43, so bottomCenterY ≈ -1.67. outerRadius stays ≈ 3.53
                // because Math.abs drops the sign.
                deltaX1 = centerY1 - trimX / 2 * 10 / 7 - trimX * 2.5f * 10.0f / 7.0f;
                deltaX2 = centerY1 - trimX / 2 * 10 / 7;
                outerRadius = Math.abs(deltaX1 - deltaX2 - gBlurHeight / 4 * 10 / 7) / effectWidth;
                deltaY = middleY / effectWidth;
                bottomCenterY = deltaX1 / effectHeight;
                setTopCircleCenterX(deltaX);
                setTopCircleCenterY(deltaY1);
                setTopCircleNoBlurRange(innerRadius);
                setTopCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setTopCircleScaleX(1f);
                setTopCircleScaleY(0.7f);
                setBottomCircleCenterX(deltaY);
                setBottomCircleCenterY(bottomCenterY);
                setBottomCircleNoBlurRange(outerRadius);
                setBottomCircleGradientBlurRange(BLUR_RANGE_MULTIPLE_FACTOR);
                setBottomCircleScaleX(1f);
                setBottomCircleScaleY(1f);
                break;
        }
    }

    @Override
    public PGEft buildMakeEft() {
        return null;
    }

    @Override
    public String buildParamJson() {
        return null;
    }

    @Override
    public void parseParamJson(String json) {

    }
}
