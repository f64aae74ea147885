/*
 * Extends the menu entry with tilt-shift state. setEffect fills in the GPU commands and effect
 * keys for the round or line blur and parses the round mode's circle defaults from the enum;
 * setCircleValue and setLineValue later overwrite that geometry as the user edits. Three stages of
 * commands are kept: a pre-blur command taken from the enum's effect value, a first blur pass with
 * a fast sharpen, and the final single command in gpuCmd. Blur strength is kept as a tag and a
 * value string next to strongKey.
 */
package us.renbenix.edit.sdk.base.bean;

import android.content.Context;

import us.renbenix.edit.sdk.base.config.secondMenu;

public class PGEditTiltShiftMenuBean extends PGEditMenuBean {

    /**
     * Tags and Values pair by index, e.g. Tags[2] "F1.4" goes with Values[2] 1.0f; the default
     * strongTag uses index 2.
     */
    public static final String[] Tags = {"F1.0", "F1.2", "F1.4", "F2.0", "F2.8", "F3.2"};

    public static final float[] Values = {1.5f, 1.25f, 1.0f, 0.8f, 0.55f, 0.3f};

    private String preGpuCmd;// 模糊之前的gpu指令
    private String strongTag = Tags[2];// 虚化强度tag
    private String strongKey = "Strong"; // 虚化强度key
    private String strongValue;// 虚化强度值
    private String key;
    private String effectKey;// 模糊的effect指令
    private String preEffectKey;// 模糊之前的effectkey
    private float centerX, centerY, insideCircleR, outsideCircleR;// 椭圆形中心点x,y,及内外圆的尺寸

    private String firstGpuCmd;// 模糊生效之前的gpu指令
    private String fastGpuCmd;// 模糊生效之前中间锐化效果的gpu指令
    private String firstEffectKey;// 模糊生效之前的effectkey
    /**
     * Default longest side for the first blur pass; no setter changes it.
     */
    private int firstMaxSize = 500;// 模糊生效开始取的图片最大边长

    private String param1Key;// 直线效果的key1
    private String param2Key;// 直线效果的key2
    private float param1X, param1Y, param2Degree, param2Width, param2Progress;// 直线效果方向，位置,宽度，清晰度
    public PGEditTiltShiftMenuBean(Context mContext) {
        super(mContext);
    }

    public void setEffect(Enum effect) {
        // effect must be a secondMenu value, because the cast after these branches fails for any
        // other type.
        if (effect == secondMenu.round) {
            // The personal string needs at least four comma-separated numbers, in the order centre
            // x, centre y, inner radius, outer radius; fewer parts throw
            // ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException.
            String[] circleValues = secondMenu.round.getPersonalString().split(",");
            centerX = Float.parseFloat(circleValues[0]);
            centerY = Float.parseFloat(circleValues[1]);
            insideCircleR = Float.parseFloat(circleValues[2]);
            outsideCircleR = Float.parseFloat(circleValues[3]);

            // The effect value is split on '&' and needs at least five parts: part 0 becomes the
            // pre-blur command, part 1 its effect key and part 4 the key; parts 2 and 3 are not
            // read here.
            String[] effectValues = secondMenu.round.getEffectValue().split("&");
            preGpuCmd = "Effect=" + effectValues[0];
            preEffectKey = effectValues[1];
            key = effectValues[4];

            firstGpuCmd = "Effect=TiltShiftCircle_BBlur";
            fastGpuCmd = "Effect=FastSharpen;sharpness=0.5";
            // gpuCmd is assigned directly instead of through setGpuCmd, because this value already
            // carries the "Effect=" prefix.
            gpuCmd = "Effect=TiltShiftCircle_Single";
            firstEffectKey = "TiltShiftCircle_BBlur";
            effectKey = "TiltShiftCircle_Single";
        } else if (effect == secondMenu.line) {
            // Line mode starts centred at (0.5, 0.5) with no rotation; setLineValue replaces these
            // values.
            param1X = 0.5f; // 默认值
            param1Y = 0.5f;
            param2Degree = 0;// 默认值
            param2Width = 0.001f;// 默认值
            param2Progress = 0.3f;// 默认值

            String[] effectValues = secondMenu.line.getEffectValue().split("&");
            preGpuCmd = "Effect=" + effectValues[0];
            preEffectKey = effectValues[1];
            key = effectValues[4];

            firstGpuCmd = "Effect=TiltShiftLine_BBlur";
            fastGpuCmd = "Effect=FastSharpen;sharpness=0.5";
            gpuCmd = "Effect=TiltShiftLine_Single";
            firstEffectKey = "TiltShiftLine_BBlur";
            effectKey = "TiltShiftLine_Single";

            param1Key = "tiltShiftLineParam1";
            param2Key = "tiltShiftLineParam2";

        } else if (effect == secondMenu.none) {
            preGpuCmd = "Effect=Normal";
        }

        // Icon and name are copied from the enum here, so the superclass setEffect is not called.
        secondMenu tmp = (secondMenu) effect;
        this.icon = tmp.getDrawableId();
        this.name = tmp.getStringId();
        this.effect = effect;
    }

    public String getPreGpuCmd() {
        return preGpuCmd;
    }

    public String getKey() {
        return key;

    }

    public String getEffectKey() {
        return effectKey;
    }




    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getInsideCircleR() {
        return insideCircleR;
    }

    public float getOutsideCircleR() {
        return outsideCircleR;
    }

    public String getPreEffectKey() {
        return preEffectKey;
    }

    public String getFirstGpuCmd() {
        return firstGpuCmd;
    }

    public String getFastGpuCmd() {
        return fastGpuCmd;
    }

    public String getFirstEffectKey() {
        return firstEffectKey;
    }

    public String getStrongKey() {
        return strongKey;
    }

    public String getStrongValue() {
        return strongValue;
    }

    public void setStrongValue(String strong) {
        this.strongValue = strong;
    }

    public float getParam1X() {
        return param1X;
    }

    public float getParam1Y() {
        return param1Y;
    }

    public float getParam2Degree() {
        return param2Degree;
    }

    public float getParam2Width() {
        return param2Width;
    }

    public float getParam2Progress() {
        return param2Progress;
    }

    public String getParam1Key() {
        return param1Key;
    }

    public String getParam2Key() {
        return param2Key;
    }

    public String getStrongTag() {
        return strongTag;
    }

    public int getFirstMaxSize() {
        return firstMaxSize;
    }

    public void setStrongTag(String strong) {
        this.strongTag = strong;
    }

    /**
     * No range check is made; centre and radii are stored exactly as given.
     */
    public void setCircleValue(float centerX, float centerY, float insideR, float outsideR) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.insideCircleR = insideR;
        this.outsideCircleR = outsideR;

    }

    public void setLineValue(float x1, float y1, float degree, float width, float progress) {
        this.param1X = x1;
        this.param1Y = y1;
        this.param2Degree = degree;
        this.param2Width = width;
        this.param2Progress = progress;
    }

}
