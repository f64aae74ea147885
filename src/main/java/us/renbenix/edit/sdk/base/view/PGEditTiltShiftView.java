/*
 * Draws movable guides for a tilt-shift effect over a photo centred in the view, either two
 * concentric circles or two rotated horizontal bands, and lets the user drag, pinch and twist
 * them. The public show and init methods store the caller's parameter arrays and pick a DrawView
 * mode. Touch events go from onTouch to that mode, which rewrites the arrays in place, calls
 * invalidate and reports each change through the listener's move. onTouch reports stop when the
 * finger lifts. All values are ratios of the photo size or diagonal, so setWidthHeight must run
 * before any show call, drawing or touch.
 */
package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * 景深(移轴)效果的自定义控件
 */

public class PGEditTiltShiftView extends View implements OnTouchListener {

    /**
     * 最小半径
     */
    private static final int MIN_VALUE = 10;

    /**
     * 画布的像素宽度
     */
    int width;

    /**
     * 画布的像素高度
     */
    private int height;

    /**
     * 照片的像素宽度
     */
    int photoWidth;

    /**
     * 照片的像素高度
     */
    int photoHeight;

    /**
     * 照片左边边界
     */
    int photoLeft;

    /**
     * 照片上面边界
     */
    int photoTop;

    /**
     * 照片右边边界
     */
    int photoRight;

    /**
     * 照片底边边界
     */
    int photoBottom;

    /**
     * 照片对角线长度
     */
    long diagonalLine;

    /**
     * 当前绘制模式
     */
    private DrawView mNowDrawView;

    /**
     * 上次 x大小
     */
    float mLastX;

    /**
     * 上次 y大小
     */
    float mLastY;

    /**
     * 上次坐标的向量大小
     */
    float mLastVectorX;

    /**
     * 上次坐标的向量大小
     */
    float mLastVectorY;

    /**
     * 手指之间上一次的距离
     */
    double mLastDistance; // 手指之间上一次的距离

    /**
     * 是否是双指操作
     */
    boolean mIsPointer2;


    /** 一下参数是圆形景深参数 **/

    /**
     * 最小的半径大小比例  (像素单位)
     */
    float mMinRoundRate;

    /**
     * 景深事件监听
     */
    TiltShiftViewListener mTiltShiftViewListener;

    /**
     * 圆形景深 参数值    [0][1] 是圆心坐标的比例, [3] 是半径与对角线的比例, [2] 为 [3] 的 1/9
     */
    float[] mCircleParamValue;
    /**
     * 直线景深的第一组参数   [0][1] 是直线上点的坐标比例
     */
    float[] mLineParamValue1;

    /**
     * 直线景深的第二组参数 .[0]是 直线方向角度    ,[2]是 外部模糊范围与对角线的比例   ,[1]为 [2] 的 1/9
     */
    float[] mLineParamValue2;

    /**
     * 内部画笔
     */
    Paint mInSidePaint;

    /**
     * 外部画笔
     */
    Paint mOutSidePaint;

    /**
     * 弧度乘以此数约得角度
     */
    private static final double RADIAN = 57.32;


    /**
     * The 0.9 and 0.1 bounds the draw views clamp the range ratios to.
     */
    private static final float MAX_OUTSIDE_RATE = 0.90f;
    private static final float MIN_OUTSIDE_RATE = 0.10f;

    /**
     * All three constructors build the same two stroke paints, 2 px black: the inner guide at
     * alpha 127 (about half opaque) and the outer guide at alpha 63 (about a quarter), then
     * register the touch listener.
     */
    public PGEditTiltShiftView(Context context) {
        super(context);

        mInSidePaint = new Paint();
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2);

        mOutSidePaint = new Paint();
        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2);

        init();
    }

    public PGEditTiltShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInSidePaint = new Paint();
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2);

        mOutSidePaint = new Paint();
        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2);
        init();
    }

    public PGEditTiltShiftView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);

        mInSidePaint = new Paint();
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2);

        mOutSidePaint = new Paint();
        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2);
        init();
    }

    /**
     * The view registers itself as its own touch listener, which is how every gesture reaches
     * onTouch and from there the current DrawView.
     */
    private void init() {
        setOnTouchListener(this);
    }

    public void setTilfShiftViewListener(
            TiltShiftViewListener listener) {
        mTiltShiftViewListener = listener;
    }

    /**
     * 设置 控件的各种大小
     *
     * @param width 画布的像素宽度
     * @param height 画布的像素高度
     * @param photoWidth  照片的像素宽度
     * @param photoHeight 照片的像素高度
     */
    public void setWidthHeight(int width, int height, int photoWidth, int photoHeight) {
        this.width = width;
        this.height = height;
        this.photoWidth = photoWidth;
        this.photoHeight = photoHeight;
        photoLeft = (width - photoWidth) / 2;
        photoTop = (height - photoHeight) / 2;
        photoRight = photoLeft + photoWidth;
        photoBottom = photoTop + photoHeight;
        // The photo is centred, so the margin is split evenly: a 1080 px wide view with a 1000 px
        // photo gives photoLeft 40 and photoRight 1040. A 3000 by 4000 photo gives a diagonal of
        // 5000, the unit for every radius and band ratio.
        diagonalLine = Math.round(Math.sqrt(photoWidth * photoWidth + photoHeight * photoHeight));

        // Turns the 10 px minimum radius into a diagonal ratio: a diagonal of 5000 gives 0.002.
        mMinRoundRate = (float) MIN_VALUE / diagonalLine;
    }

    /**
     * 初始化 圆形景深
     *
     * @param circleParam 圆形景深的起始参数
     */
    public void initCircleTiltShift(float[] circleParam) {
        // show fires move first, then this fires stop with the same array, so an initial value
        // reaches the listener the way a finished gesture would.
        showCircleTiltShift(circleParam);
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.stop(new float[][]{circleParam});
        }
    }

    /**
     * 显示 圆形景深 的移动效果
     *
     * @param circleParam 圆形景深的起始参数
     */
    public void showCircleTiltShift(float[] circleParam) {
        // The caller's array is stored as given and later written in place by the gesture
        // handlers, so the caller's own array also reflects every drag and pinch.
        mCircleParamValue = circleParam;
        mNowDrawView = new RoundDrawView(this);
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.move(new float[][]{mCircleParamValue});
        }

        invalidate();
    }

    /**
     * 初始化 直线景深
     *
     * @param lineParam1 直线景深的起始参数1
     * @param lineParam2 直线景深的起始参数2
     */
    public void initLineTiltShift(float[] lineParam1, float[] lineParam2) {
        showLineTiltShift(lineParam1, lineParam2);
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.stop(lineParam1, lineParam2);
        }
    }

    /**
     * 显示 直线景深
     *
     * @param lineParam1 直线景深的起始参数1
     * @param lineParam2 直线景深的起始参数2
     */
    public void showLineTiltShift(float[] lineParam1, float[] lineParam2) {
        mLineParamValue1 = lineParam1;
        mLineParamValue2 = lineParam2;
        // LineDrawView reads the view width in its constructor, so the sizes must already be set
        // or the bands collapse to zero width.
        mNowDrawView = new LineDrawView(this);
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.move(mLineParamValue1, mLineParamValue2);
        }

        invalidate();
    }

    /**
     * 清除 景深效果
     */
    public void clearTiltShift() {
        // The listener is dropped too, so it has to be set again after this. No invalidate is
        // called, so the old guides stay on screen until the view next redraws.
        mNowDrawView = null;
        mTiltShiftViewListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a show or init method has chosen a mode.
        if (mNowDrawView != null) {
            mNowDrawView.drawView(canvas);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the baseline for single-finger drags; each move handler
                // replaces it after applying the delta.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mNowDrawView != null) {
                    mNowDrawView.move(event);
                }
                break;
            // From the second finger onward, single-pointer moves are ignored until ACTION_UP
            // clears the flag. Lifting just one finger is not handled, so a drag cannot resume
            // until every finger is up. The current spread becomes the baseline for pinch scaling.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                mIsPointer2 = true;
                mLastDistance = distanceBetweenFingers(event);
                break;
            case MotionEvent.ACTION_UP:
                mIsPointer2 = false;
                // -1 marks the two-finger vector as unset, so the next two-finger move only
                // records a fresh vector instead of measuring a turn from the previous gesture.
                mLastVectorX = -1;
                mLastVectorY = -1;
                if (mTiltShiftViewListener != null) {
                    // Any mode other than the circle, including no mode, reports the two line
                    // arrays.
                    if (mNowDrawView instanceof RoundDrawView) {
                        mTiltShiftViewListener.stop(new float[][]{mCircleParamValue});
                    } else {
                        mTiltShiftViewListener.stop(mLineParamValue1, mLineParamValue2);
                    }
                }
                break;
        }
        // Returning true consumes every event so the follow-up moves and ups keep arriving.
        return true;
    }

    /**
     * 双指两个点距离
     */
    final double distanceBetweenFingers(MotionEvent event) {
        // Reads pointers 0 and 1, so it is only called when at least two pointers are down.
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * One tilt-shift mode: draws its guides and handles the moves of a gesture.
     */
    public abstract static class DrawView {

        /**
         * The argument is not kept here; each subclass stores its own reference to the outer view.
         */
        public DrawView(PGEditTiltShiftView editTiltShiftView) {
        }

        public abstract void drawView(Canvas canvas);

        public abstract void move(MotionEvent event);
    }

    /**
     * 直线景深 绘制类
     */

    public static class LineDrawView extends DrawView {

        final PGEditTiltShiftView tiltShiftView;

        /**
         * 画直线景深的 内部矩形
         */
        private Rect mInSideLine;

        /**
         * 画直线景深的 外部矩形
         */
        private Rect mOutSideLine;

        public LineDrawView(PGEditTiltShiftView editTiltShiftView) {
            super(editTiltShiftView);
            tiltShiftView = editTiltShiftView;
            mInSideLine = new Rect();
            mOutSideLine = new Rect();
            // The bands span three view widths, from one width left of the view to one width past
            // its right edge, so their ends lie well beyond the view when rotated about the point.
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
            // The band edges are recomputed from the current ratios on every draw, so parameter
            // changes need only an invalidate.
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
            // Counts other than one or two pointers are ignored. A lone pointer left over from a
            // two-finger gesture is ignored while mIsPointer2 is set.
            switch (event.getPointerCount()) {
                case 1:
                    if (!tiltShiftView.mIsPointer2) {
                        moveView(event);
                    }
                    break;
                case 2:
                    scaleAndRotate(event);
                    break;
            }
        }

        private void moveView(MotionEvent event) {
            float x = tiltShiftView.mLineParamValue1[0];
            float y = tiltShiftView.mLineParamValue1[1];
            float newX = event.getX();
            float newY = event.getY();
            float deltaX = newX - tiltShiftView.mLastX;
            float deltaY = newY - tiltShiftView.mLastY;
            // The check is done in pixels against the photo bounds, and anything past an edge
            // snaps to ratio 0 or 1. With photoLeft 40, width 1000, ratio 0.99 and a 30 px drag,
            // 1030 + 30 passes 1040, so x becomes 1.
            float realX = tiltShiftView.photoLeft + x * tiltShiftView.photoWidth;
            float realY = tiltShiftView.photoTop + y * tiltShiftView.photoHeight;
            if (realX + deltaX < tiltShiftView.photoLeft) {
                tiltShiftView.mLineParamValue1[0] = 0;
            } else if (realX + deltaX > tiltShiftView.photoRight) {
                tiltShiftView.mLineParamValue1[0] = 1;
            } else {
                tiltShiftView.mLineParamValue1[0] = x + deltaX / tiltShiftView.photoWidth;
            }
            if (realY + deltaY < tiltShiftView.photoTop) {
                tiltShiftView.mLineParamValue1[1] = 0;
            } else if (realY + deltaY > tiltShiftView.photoBottom) {
                tiltShiftView.mLineParamValue1[1] = 1;
            } else {
                tiltShiftView.mLineParamValue1[1] = y + deltaY / tiltShiftView.photoHeight;
            }
            // Only the last position is updated, so each event adds just its own step and clamped
            // drags do not build up a backlog.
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
            // The first two-finger event after the sentinel only stores a vector. Rotation and
            // scale are measured between later consecutive events.
            if (tiltShiftView.mLastVectorY == -1 || tiltShiftView.mLastVectorX == -1) {
                tiltShiftView.mLastVectorX = event.getX(1) - event.getX(0);
                tiltShiftView.mLastVectorY = event.getY(1) - event.getY(0);
            } else {
                float vectorX = event.getX(1) - event.getX(0);
                float vectorY = event.getY(1) - event.getY(0);
                //上次与本次双指向量夹角的余弦
                double cosine = (tiltShiftView.mLastVectorX * vectorX + tiltShiftView.mLastVectorY * vectorY) /
                        (Math.sqrt(tiltShiftView.mLastVectorX * tiltShiftView.mLastVectorX + tiltShiftView.mLastVectorY * tiltShiftView.mLastVectorY)
                                * Math.sqrt(vectorX * vectorX + vectorY * vectorY));
                // acos 只接受 -1 到 1 之间的值
                if (cosine >= -1 && cosine <= 1) {
                    // acos gives radians, and the constant turns them into degrees for
                    // canvas.rotate. A cosine of 0.999 gives about 0.0447 rad, roughly 2.56°.
                    float changeDegree = (float) (Math.acos(cosine) * RADIAN);
                    // Only steps under 4° are applied; a larger change between two events leaves
                    // the angle as it was, though the vector baseline is still updated below.
                    if (changeDegree < 4) {
                        // The turn is clockwise or counter-clockwise depending on whether the
                        // slope of the finger vector fell, which sets the sign of the step.
                        if (vectorY / vectorX < tiltShiftView.mLastVectorY / tiltShiftView.mLastVectorX) {
                            changeDegree = -changeDegree;
                        }
                        float oldValue = tiltShiftView.mLineParamValue2[0];
                        tiltShiftView.mLineParamValue2[0] += changeDegree;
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
                tiltShiftView.mLastVectorX = vectorX;
                tiltShiftView.mLastVectorY = vectorY;
            }
            double dis = tiltShiftView.distanceBetweenFingers(event);
            // The shift doubles the diagonal, so spreading the fingers by 100 px on a diagonal of
            // 1000 adds 100 / 2000 = 0.05 to the outer ratio.
            double scaleSize = (dis - tiltShiftView.mLastDistance) / (tiltShiftView.diagonalLine << 1);
            tiltShiftView.mLineParamValue2[2] += (float) scaleSize;
            // The outer ratio stays between 0.1 and 0.9 of the diagonal, and the inner one follows
            // at a ninth of it: 0.18 gives 0.02.
            if (tiltShiftView.mLineParamValue2[2] > MAX_OUTSIDE_RATE) {
                tiltShiftView.mLineParamValue2[2] = MAX_OUTSIDE_RATE;
            } else if (tiltShiftView.mLineParamValue2[2] < MIN_OUTSIDE_RATE) {
                tiltShiftView.mLineParamValue2[2] = MIN_OUTSIDE_RATE;
            }
            tiltShiftView.mLineParamValue2[1] = tiltShiftView.mLineParamValue2[2] / 9;
            // Storing the spread after each event makes scaling incremental, so each event adds
            // only the change since the previous one.
            tiltShiftView.mLastDistance = dis;
            tiltShiftView.invalidate();
            if (tiltShiftView.mTiltShiftViewListener != null) {
                tiltShiftView.mTiltShiftViewListener.move(tiltShiftView.mLineParamValue1, tiltShiftView.mLineParamValue2);
            }
        }
    }

    /**
     * 圆形 景深 绘制类
     */

    public static class RoundDrawView extends DrawView {

        final PGEditTiltShiftView tiltShiftView;

        public RoundDrawView(PGEditTiltShiftView editTiltShiftView) {
            super(editTiltShiftView);
            tiltShiftView = editTiltShiftView;
        }

        @Override
        public void drawView(Canvas canvas) {
            // Centre ratios map into the photo rectangle, and both radii are diagonal ratios:
            // photoLeft 40, width 1000 and x 0.5 put the centre at 540, and a radius ratio of 0.09
            // on a diagonal of 5000 gives 450 px.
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
            // The 10 px floor is applied first, but the 0.1 floor below overrides it unless the
            // diagonal is under 100 px. A diagonal of 1000 gives 0.01, so 0.1 decides.
            if (changeValue + (float) scaleSize < tiltShiftView.mMinRoundRate) {
                tiltShiftView.mCircleParamValue[3] = tiltShiftView.mMinRoundRate;
            } else {
                tiltShiftView.mCircleParamValue[3] = (float) (changeValue + scaleSize);
            }
            if (tiltShiftView.mCircleParamValue[3] > MAX_OUTSIDE_RATE) {
                tiltShiftView.mCircleParamValue[3] = MAX_OUTSIDE_RATE;
            } else if (tiltShiftView.mCircleParamValue[3] < MIN_OUTSIDE_RATE) {
                tiltShiftView.mCircleParamValue[3] = MIN_OUTSIDE_RATE;
            }
            // The inner circle's radius is always a ninth of the outer one after a pinch, matching
            // the rule for the line bands.
            tiltShiftView.mCircleParamValue[2] = tiltShiftView.mCircleParamValue[3] / 9;
            tiltShiftView.mLastDistance = dis;
            tiltShiftView.invalidate();
            if (tiltShiftView.mTiltShiftViewListener != null) {
                tiltShiftView.mTiltShiftViewListener.move(new float[][]{tiltShiftView.mCircleParamValue});
            }
        }

        public void moveView(MotionEvent event) {
            float dis_x = event.getX() - tiltShiftView.mLastX;
            float dis_y = event.getY() - tiltShiftView.mLastY;
            // Pixel deltas become ratios of the photo size, so a 50 px drag across a 1000 px photo
            // moves x by 0.05.
            float px = dis_x / tiltShiftView.photoWidth;
            float py = dis_y / tiltShiftView.photoHeight;
            float changeValue = tiltShiftView.mCircleParamValue[0];
            // The clamp is chosen by direction: moving right can only pass 1 and moving left can
            // only pass 0. Either way the centre stays inside the photo.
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
            tiltShiftView.mLastX = event.getX();
            tiltShiftView.mLastY = event.getY();
            tiltShiftView.invalidate();
            if (tiltShiftView.mTiltShiftViewListener != null) {
                tiltShiftView.mTiltShiftViewListener.move(new float[][]{tiltShiftView.mCircleParamValue});
            }
        }
    }

    /**
     * Gets the tilt-shift parameters while they change and when a gesture ends: the circle array in
     * circle mode, the two line arrays in line mode.
     */
    public interface TiltShiftViewListener {

        void move(float[]... values);

        void stop(float[]... values);
    }
}
