/*
 * Draws a watermark shape from an SVG resource. loadSVG reads the file by subclass and key,
 * initOriginSize takes the document size as the box, and onDraw renders the shape into the mark's
 * width and height. They must run in that order, because initOriginSize and onDraw do nothing
 * while mSvg is null.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.graphics.Canvas;
import android.util.Log;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * 形状水印，形状来自类路径下 /assets/watermark/shape/&lt;subclass&gt;/&lt;key&gt;.svg
 */
public class ShapeMark extends Mark {

    static final String TAG = "ShapeMark";

    /**
     * 形状分类 0..2
     */
    protected int mSubclass;

    protected SVG mSvg;

    public ShapeMark() {
        mType = "Shape";
    }

    public void setSubclass(int subclass) {
        mSubclass = subclass;
    }

    /**
     * 按 key 读取形状，失败时 mSvg 为 null
     */
    public void loadSVG() {
        // For subclass 0 and key MIX_Water_Shape_3 this gives
        // /assets/watermark/shape/0/MIX_Water_Shape_3.svg.
        String path = "/assets/watermark/shape/" + mSubclass + "/" + mKey + ".svg";
        try {
            InputStream in = getClass().getResourceAsStream(path);
            try {
                mSvg = SVG.getFromInputStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Failures are only logged; mSvg keeps the value it had, null for a new mark.
            Log.e(TAG, "Failed loadSVG " + path + ": " + e);
        }
    }

    /**
     * 以形状的原始尺寸作为水印的宽高
     */
    public void initOriginSize() {
        if (mSvg != null) {
            mWidth = mSvg.getDocumentWidth();
            mHeight = mSvg.getDocumentHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mSvg == null) {
            return;
        }
        canvas.save();
        canvas.concat(mMatrix);
        // Zoom and rotation both pivot on the box centre, so the shape stays centred where
        // translateXY put it.
        canvas.scale(mZoomFactor, mZoomFactor, mWidth / 2, mHeight / 2);
        canvas.rotate(mAngle, mWidth / 2, mHeight / 2);
        // The layer makes mAlpha fade the whole shape at once; an alpha of 0.5 gives (int) 127.5 =
        // 127.
        canvas.saveLayerAlpha(0, 0, mWidth, mHeight, (int) (mAlpha * 255));
        // the shape has no viewBox to fit by, so it is scaled from its own size
        canvas.scale(mWidth / mSvg.getDocumentWidth(), mHeight / mSvg.getDocumentHeight());
        mSvg.renderToCanvas(canvas);
        // The first restore merges the alpha layer, the second undoes the transforms saved above.
        canvas.restore();
        canvas.restore();
    }
}
