/*
 * Base for drawable watermark elements: each holds a Paint, a box size, a zoom, an angle, an alpha
 * and a Matrix that places its local box on the canvas. WaterMark builds the subclasses and moves
 * them into place with translateXY, and each subclass draws itself in onDraw.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * 水印基类：一个可绘制的水印元素（文字或形状）
 */
public abstract class Mark implements Cloneable {

    protected String mType;

    protected String mKey;

    protected String mIconName;

    protected Paint mPaint;

    protected float mWidth;

    protected float mHeight;

    /**
     * 本地坐标到画布坐标的变换
     */
    protected Matrix mMatrix;

    protected float mZoomFactor = 1;

    protected float mAngle;

    protected boolean mShadow;

    /**
     * 透明度，0 到 1
     */
    protected float mAlpha = 1;

    public Mark() {
        mPaint = new Paint();
        mMatrix = new Matrix();
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setIconName(String iconName) {
        mIconName = iconName;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    /**
     * postTranslate applies after the existing transform, so dx and dy are in canvas pixels,
     * whatever the matrix held before.
     */
    public void translateXY(float dx, float dy) {
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    protected Object clone() {
        try {
            Mark mark = (Mark) super.clone();
            // Paint and Matrix are mutable, so the clone gets its own copies; a shallow clone
            // would share them, and moving the copy would move the original.
            mark.mPaint = new Paint(mPaint);
            mark.mMatrix = new Matrix(mMatrix);
            return mark;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public abstract void onDraw(Canvas canvas);
}
