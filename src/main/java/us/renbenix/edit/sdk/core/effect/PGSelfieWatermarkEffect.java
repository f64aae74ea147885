/*
 * Describes a watermark effect in two forms. The render form carries caller-supplied watermark
 * JSON and a pixel size in its command strings. The make form takes the stored effect definition
 * and replaces its parameters with a draw position and a blend setting. The setters only fill
 * plain fields and neither build method checks them, so the fields each form reads must be set
 * first.
 */
package us.renbenix.edit.sdk.core.effect;

import android.graphics.PointF;

import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.resource.PGEftResMgr;

public class PGSelfieWatermarkEffect extends PGAbsEffect {
    private PointF mPosition;
    private float mScale;
    /**
     * Stored and returned only; no build method reads it.
     */
    private int mMaxLength;
    private String waterMarkJson;
    private int height;
    private int width;

    public PGSelfieWatermarkEffect() {
        mEffectKey = "WaterMark";
    }

    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();

        eft.eft_pkg_key = this.mEffectKey;

        // Width and height travel as decimal text in the command slots, e.g. 720 becomes "720"; if
        // no JSON was set, cpu_cmd stays null.
        eft.cpu_cmd = waterMarkJson;
        eft.gpu_cmd = Integer.toString(width);
        eft.preview_cmd = Integer.toString(height);

        return eft;
    }

    public PGEft buildMakeEft() {
        PGEft eft = PGEftResMgr.instance().loadEftByEftKey(mEffectKey);
        // Drops the loaded parameters so only the two added below remain. setPosition must have
        // been called first, or mPosition.x throws NullPointerException; position (0.1, 0.9) with
        // scale 0.5 gives "0.1,0.9,0.5".
        eft.eft_param_map.clear();
        // 　生成 DrawObjectPosition 参数
        PGParam positionParam = new PGParam();
        positionParam.param_key = "objectPosition";
        positionParam.eft_gpu_cmd = "DrawObject";
        positionParam.val = mPosition.x + "," + mPosition.y + "," + mScale;
        eft.eft_param_map.put(positionParam.param_key, positionParam);

        PGParam blendparam = new PGParam();
        blendparam.param_key = "objectBlendParam";
        blendparam.eft_gpu_cmd = "DrawObject";
        blendparam.val = "1,1";
        eft.eft_param_map.put(blendparam.param_key, blendparam);
        return eft;
    }

    public String buildParamJson() {
        // Always yields "{}"; no field is written.
        JSONObject paramObject = new JSONObject();
        return paramObject.toString();
    }

    public void parseParamJson(String paramJson) {

    }


    public PointF getPosition() {
        return mPosition;
    }

    public void setPosition(PointF mPosition) {
        this.mPosition = mPosition;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float mScale) {
        this.mScale = mScale;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public void setMaxLength(int mMaxLength) {
        this.mMaxLength = mMaxLength;
    }

    public void setWaterMarkJson(String waterMarkJson) {
        this.waterMarkJson = waterMarkJson;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
