package us.renbenix.edit.sdk.base.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * 圆形 景深 绘制类
 */

public class PGEditTiltShiftView$RoundDrawView extends PGEditTiltShiftView$DrawView {

    final PGEditTiltShiftView tiltShiftView;

    public PGEditTiltShiftView$RoundDrawView(PGEditTiltShiftView editTiltShiftView) {
        super(editTiltShiftView);
        tiltShiftView = editTiltShiftView;
    }

    @Override
    public void drawView(Canvas canvas) {
        float[] p = tiltShiftView.mCircleParamValue;
        float cx = tiltShiftView.photoLeft + p[0] * tiltShiftView.photoWidth;
        float cy = tiltShiftView.photoTop + p[1] * tiltShiftView.photoHeight;
        canvas.drawCircle(cx, cy, p[2] * tiltShiftView.diagonalLine, tiltShiftView.mInSidePaint);
        canvas.drawCircle(cx, cy, p[3] * tiltShiftView.diagonalLine, tiltShiftView.mOutSidePaint);
    }

    @Override
    public void move(MotionEvent event) {
        switch (event.getPointerCount()) {
            case 1:
                // A drag is ignored after a second finger has been down, until ACTION_UP resets
                // the flag.
                if (!tiltShiftView.mIsPointer2) {
                    moveView(event);
                }
                break;
            case 2:
                scaleView(event);
                break;
        }
    }

    public void scaleView(MotionEvent event) {
        float changeValue = tiltShiftView.mCircleParamValue[3];
        double dis = tiltShiftView.distanceBetweenFingers(event);
        double scaleSize = (dis - tiltShiftView.mLastDistance) / (tiltShiftView.diagonalLine << 1);
        // The mMinRoundRate floor applies first, then the 0.1..0.9 clamp. With a 5000px diagonal
        // that floor is 0.002, so 0.1 is what actually bounds the radius. Spreading 200px adds 200
        // / 10000 = 0.02.
        if (changeValue + (float) scaleSize < tiltShiftView.mMinRoundRate) {
            tiltShiftView.mCircleParamValue[3] = tiltShiftView.mMinRoundRate;
        } else {
            tiltShiftView.mCircleParamValue[3] = (float) (changeValue + scaleSize);
        }
        if (tiltShiftView.mCircleParamValue[3] > 0.9f) {
            tiltShiftView.mCircleParamValue[3] = 0.9f;
        } else if (tiltShiftView.mCircleParamValue[3] < 0.1f) {
            tiltShiftView.mCircleParamValue[3] = 0.1f;
        }
        // [2] stays one ninth of [3].
        tiltShiftView.mCircleParamValue[2] = tiltShiftView.mCircleParamValue[3] / 9;
        tiltShiftView.mLastDistance = dis;
        tiltShiftView.invalidate();
        if (tiltShiftView.mTiltShiftViewListener != null) {
            tiltShiftView.mTiltShiftViewListener.move(new float[][]{tiltShiftView.mCircleParamValue});
        }
    }

    /**
     * Moves the centre by the finger delta as a fraction of the photo size, e.g. 50px on a
     * 1000px-wide photo adds 0.05. Each axis is clamped to 0..1 on its own.
     */
    public void moveView(MotionEvent event) {
        float dis_x = event.getX() - tiltShiftView.mLastX;
        float dis_y = event.getY() - tiltShiftView.mLastY;
        float px = dis_x / tiltShiftView.photoWidth;
        float py = dis_y / tiltShiftView.photoHeight;
        float changeValue = tiltShiftView.mCircleParamValue[0];
        if (dis_x > 0) {
            if (changeValue + px > 1) {
                tiltShiftView.mCircleParamValue[0] = 1;
            } else {
                tiltShiftView.mCircleParamValue[0] = changeValue + px;
            }
        } else {
            if (changeValue + px < 0) {
                tiltShiftView.mCircleParamValue[0] = 0;
            } else {
                tiltShiftView.mCircleParamValue[0] = changeValue + px;
            }
        }
        changeValue = tiltShiftView.mCircleParamValue[1];
        if (dis_y > 0) {
            if (changeValue + py > 1) {
                tiltShiftView.mCircleParamValue[1] = 1;
            } else {
                tiltShiftView.mCircleParamValue[1] = changeValue + py;
            }
        } else {
            if (changeValue + py < 0) {
                tiltShiftView.mCircleParamValue[1] = 0;
            } else {
                tiltShiftView.mCircleParamValue[1] = changeValue + py;
            }
        }
        // Stored after every step so each move applies only the delta since the previous event.
        tiltShiftView.mLastX = event.getX();
        tiltShiftView.mLastY = event.getY();
        tiltShiftView.invalidate();
        if (tiltShiftView.mTiltShiftViewListener != null) {
            tiltShiftView.mTiltShiftViewListener.move(new float[][]{tiltShiftView.mCircleParamValue});
        }
    }
}
