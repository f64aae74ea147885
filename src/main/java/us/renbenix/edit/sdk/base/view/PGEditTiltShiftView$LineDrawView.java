package us.renbenix.edit.sdk.base.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * 直线景深 绘制类
 */

public class PGEditTiltShiftView$LineDrawView extends PGEditTiltShiftView$DrawView {

    final PGEditTiltShiftView tiltShiftView;

    /**
     * 画直线景深的 内部矩形
     */
    private Rect mInSideLine;

    /**
     * 画直线景深的 外部矩形
     */
    private Rect mOutSideLine;

    public PGEditTiltShiftView$LineDrawView(PGEditTiltShiftView editTiltShiftView) {
        super(editTiltShiftView);
        tiltShiftView = editTiltShiftView;
        mInSideLine = new Rect();
        mOutSideLine = new Rect();
        // The horizontal edges run from one canvas width left of the view to two widths right.
        // Width is read once here, so setWidthHeight must come before a show call.
        mInSideLine.left = -tiltShiftView.width;
        mInSideLine.right = tiltShiftView.width * 2;
        mOutSideLine.left = -tiltShiftView.width;
        mOutSideLine.right = tiltShiftView.width * 2;
        init();
    }

    public void init() {
    }

    @Override
    public void drawView(Canvas canvas) {
        changeLineValue();
        // The bands are horizontal through the point, turned by the line's angle about it.
        canvas.save();
        canvas.rotate(tiltShiftView.mLineParamValue2[0],
                tiltShiftView.photoLeft + tiltShiftView.mLineParamValue1[0] * tiltShiftView.photoWidth,
                tiltShiftView.photoTop + tiltShiftView.mLineParamValue1[1] * tiltShiftView.photoHeight);
        canvas.drawRect(mInSideLine, tiltShiftView.mInSidePaint);
        canvas.drawRect(mOutSideLine, tiltShiftView.mOutSidePaint);
        canvas.restore();
    }

    @Override
    public void move(MotionEvent event) {
        switch (event.getPointerCount()) {
            case 1:
                // A drag is ignored once a second finger has been down, until ACTION_UP, so
                // lifting one finger of a pinch does not make the line jump.
                if (!tiltShiftView.mIsPointer2) {
                    moveView(event);
                }
                break;
            case 2:
                scaleAndRotate(event);
                break;
        }
    }

    /**
     * Adds the finger's delta since the last event to the ratio, clamping to 0 or 1 when the point
     * would leave the photo. E.g. with photoLeft 40 and photoWidth 1000, ratio 0.5 sits at 540; a
     * 20px drag gives 0.52 and a 600px drag gives 1.
     */
    private void moveView(MotionEvent event) {
        float x = tiltShiftView.mLineParamValue1[0];
        float y = tiltShiftView.mLineParamValue1[1];
        float newX = event.getX();
        float newY = event.getY();
        float lastX = newX - tiltShiftView.mLastX;
        float lastY = newY - tiltShiftView.mLastY;
        float realX = tiltShiftView.photoLeft + x * tiltShiftView.photoWidth;
        float realY = tiltShiftView.photoTop + y * tiltShiftView.photoHeight;
        if (realX + lastX < tiltShiftView.photoLeft) {
            tiltShiftView.mLineParamValue1[0] = 0;
        } else if (realX + lastX > tiltShiftView.photoRight) {
            tiltShiftView.mLineParamValue1[0] = 1;
        } else {
            tiltShiftView.mLineParamValue1[0] = x + lastX / tiltShiftView.photoWidth;
        }
        if (realY + lastY < tiltShiftView.photoTop) {
            tiltShiftView.mLineParamValue1[1] = 0;
        } else if (realY + lastY > tiltShiftView.photoBottom) {
            tiltShiftView.mLineParamValue1[1] = 1;
        } else {
            tiltShiftView.mLineParamValue1[1] = y + lastY / tiltShiftView.photoHeight;
        }
        tiltShiftView.mLastX = event.getX();
        tiltShiftView.mLastY = event.getY();
        tiltShiftView.invalidate();
        if (tiltShiftView.mTiltShiftViewListener != null) {
            tiltShiftView.mTiltShiftViewListener.move(tiltShiftView.mLineParamValue1, tiltShiftView.mLineParamValue2);
        }
    }

    /**
     * Index [1] of the first set is scaled by photoHeight here. The inner band is 2*[1] diagonals
     * tall around that point. The outer band reaches ([2]-[1]) diagonals beyond it, so its
     * half-height is [2] diagonals. E.g. top 0, height 4000, diagonal 5000, y ratio 0.5, [1] 0.02 and
     * [2] 0.18 give inner 1900..2100 and outer 1100..2900.
     */
    private void changeLineValue() {
        float changePosition = tiltShiftView.mLineParamValue1[1];
        float changeHalfWidth = tiltShiftView.mLineParamValue2[1];
        float changeHalfHeight = tiltShiftView.mLineParamValue2[2];
        mInSideLine.top = Math.round(changePosition * tiltShiftView.photoHeight +
                tiltShiftView.photoTop - changeHalfWidth * tiltShiftView.diagonalLine);
        mInSideLine.bottom = Math.round(mInSideLine.top + changeHalfWidth * 2 * tiltShiftView.diagonalLine);

        float outLinePosition = changeHalfHeight - changeHalfWidth;

        mOutSideLine.top = Math.round(mInSideLine.top - outLinePosition * tiltShiftView.diagonalLine);
        mOutSideLine.bottom = Math.round(mInSideLine.bottom + outLinePosition * tiltShiftView.diagonalLine);
    }

    private void scaleAndRotate(MotionEvent event) {
        // The first two-finger move after -1 only records the baseline vector, and no rotation is
        // applied.
        if (tiltShiftView.mLastVectorY == -1 || tiltShiftView.mLastVectorX == -1) {
            tiltShiftView.mLastVectorX = event.getX(1) - event.getX(0);
            tiltShiftView.mLastVectorY = event.getY(1) - event.getY(0);
        } else {
            float vectorX = event.getX(1) - event.getX(0);
            float vectorY = event.getY(1) - event.getY(0);
            //上次与本次双指向量夹角的余弦
            double radian = (tiltShiftView.mLastVectorX * vectorX + tiltShiftView.mLastVectorY * vectorY) /
                    (Math.sqrt(tiltShiftView.mLastVectorX * tiltShiftView.mLastVectorX + tiltShiftView.mLastVectorY * tiltShiftView.mLastVectorY)
                            * Math.sqrt(vectorX * vectorX + vectorY * vectorY));
            // acos 只接受 -1 到 1 之间的值
            if (radian >= -1 && radian <= 1) {
                // A zero-length vector yields NaN, which fails the range check and skips rotation.
                // Steps of 4 degrees or more between two events are dropped as jumps.
                float changeRadian = (float) (Math.acos(radian) * 57.32);
                if (changeRadian < 4) {
                    // acos gives only the size of the turn; the sign comes from comparing the
                    // slopes of the two vectors.
                    if (vectorY / vectorX < tiltShiftView.mLastVectorY / tiltShiftView.mLastVectorX) {
                        changeRadian = -changeRadian;
                    }
                    // The window checks below test the angle from before this step and replace the
                    // sum outright. The angle is never wrapped to 0..360.
                    float oldValue = tiltShiftView.mLineParamValue2[0];
                    tiltShiftView.mLineParamValue2[0] += changeRadian;
                    //跳过 90° 与 270° 附近的角度
                    if (oldValue > 90 && oldValue < 90.1f) {
                        tiltShiftView.mLineParamValue2[0] = 90.1f;
                    }
                    if (oldValue > 270 && oldValue < 270.2f) {
                        tiltShiftView.mLineParamValue2[0] = 270.2f;
                    }
                    if (oldValue > 90.2 && oldValue < 90.8) {
                        tiltShiftView.mLineParamValue2[0] = 90.8f;
                    }
                }
            }
            // The baseline moves on even when a step was rejected, so a rejected jump is never
            // applied later.
            tiltShiftView.mLastVectorX = vectorX;
            tiltShiftView.mLastVectorY = vectorY;
        }
        double dis = tiltShiftView.distanceBetweenFingers(event);
        // Change in finger distance over twice the diagonal, e.g. spreading 200px on a 5000px
        // diagonal adds 0.02. This also runs on the move that only records the baseline.
        double scaleSize = (dis - tiltShiftView.mLastDistance) / (tiltShiftView.diagonalLine << 1);
        tiltShiftView.mLineParamValue2[2] += (float) scaleSize;
        if (tiltShiftView.mLineParamValue2[2] > 0.9f) {
            tiltShiftView.mLineParamValue2[2] = 0.9f;
        } else if (tiltShiftView.mLineParamValue2[2] < 0.1f) {
            tiltShiftView.mLineParamValue2[2] = 0.1f;
        }
        // Keeps [1] at one ninth of [2], e.g. 0.9 gives 0.1.
        tiltShiftView.mLineParamValue2[1] = tiltShiftView.mLineParamValue2[2] / 9;
        tiltShiftView.mLastDistance = dis;
        tiltShiftView.invalidate();
        if (tiltShiftView.mTiltShiftViewListener != null) {
            tiltShiftView.mTiltShiftViewListener.move(tiltShiftView.mLineParamValue1, tiltShiftView.mLineParamValue2);
        }
    }
}
