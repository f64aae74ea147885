/*
 * Draws a row of tag labels, each with a dot beneath it, a line below them and a draggable thumb
 * on the line, and reports which tag is chosen. Tags share the width evenly; each tag's X is its
 * slot centre, cached in mPositions on every draw. A tap snaps to the nearest tag and the thumb
 * glides there through mScroller. A drag moves the thumb between the line's ends while the index
 * follows, and lifting snaps it. updatePosition alone sets the index and calls onSeekChanged, and
 * taps and lifts also call onSeekStopped. setTags must precede the first draw.
 */
package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 景深 SeekBar 控件.
 */
public class PGEditTiltShiftSeekBar extends View {

    private static final int DURATION                  = 400;

    private float mSeekLineStart;                              //加上padding后左边留的白边
    private float mSeekLineEnd;                                //加上padding后右边留的白边
    private float mSeekLength;                                 //扣除padding之后的长度

    private float[] mPositions;                                //各标签对应的 X 坐标
    private float mThumbOffset;                                //进度对应的 X 坐标
    private float mTagWidth;                                   //标签所占宽度

    private float mTagPadding           = 2;                   //标签左右间距
    private float mTextPadding          = 10;                  //文字与圆点间距
    private float mThumbPadding         = 20;                  //圆点与seekbar间距
    private float mNailRadius           = 8;                   //圆点半径8px
    private float mLineHeight           = 6;                   //seekbar高 6
    private float mTextHeight           = 30;                  //字的高度
    private int mThumbX = 0;                                   // thumb X 坐标
    private int mThumbY = 0;                                   // thumb Y 坐标

    String[] mTags;                                            //标签列表
    int mCurIndex                       = 0;                   //当前选中标签

    private Paint mTextPaint;                                  //标签文字默认 Paint
    private Paint mTextHighlightPaint;                         //标签文字高亮 Paint
    private Paint mNailPaint;                                  //圆点默认 Paint
    private Paint mNailHighlightPaint;                         //圆点高亮 Paint
    private Paint mLinePaint;                                  //横线默认 Paint
    private Drawable mThumbDrawable;                           //可拖动 Thumb Drawable

    private Scroller mScroller;                                //用于单击时自动滚动到对应位置
    private SeekBarGestureListener mGestureListener;           //监听seekbar的基本交互事件
    private GestureDetector mGestureDetector;                  //手势识别类，用于处理滚动

    PGEditTiltShiftOnSeekChangeListener mListener;             //用于监听 SeekBar 滚动状态

    /**
     * These values replace the field initializers, so the line here is 4 px high rather than 6.
     */
    public PGEditTiltShiftSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPadding = 10;
        mThumbPadding = 20;
        mNailRadius = 8;
        mLineHeight = 4;
        mTextHeight = 30;
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        mGestureListener = new SeekBarGestureListener();
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#596268"));
        mTextPaint.setTextSize(mTextHeight);

        mTextHighlightPaint = new Paint();
        mTextHighlightPaint.setAntiAlias(true);
        mTextHighlightPaint.setColor(Color.parseColor("#ffe049"));
        mTextHighlightPaint.setTextSize(mTextHeight);

        mNailPaint = new Paint();
        mNailPaint.setAntiAlias(true);
        mNailPaint.setColor(Color.parseColor("#596268"));
        mNailPaint.setAlpha(200);

        mNailHighlightPaint = new Paint();
        mNailHighlightPaint.setAntiAlias(true);
        mNailHighlightPaint.setColor(Color.parseColor("#ffe049"));
        mNailHighlightPaint.setAlpha(200);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.parseColor("#596268"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (MeasureSpec.AT_MOST == heightMode) {
            //TextPaint.getTextBounds 为避免字体下行过长
            // 预留的是mTextHeight,而不是text本身高度
            int height = Math.round(mTextHeight + mNailRadius * 2 + mTextPadding + mThumbPadding);
            if (mThumbDrawable != null) {
                //Thumb 高补全
                height += mThumbDrawable.getIntrinsicHeight();
            }
            //加上上下 padding
            height = height + getPaddingTop()
                    + getPaddingBottom();
            // Width is taken from the spec as given; only the AT_MOST height is computed here.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //计算标签在 TiltShiftSeekBar 的宽度、高度信息
        if (0 == mSeekLength) {
            // A zero length marks the layout as not yet computed, so this runs on the first draw
            // and again after reset.
            int width = getWidth();
            mSeekLength = width - getPaddingLeft() - getPaddingRight();
            mSeekLineStart = getPaddingLeft();
            mSeekLineEnd = width - getPaddingRight();

            // Example: 600 px wide with no padding and three tags gives 200 px slots, whose
            // centres 100, 300 and 500 become mPositions.
            mTagWidth = mSeekLength / mTags.length;
            mPositions = new float[mTags.length];
        }

        //垂直居中 seekbar, 即文字、圆点、thumb、横条总高居中
        float beginTop = getMeasuredHeight() / 2 - (mTextHeight + mNailRadius * 2 + (mThumbDrawable == null ? 0 : mThumbDrawable.getIntrinsicHeight()) + mTextPadding + mThumbPadding) / 2;
        Rect rect = new Rect();
        for (int i = 0; i < mTags.length; i++) {
            //每个标签均分区域
            mTextPaint.getTextBounds(mTags[i], 0, mTags[i].length(), rect);
            final float textWidth = rect.width();
            final float beginLeft = mTagWidth * i + (mTagWidth - textWidth) / 2 + getPaddingLeft();
            // beginLeft plus half the text width is the slot centre whatever the text width, so
            // the dot and the stored position sit mid-slot.
            final float nailBeginLeft = beginLeft + textWidth / 2;
            if (mCurIndex == i) {
                //当前选中文字、圆点高亮
                canvas.drawText(mTags[i], beginLeft, beginTop + mTextHeight, mTextHighlightPaint);
                canvas.drawCircle(nailBeginLeft, beginTop + mTextHeight + mNailRadius + mTextPadding, mNailRadius, mNailHighlightPaint);
            } else {
                canvas.drawText(mTags[i], beginLeft, beginTop + mTextHeight, mTextPaint);
                canvas.drawCircle(nailBeginLeft, beginTop + mTextHeight + mNailRadius + mTextPadding, mNailRadius, mNailPaint);
            }
            //每个标签的X坐标
            mPositions[i] = beginLeft + textWidth / 2;
        }

        //初始化 Thumb X 坐标为当前选中标签的位置
        if (0 == mThumbOffset) {
            // Zero is read as not set, so the thumb starts on mCurIndex; this must follow the loop
            // that fills mPositions.
            mThumbOffset = mPositions[mCurIndex];
        }

        if (mThumbDrawable != null) {
            int width = mThumbDrawable.getIntrinsicWidth();
            int height = mThumbDrawable.getIntrinsicHeight();

            // Centres the drawable on mThumbOffset; mThumbY is measured from beginTop, so the top
            // edge adds beginTop plus a 10 px gap.
            mThumbX = Math.round(mThumbOffset) - width / 2;
            mThumbY = Math.round(mTextHeight + mNailRadius * 2 + mTextPadding + mThumbPadding);

            // The line rectangle spans the padded width, and its top lies half a thumb height
            // below the thumb's top, so the line crosses the thumb's middle.
            final int l = mThumbX;
            final int t = Math.round(beginTop + mThumbY + 10);
            final int r = mThumbX + width;
            final int b = t + height;

            //绘制横线及 Thumb
            canvas.drawRect(getPaddingLeft(), beginTop + mTextHeight + mNailRadius * 2 + mTextPadding + height / 2 + mThumbPadding + 10, getPaddingLeft() + mSeekLength, beginTop + mTextHeight + mNailRadius * 2 + mTextPadding + height / 2 + mThumbPadding + 10 + mLineHeight, mLinePaint);
            mThumbDrawable.setBounds(l, t, r, b);
            mThumbDrawable.draw(canvas);
        }

        //滚动未结束时继续更新 Thumb 位置
        if (mScroller.computeScrollOffset()) {
            // Each frame copies the Scroller's current X and redraws until the scroll finishes;
            // only the X axis is used.
            mThumbOffset = mScroller.getCurrX();
            invalidate();
        }

        super.onDraw(canvas);
    }

    /**
     * 设置标签列表.
     *
     * @param tags 标签列表
     */
    public void setTags(String[] tags) {
        mTags = tags;
    }

    /**
     * 设置 Thumb Drawable.
     *
     * @param drawable thumb drawable
     */
    public void setThumbDrawable(Drawable drawable) {
        mThumbDrawable = drawable;
    }

    /**
     * 根据标签设置当前位置.
     *
     * @param tag 标签
     */
    public void setPosition(String tag) {
        // Tags are matched with equals; if none matches, nothing changes and the listener is not
        // called.
        for (int i = 0; i < mTags.length; i++) {
            if (mTags[i].equals(tag)) {
                mCurIndex = i;
                invalidate();
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //响应手势：Tap、Scroll、FastSrcoll、Down-Up
        if (mGestureDetector.onTouchEvent(event)) {
            // onDown returns true so the detector receives the whole gesture, and a tap's UP is
            // consumed by onSingleTapUp.
            return true;
        }
        //手势识别未处理的抬起事件，手动吸附到最近的标签
        int action = event.getAction();
        // An UP the detector did not consume, such as the end of a drag, snaps the thumb through
        // onUp.
        if (MotionEvent.ACTION_UP == action) {
            mGestureListener.onUp(event);
            return true;
        }

        return false;
    }

    /**
     * 重置SeekBar.
     */
    public void reset() {
        // Zero marks the layout as not computed, so the next draw recomputes lengths and positions
        // and puts the thumb on the first tag; no redraw is requested here.
        mSeekLength = 0;
        mSeekLineStart = 0;
        mSeekLineEnd = 0;
        mThumbOffset = 0;
        mCurIndex = 0;
        mScroller.abortAnimation();
    }

    /**
     * Worked example with positions 100, 300, 500: X = 220 stops at index 1, and 300 is 80 away
     * against 120 for 100, so 1 wins; X = 180 picks 0. X at or left of 100 gives 0, X past 500
     * keeps the last index, and ties go to the higher index.
     */
    final float updatePosition(float X) {
        //find the closest position
        int index = mPositions.length - 1;

        if (X > mPositions[0]) {
            //find the closest index
            for (int i = 0; i < mPositions.length; i++) {
                if (X <= mPositions[i]) {
                    index = i;
                    break;
                }
            }
            //round
            if (X <= mPositions[index]) {
                // X is above mPositions[0] in this branch, so index is at least 1 and index - 1 is
                // valid.
                float preValue = mPositions[index - 1];
                float curValue = mPositions[index];
                index = Math.abs(preValue - X) < Math.abs(curValue - X) ? index - 1 : index;
            }
        } else {
            //< mPositions[0]
            index = 0;
        }
        mCurIndex = index;
        // This fires on every call, so during a drag the listener hears each move even when the
        // index is unchanged.
        if (mListener != null)
            mListener.onSeekChanged(mTags[mCurIndex], mCurIndex);
        return mPositions[index];
    }

    /**
     * 设置文字高度.
     *
     * @param textHeight 文字高度
     */
    public void setTextHeight(float textHeight) {
        mTextHeight = textHeight;
        mTextPaint.setTextSize(mTextHeight);
        mTextHighlightPaint.setTextSize(mTextHeight);
    }

    /**
     * 设置 SeekBar 监听器.
     *
     * @param listener 监听器
     */
    public void setOnSeekChangeListener(PGEditTiltShiftOnSeekChangeListener listener) {
        mListener = listener;
    }

    class SeekBarGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float destX = updatePosition(e.getX());
            // The thumb glides from its current offset to the snapped tag X in 400 ms, and onDraw
            // copies the Scroller's X into mThumbOffset frame by frame.
            mScroller.startScroll(Math.round(mThumbOffset), 0, Math.round(destX - mThumbOffset), DURATION);
            if (null != mListener)
                mListener.onSeekStopped(mTags[mCurIndex], mCurIndex);
            invalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // distanceX is the previous X minus the current X, so subtracting it moves the thumb
            // with the finger.
            mThumbOffset -= distanceX;
            if (mThumbOffset < mSeekLineStart) {
                mThumbOffset = mSeekLineStart;
            }
            if (mThumbOffset > mSeekLineEnd) {
                mThumbOffset = mSeekLineEnd;
            }
            // Only the index is updated; the snapped X is discarded, so the thumb stays under the
            // finger until the lift.
            updatePosition(mThumbOffset);
            invalidate();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        public boolean onUp(MotionEvent e) {
            // The snap starts from where the drag left the thumb, not from the UP event's X.
            float destX = updatePosition(mThumbOffset);
            mScroller.startScroll(Math.round(mThumbOffset), 0, Math.round(destX - mThumbOffset), DURATION);
            if (null != mListener)
                mListener.onSeekStopped(mTags[mCurIndex], mCurIndex);
            invalidate();
            return true;
        }
    }
}
