package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
    private PGEditTiltShiftView$DrawView mNowDrawView;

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
    PGEditTiltShiftView$TiltShiftViewListener mTiltShiftViewListener;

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
     * Same 0.9 and 0.1 bounds that the draw views write as literals when they clamp the range
     * ratios.
     */
    private static final float MAX_OUTSIDE_RATE = 0.90f;
    private static final float MIN_OUTSIDE_RATE = 0.10f;

    public PGEditTiltShiftView(Context context) {
        super(context);

        // The inner outline is half-opaque black and the outer one quarter-opaque, both as 2px
        // strokes, so the outer edge reads fainter.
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

    private void init() {
        // The view handles its own touches, and onTouch always returns true, so it keeps receiving
        // the whole gesture.
        setOnTouchListener(this);
    }

    public void setTilfShiftViewListener(
            PGEditTiltShiftView$TiltShiftViewListener listener) {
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
        // Centres the photo on the canvas with integer division. E.g. a canvas 1080 wide and a
        // photo 1000 wide give photoLeft 40 and photoRight 1040; a photo wider than the canvas
        // gives a negative left.
        photoLeft = (width - photoWidth) / 2;
        photoTop = (height - photoHeight) / 2;
        photoRight = photoLeft + photoWidth;
        photoBottom = photoTop + photoHeight;
        // The squares are int products, so their sum must stay within int range; e.g. 3000 x 4000
        // gives 5000.
        diagonalLine = Math.round(Math.sqrt(photoWidth * photoWidth + photoHeight * photoHeight));

        // Ten pixels as a fraction of the diagonal, e.g. 10 / 5000 = 0.002; a zero-sized photo
        // makes this infinite.
        mMinRoundRate = (float) MIN_VALUE / diagonalLine;
    }

    /**
     * 初始化 圆形景深
     *
     * @param circleParam 圆形景深的起始参数
     */
    public void initCircleTiltShift(float[] circleParam) {
        // The listener sees a move and then a stop with the same array.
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
        // Keeps the caller's array itself, and later gestures write into it in place.
        mCircleParamValue = circleParam;
        mNowDrawView = new PGEditTiltShiftView$RoundDrawView(this);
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
        mNowDrawView = new PGEditTiltShiftView$LineDrawView(this);
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.move(mLineParamValue1, mLineParamValue2);
        }

        invalidate();
    }

    /**
     * 清除 景深效果
     */
    public void clearTiltShift() {
        // The listener is dropped too, so nothing is reported until a new one is set. No redraw is
        // requested here.
        mNowDrawView = null;
        mTiltShiftViewListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until one of the show methods has chosen a mode.
        if (mNowDrawView != null) {
            mNowDrawView.drawView(canvas);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getAction is not masked, so ACTION_POINTER_2_DOWN matches only a second finger landing
        // as pointer index 1. A second finger lifting is not handled, so mIsPointer2 stays set
        // until every finger is up.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mNowDrawView != null) {
                    mNowDrawView.move(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:
                mIsPointer2 = true;
                // Baseline for the pinch, so the first two-finger move scales from where the
                // fingers first were.
                mLastDistance = distanceBetweenFingers(event);
                break;
            case MotionEvent.ACTION_UP:
                mIsPointer2 = false;
                // -1 marks that no rotation baseline exists, so the next two-finger move only
                // records the vector.
                mLastVectorX = -1;
                mLastVectorY = -1;
                if (mTiltShiftViewListener != null) {
                    // Anything other than the round view, including no view at all, reports the
                    // line arrays.
                    if (mNowDrawView instanceof PGEditTiltShiftView$RoundDrawView) {
                        mTiltShiftViewListener.stop(new float[][]{mCircleParamValue});
                    } else {
                        mTiltShiftViewListener.stop(mLineParamValue1, mLineParamValue2);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 双指两个点距离
     */
    final double distanceBetweenFingers(MotionEvent event) {
        // Needs at least two pointers; it is only called while a second finger is down.
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

}
