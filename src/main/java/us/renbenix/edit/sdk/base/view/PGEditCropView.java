/*
 * Shows a crop frame over a photo centred inside this view, lets the user drag its corners, edges
 * or whole body by touch, and reports the chosen region as fractions of the photo. setWidthHeight
 * must run first: it stores the view and photo sizes, derives the photo bounds and pixel limits,
 * and builds one starting rectangle per preset aspect ratio. Each showX call then installs a
 * DrawCrop subclass that copies its preset into centerRect, places the shared corner and side hit
 * rectangles and redraws. onTouch picks a drag target on DOWN and forwards each MOVE to the
 * current DrawCrop, whose methods change centerRect, clamp it to the photo and the minimum size,
 * and call end to refresh handles and invalidate. onDraw delegates to the same DrawCrop, and
 * getCropRectF reads its centerRect.
 */
package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import us.renbenix.edit.sdk.base.PGEditTools;

/**
 * Acts as its own touch listener, and keeps all geometry in view pixels; the nested DrawCrop
 * classes read and write its package-private fields directly.
 */
public class PGEditCropView extends View implements View.OnTouchListener {
    /** 剪裁框框大小的改变最小距离 **/
    private static final int MIN_RECT = 30;
    /** 白色边框的描边宽度 **/
    private static final int STROKE_WIDTH = 5;
    /**
     * Side of the square corner handle in dp; scaleBitmap multiplies it by density, so 21 at
     * density 2 gives a 42 px handle.
     */
    private static final int ROUND_WIDTH = 21;
    /** 上下左右离边的距离 **/
    private static final int EDGE_DISTANCE = 20;
    /** 宽高, 裁剪图片的起始位置和裁切图片的宽高 **/
    int width,height;
    /**
     * Photo size in view pixels as passed to setWidthHeight; getCropRectF divides by these, so a
     * zero here yields infinite or NaN fractions.
     */
    private int photoWidth,photoHeight;
    /**
     * Photo bounds inside the view, found in setWidthHeight by centring the photo; every drag
     * clamps the frame edges against these four values.
     */
    int photoLeft,photoTop;    
    int photoRight;
    int photoBottom;
    
    /**
     * Smallest allowed frame side in pixels, MIN_RECT dp times density; 30 dp at density 2 is 60
     * px.
     */
    int minRect;
    /** 上下左右离边的距离 **/
    private int edgeDistance;
    private Context mContext;
    /** 白色画笔 **/
    Paint mWhitePaint = new Paint();
    /** 虚线画笔 **/
    Paint mDottedLinesPaint;
    /**
     * Half-transparent black fill, set up in init and drawn over the view outside the crop frame.
     */
    Paint mMaskPaint;
    /** 圆角 **/
    Bitmap mRoundBitmap;
    /**
     * Default paint, used only to draw the corner handle bitmap.
     */
    private Paint mPaint;
    /** 4个圆角的坐标 **/
    Rect mLeftTopRoundRect;
    /**
     * Each corner rect is a bitmap-sized square centred on one corner of centerRect, filled in by
     * changeRoundValue; it is both where the handle is drawn and the touch target tested on DOWN.
     */
    Rect mRightTopRoundRect;
    Rect mLeftBottomRoundRect;
    Rect mRightBottomRoundRect;
    /** 上下左右四个边的坐标 **/
    Rect mTopSideRect;
    /**
     * Side strips exist only in free mode; fixed-ratio modes set them to null, and onTouch and
     * changeRoundValue skip null ones.
     */
    Rect mRightSideRect;
    Rect mBottomSideRect;
    Rect mLeftSideRect;
    private Rect mShowRect;

    /**
     * Drag-target flags: onTouch sets at most one on DOWN and clears all on UP or CANCEL; MOVE
     * acts on the first set flag, in the same order as the DOWN checks.
     */
    private boolean isLeftTopRoundSelected;
    private boolean isRightTopRoundSelected;
    private boolean isLeftBottomRoundSelected;
    private boolean isRightBottomRoundSelected;

    /**
     * Set when DOWN lands inside the crop frame but on no handle or strip, which makes MOVE
     * translate the whole frame.
     */
    private boolean isRectSelected;
    private boolean isTopSideSelected;
    private boolean isRightSideSelected;
    private boolean isBottomSideSelected;
    private boolean isLeftSideSelected;

    //上一次触摸的位置
    float mLastX;
    /**
     * Together with mLastX, set on DOWN and after each handled MOVE by end, so every drag method
     * works on the distance since the previous event rather than since DOWN.
     */
    float mLastY;

    //当前的处理
    DrawCrop mNowDrawCrop;

    /**
     * Starting rectangles per preset, built in setWidthHeight; each DrawCrop constructor copies
     * one into a new centerRect, so dragging never alters the preset and re-selecting a mode
     * starts from it again.
     */
    Rect mCropFreeRect;
    Rect mCrop11Rect;
    Rect mCrop23Rect;
    Rect mCrop32Rect;
    Rect mCrop34Rect;
    Rect mCrop43Rect;
    Rect mCrop169Rect;
    Rect mCrop916Rect;
    Rect mCrop618HorizontalRect;
    Rect mCrop618VerticalRect;

    /**
     * All three constructors end in init, so paints, handle rects, the touch listener and the
     * handle bitmap exist whichever constructor the layout system uses.
     */
    public PGEditCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PGEditCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PGEditCropView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds paints and empty corner rects; since an empty Rect contains no point, no corner can
     * be hit until a mode has called changeRoundValue.
     */
    void init(Context context) {
    	mContext = context;
        mWhitePaint.setColor(Color.WHITE);
        mWhitePaint.setStyle(Paint.Style.STROKE);
        mWhitePaint.setStrokeWidth(STROKE_WIDTH);
        
        mDottedLinesPaint = new Paint();
        mDottedLinesPaint.setColor(Color.WHITE);
        // Dash pattern of 5 px drawn and 5 px skipped, started with a phase of 1.
        mDottedLinesPaint.setPathEffect(new DashPathEffect(new float[]{5,5,5,5}, 1));
        mDottedLinesPaint.setStyle(Paint.Style.STROKE);
        mDottedLinesPaint.setStrokeWidth(4);
        
        mMaskPaint = new Paint();
        // Alpha 128 out of 255 gives roughly half-opacity black.
        mMaskPaint.setColor(Color.argb(128, 0,0,0));
        mMaskPaint.setStyle(Paint.Style.FILL);
        
        mPaint = new Paint();
        
        mLeftTopRoundRect = new Rect();
        mRightTopRoundRect = new Rect();
        mLeftBottomRoundRect = new Rect();
        mRightBottomRoundRect = new Rect();

        mShowRect = new Rect();
        
        // Registers this view as its own listener so onTouch receives every touch event on it.
        setOnTouchListener(this);
        
        // The handle image is decoded at its resource size here and resized to ROUND_WIDTH dp
        // later, when setWidthHeight calls scaleBitmap.
        mRoundBitmap = BitmapFactory.decodeResource(mContext.getResources(), PGEditTools.getDrawableByName(getContext(), "pg_sdk_edit_crop_round"));
    }
    
    /**
     * Resizes the handle bitmap to a ROUND_WIDTH dp square with filtering, e.g. 42 x 42 px at
     * density 2. The old bitmap is replaced and recycled only when either new dimension differs
     * from the old bitmap's height; otherwise mRoundBitmap is left as it is. Each call rescales
     * whatever bitmap is current, so repeated setWidthHeight calls start from the last scaled one.
     */
    private void scaleBitmap(DisplayMetrics dm) {
    	Bitmap bitmap = Bitmap.createScaledBitmap(mRoundBitmap, Math.round(ROUND_WIDTH * dm.density), Math.round(ROUND_WIDTH * dm.density), true);
    	if(bitmap.getWidth() != mRoundBitmap.getHeight() || bitmap.getHeight() != mRoundBitmap.getHeight()) {
    		// The field is switched before recycle so drawRoundItem and changeRoundValue never
    		// reach a recycled bitmap.
    		Bitmap temp = mRoundBitmap;
    		mRoundBitmap = bitmap;
    		temp.recycle(); 
    	}
    }
    
    /**
     * 传入宽高
     * @param width
     * @param height
     * @param pwidth
     * @param pheight
     * @param dm 作密度变换的dm
     */
    public void setWidthHeight(int width,int height,int pwidth,int pheight, DisplayMetrics dm) {
        // Must run before any showX or touch handling, since the preset rects, photo bounds and
        // pixel limits are only set here. All sizes are in view pixels; calling it again rebuilds
        // every preset but leaves the current mode's centerRect as it was.
        this.width = width;
        this.height = height;
        this.photoWidth = pwidth;
        this.photoHeight= pheight;
        scaleBitmap(dm);
        // Centres the photo with integer division; e.g. a 1000 x 800 view and an 800 x 600 photo
        // give photo bounds 100, 100, 900, 700.
        photoLeft = (this.width - photoWidth) / 2;
        photoTop = (height - photoHeight) / 2;
        photoRight = (this.width - photoWidth) / 2 + photoWidth;
        photoBottom =  (height - photoHeight) / 2 + photoHeight;
        // At density 2 this gives a 40 px inset and a 60 px minimum side.
        edgeDistance = Math.round(EDGE_DISTANCE * dm.density);
        minRect = Math.round(MIN_RECT * dm.density);
        mCropFreeRect = new Rect((this.width - photoWidth) / 2, 0, photoWidth, photoHeight);
        mCrop11Rect = new Rect();
        mCrop23Rect = new Rect();
        mCrop32Rect = new Rect();
        mCrop34Rect = new Rect();
        mCrop43Rect = new Rect();
        mCrop169Rect = new Rect();
        mCrop916Rect = new Rect();
        mCrop618VerticalRect = new Rect();
        mCrop618HorizontalRect = new Rect();

        // Free mode starts as the whole photo area, e.g. 100, 100, 900, 700 in the example above.
        mCropFreeRect = new Rect();
        mCropFreeRect.left = (this.width - photoWidth) / 2;
        mCropFreeRect.top = (height - photoHeight) / 2;
        mCropFreeRect.right = mCropFreeRect.left + photoWidth;
        mCropFreeRect.bottom = mCropFreeRect.top + photoHeight;

        // Photo width over height. Preset ratios are frame height over width, so a frame of ratio
        // r is fitted by height when shouldRatio reaches the threshold near 1/r and by width
        // otherwise. The 800 x 600 example gives 1.333.
        float shouldRatio = photoWidth / (float) photoHeight;
        //1:1
        if (shouldRatio >= 1) {
            // For 1:1 with shouldRatio 1.333 the height limits: the example gives top 140, bottom
            // 660, and a 520 px square from 240 to 760.
            newVerticalRect(1, mCrop11Rect);
        } else {
            newHorizontalRect(1, mCrop11Rect);
        }
        //2:3
        if (shouldRatio >= 0.67f) {
            // For 2:3, ratio 1.5, the example also fits by height: 520 px tall and round(520 /
            // 1.5) = 347 px wide.
            newVerticalRect(1.5f, mCrop23Rect);
        } else {
            newHorizontalRect(1.5f, mCrop23Rect);
        }
        //3:2
        if (shouldRatio >= 1.5f) {
            newVerticalRect(0.67f, mCrop32Rect);
        } else {
            newHorizontalRect(0.67f, mCrop32Rect);
        }
        //3:4
        if (shouldRatio >= 0.75f) {
            newVerticalRect(1.34f, mCrop34Rect);
        } else {
            newHorizontalRect(1.34f, mCrop34Rect);
        }
        //4:3
        if (shouldRatio >= 1.34f) {
            newVerticalRect(0.75f, mCrop43Rect);
        } else {
            newHorizontalRect(0.75f, mCrop43Rect);
        }
        //16:9
        if (shouldRatio >= 1.78f) {
            newVerticalRect(0.5625f, mCrop169Rect);
        } else {
            // For 16:9 in the example, 1.333 is below 1.78, so the width limits: left 140, right
            // 860, 720 px wide, height round(720 x 0.5625) = 405, top (800 - 405) / 2 = 197.
            newHorizontalRect(0.5625f, mCrop169Rect);
        }
        //9:16
        if (shouldRatio >= 0.5635f) {
            newVerticalRect(1.78f, mCrop916Rect);
        } else {
            newHorizontalRect(1.78f, mCrop916Rect);
        }
        //1:1.618
        if (shouldRatio >= 0.618f) {
            // The vertical golden frame uses ratio 1.6181, taller than wide; the horizontal one
            // below uses 0.618, wider than tall.
            newVerticalRect(1.6181f, mCrop618VerticalRect);
        } else {
            newHorizontalRect(1.6181f, mCrop618VerticalRect);
        }
        //1.618:1
        if (shouldRatio >= 1.6181f) {
            newVerticalRect(0.618f, mCrop618HorizontalRect);
        } else {
            newHorizontalRect(0.618f, mCrop618HorizontalRect);
        }
    }

    /**
     * Fits a frame of ratio r, height over width, to the photo height: top is the photo top plus
     * edgeDistance, bottom mirrors it from the view bottom, width is height divided by r, and the
     * frame is centred horizontally in the view.
     */
    private void newVerticalRect(float ratio, Rect rect) {
        rect.top = Math.round((this.height - photoHeight) / 2.0f) + edgeDistance;
        rect.bottom = this.height - rect.top;
        // This local width shadows the field, hence this.width on the next line for the view
        // width.
        int width = Math.round((rect.bottom - rect.top) / ratio);
        rect.left = (this.width - width) / 2;
        rect.right = rect.left + width;
    }

    /**
     * Mirror of newVerticalRect: the frame spans the photo width less edgeDistance on each side,
     * its height is that width times the ratio, and it is centred vertically in the view.
     */
    private void newHorizontalRect(float ratio, Rect rect) {
        rect.left = Math.round((this.width - photoWidth) / 2.0f) + edgeDistance;
        rect.right = this.width - rect.left;
        // This local height shadows the field, hence this.height on the next line for the view
        // height.
        int height = Math.round((rect.right - rect.left) * ratio);
        rect.top = (this.height - height) / 2;
        rect.bottom = rect.top + height;
    }

    /**
     * Returns the frame as fractions of the photo, 0 at its left or top edge and 1 at its right or
     * bottom edge, or null before any mode is shown. Example: with photoLeft 100 and photoWidth
     * 800, a frame left of 240 maps to (240 - 100) / 800 = 0.175.
     */
    public RectF getCropRectF() {
    	if(mNowDrawCrop == null) {
    		return null;
    	}
    	RectF rect =new RectF();
    	rect.left = (float)(mNowDrawCrop.centerRect.left - photoLeft) / photoWidth;
    	rect.top = (float)(mNowDrawCrop.centerRect.top - photoTop) / photoHeight;
    	rect.right = (float)(mNowDrawCrop.centerRect.right - photoLeft)/ photoWidth;
    	rect.bottom = (float)(mNowDrawCrop.centerRect.bottom - photoTop) / photoHeight;
    	return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing until a mode is shown; the mode draws the mask, frame outline, handles and
        // grid lines.
        if (mNowDrawCrop != null) {
            mNowDrawCrop.drawView(canvas);
        }
    }

    /**
     * Each showX builds a new DrawCrop whose constructor resets the frame to its preset, rebuilds
     * or nulls the side strips, moves the handles and invalidates. Calling one before
     * setWidthHeight reads a null preset rect and throws NullPointerException.
     */
    public void showCropFree() {
        mNowDrawCrop = new DrawCropFree(this);
    }

    public void showCrop11() {
        mNowDrawCrop = new DrawCrop11(this);
    }

    public void showCrop23() {
        mNowDrawCrop = new DrawCrop23(this);
    }

    public void showCrop32() {
        mNowDrawCrop = new DrawCrop32(this);
    }

    public void showCrop34() {
        mNowDrawCrop = new DrawCrop34(this);
    }

    public void showCrop43() {
        mNowDrawCrop = new DrawCrop43(this);
    }

    public void showCrop169() {
        mNowDrawCrop = new DrawCrop169(this);
    }

    public void showCrop916() {
        mNowDrawCrop = new DrawCrop916(this);
    }

    /**
     * Horizontal golden mode uses ratio 0.618, a frame wider than tall, while the vertical one
     * below uses 1.6181.
     */
    public void showCrop618Horizontal() {
        mNowDrawCrop = new DrawCrop618Horizontal(this);
    }

    public void showCrop618Vertical() {
        mNowDrawCrop = new DrawCrop618Vertical(this);
    }

    /**
     * 画4个圆角
     */
    final void drawRoundItem(Rect rect, Canvas canvas) {
        // Draws the handle with its top-left at the rect's top-left; the rect is the bitmap's
        // size, so the image fills it exactly.
        canvas.drawBitmap(mRoundBitmap, rect.left, rect.top, mPaint);
    }

    /**
     * Returns true for every event so the view keeps receiving the MOVE and UP events of a
     * gesture. The drag target is chosen once on DOWN and kept until UP or CANCEL, and MOVE
     * events only go to that target.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x;
        int y;
        // Rounded coordinates serve only the hit tests; mLastX and mLastY keep the raw floats so
        // later deltas lose no fraction.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = Math.round(event.getX());
            y = Math.round(event.getY());
            // Corners are tested before sides and sides before the frame body, so a handle wins
            // where it overlaps the frame; a DOWN that hits nothing sets no flag and the gesture's
            // MOVEs do nothing.
            if (mLeftTopRoundRect.contains(x, y)) {
                isLeftTopRoundSelected = true;
            } else if (mRightTopRoundRect.contains(x, y)) {
                isRightTopRoundSelected = true;
            } else if (mLeftBottomRoundRect.contains(x, y)) {
                isLeftBottomRoundSelected = true;
            } else if (mRightBottomRoundRect.contains(x, y)) {
                isRightBottomRoundSelected = true;
            } else if (mTopSideRect != null && mTopSideRect.contains(x, y)) {
                isTopSideSelected = true;
            } else if (mRightSideRect != null && mRightSideRect.contains(x, y)) {
                isRightSideSelected = true;
            } else if (mBottomSideRect != null && mBottomSideRect.contains(x, y)) {
                isBottomSideSelected = true;
            } else if (mLeftSideRect != null && mLeftSideRect.contains(x, y)) {
                isLeftSideSelected = true;
            } else if (mNowDrawCrop != null && mNowDrawCrop.centerRect.contains(x, y)) {
            	isRectSelected = true;
            }
            // Recorded even when nothing was hit, so the first MOVE measures its delta from the
            // DOWN point.
            mLastX = event.getX();
            mLastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // All targets are cleared on UP or CANCEL so the next DOWN chooses anew.
            isLeftTopRoundSelected = false;
            isRightTopRoundSelected = false;
            isLeftBottomRoundSelected = false;
            isRightBottomRoundSelected = false;
            isRectSelected = false;
            isTopSideSelected = false;
            isRightSideSelected = false;
            isBottomSideSelected = false;
            isLeftSideSelected = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Every flag can only be set after a mode has placed handles or exists, so
            // mNowDrawCrop is non-null whenever one of these branches runs.
            if (isLeftTopRoundSelected) {
                mNowDrawCrop.scaleLeftTop(event);
            } else if (isRightTopRoundSelected) {
                mNowDrawCrop.scaleRightTop(event);
            } else if (isLeftBottomRoundSelected) {
                mNowDrawCrop.scaleLeftBottom(event);
            } else if (isRightBottomRoundSelected) {
                mNowDrawCrop.scaleRightBottom(event);
            } else if (isTopSideSelected) {
                mNowDrawCrop.moveSideTop(event);
            } else if (isRightSideSelected) {
                mNowDrawCrop.moveSideRight(event);
            } else if (isBottomSideSelected) {
                mNowDrawCrop.moveSideBottom(event);
            } else if (isLeftSideSelected) {
                mNowDrawCrop.moveSideLeft(event);
            } else if (isRectSelected) {
                mNowDrawCrop.moveRect(event);
            }
        }
        return true;
    }

    /**
     * Base for one crop mode: holds the frame rectangle, draws it, translates it, and offers
     * ratio-locked corner scaling that subclasses call with their height-over-width ratio. The
     * side moves are empty here, so only the free subclass reacts to side drags.
     */
    public static abstract class DrawCrop {
        final PGEditCropView cropView;
        /**
         * The crop frame in view pixels; set by each subclass constructor and changed in place by
         * every drag.
         */
        public Rect centerRect;

        public DrawCrop(PGEditCropView view) {
            cropView = view;
        }

        public abstract void scaleLeftTop(MotionEvent event);

        public abstract void scaleRightTop(MotionEvent event);

        public abstract void scaleLeftBottom(MotionEvent event);

        public abstract void scaleRightBottom(MotionEvent event);

        public void moveSideTop(MotionEvent event) {

        }

        public void moveSideRight(MotionEvent event) {

        }

        public void moveSideBottom(MotionEvent event) {

        }

        public void moveSideLeft(MotionEvent event) {

        }

        /**
         * Translates the frame by the delta since the last event, cutting each axis's step so the
         * frame stays inside the photo; its size never changes. Example: left 110, photoLeft 100
         * and a step of -30 becomes a step of -10, so left lands on 100.
         */
        public void moveRect(MotionEvent event) {
            int moveX = Math.round(event.getX() - cropView.mLastX);
            int moveY = Math.round(event.getY() - cropView.mLastY);

            //判断移动的X坐标是否超过范围
            if (centerRect.left + moveX < cropView.photoLeft) {
                moveX = cropView.photoLeft - centerRect.left;
            } else if (centerRect.right + moveX > cropView.photoRight) {
                moveX = cropView.photoRight - centerRect.right;
            }
            centerRect.left += moveX;
            centerRect.right += moveX;

            //判断移动的Y坐标是否超过范围
            if (centerRect.top + moveY < cropView.photoTop) {
                moveY = cropView.photoTop - centerRect.top;
            } else if (centerRect.bottom + moveY > cropView.photoBottom) {
                moveY = cropView.photoBottom - centerRect.bottom;
            }
            centerRect.top += moveY;
            centerRect.bottom += moveY;
            // end stores this event as the new reference point, moves the handles and redraws.
            end(event);
        }


        /**
         * 画剪裁界面
         *
         * @param canvas 画布
         */

        public void drawView(Canvas canvas) {
            //画上面的方块
            Rect topRect = new Rect(0, 0, cropView.width, centerRect.top);
            // Four half-transparent bands: top and bottom span the full view width, left and right
            // cover only the frame's height, so the bands never overlap and the darkening stays
            // even.
            canvas.drawRect(topRect, cropView.mMaskPaint);
            //画下面的方块
            Rect bottomRect = new Rect(0, centerRect.bottom, cropView.width, cropView.height);
            canvas.drawRect(bottomRect, cropView.mMaskPaint);
            //画左边的方块
            Rect leftRect = new Rect(0, centerRect.top, centerRect.left, centerRect.bottom);
            canvas.drawRect(leftRect, cropView.mMaskPaint);
            //画右边的方块
            Rect rightRect = new Rect(centerRect.right, centerRect.top, cropView.width, centerRect.bottom);
            canvas.drawRect(rightRect, cropView.mMaskPaint);
            //画中间的边框
            canvas.drawRect(cropView.mNowDrawCrop.centerRect, cropView.mWhitePaint);

            //画圆角
            cropView.drawRoundItem(cropView.mLeftTopRoundRect, canvas);
            // Handles are drawn after the frame outline so they sit on top of it.
            cropView.drawRoundItem(cropView.mLeftBottomRoundRect, canvas);
            cropView.drawRoundItem(cropView.mRightTopRoundRect, canvas);
            cropView.drawRoundItem(cropView.mRightBottomRoundRect, canvas);
            //画虚线
            drawDottedLines(canvas);
        }

        /**
         * Draws two vertical and two horizontal lines that split the frame into thirds; each third
         * is rounded once and doubled, e.g. a 520 px wide frame gives lines at left + 173 and left
         * + 346.
         */
        private void drawDottedLines(Canvas canvas) {
        	int lineWidth = Math.round((centerRect.right - centerRect.left)/ 3.0f) ;
        	int lineHeight = Math.round((centerRect.bottom - centerRect.top) / 3.0f);
            Path path1 = new Path();
            path1.moveTo(centerRect.left + lineWidth, centerRect.top);
            path1.lineTo(centerRect.left + lineWidth, centerRect.bottom);
            canvas.drawPath(path1, cropView.mDottedLinesPaint);

            Path path2 = new Path();
            path2.moveTo(centerRect.left + lineWidth * 2, centerRect.top);
            path2.lineTo(centerRect.left + lineWidth * 2, centerRect.bottom);
            canvas.drawPath(path2, cropView.mDottedLinesPaint);

            Path path3 = new Path();
            path3.moveTo(centerRect.left, centerRect.top + lineHeight);
            path3.lineTo(centerRect.right, centerRect.top + lineHeight);
            canvas.drawPath(path3, cropView.mDottedLinesPaint);

            Path path4 = new Path();
            path4.moveTo(centerRect.left, centerRect.top + lineHeight * 2);
            path4.lineTo(centerRect.right, centerRect.top + lineHeight * 2);
            canvas.drawPath(path4, cropView.mDottedLinesPaint);

        }

        /**
         * Rebuilds every handle square and side strip from centerRect; it must follow any change
         * to centerRect or hit tests and drawing use stale positions. Corner squares are
         * bitmap-sized and centred on the corners, e.g. with a 42 px bitmap and left 240 the
         * top-left square spans 219 to 261. Side strips run along each edge between the corner
         * squares, as thick as the bitmap, and start where the corner square's exclusive edge
         * ends, so the two kinds of target never share a point.
         */
        public void changeRoundValue() {
            cropView.mLeftTopRoundRect.left = centerRect.left - cropView.mRoundBitmap.getWidth() / 2;
            cropView.mLeftTopRoundRect.top = centerRect.top - cropView.mRoundBitmap.getHeight() / 2;
            cropView.mLeftTopRoundRect.right = cropView.mLeftTopRoundRect.left + cropView.mRoundBitmap.getWidth();
            cropView.mLeftTopRoundRect.bottom = cropView.mLeftTopRoundRect.top + cropView.mRoundBitmap.getHeight();

            cropView.mRightTopRoundRect.left = centerRect.right - cropView.mRoundBitmap.getWidth() / 2;
            cropView.mRightTopRoundRect.top = centerRect.top - cropView.mRoundBitmap.getHeight() / 2;
            cropView.mRightTopRoundRect.right = cropView.mRightTopRoundRect.left + cropView.mRoundBitmap.getWidth();
            cropView.mRightTopRoundRect.bottom = cropView.mRightTopRoundRect.top + cropView.mRoundBitmap.getHeight();

            cropView.mLeftBottomRoundRect.left = centerRect.left - cropView.mRoundBitmap.getWidth() / 2;
            cropView.mLeftBottomRoundRect.top = centerRect.bottom - cropView.mRoundBitmap.getHeight() / 2;
            cropView.mLeftBottomRoundRect.right = cropView.mLeftBottomRoundRect.left + cropView.mRoundBitmap.getWidth();
            cropView.mLeftBottomRoundRect.bottom = cropView.mLeftBottomRoundRect.top + cropView.mRoundBitmap.getHeight();

            cropView.mRightBottomRoundRect.left = centerRect.right - cropView.mRoundBitmap.getWidth() / 2;
            cropView.mRightBottomRoundRect.top = centerRect.bottom - cropView.mRoundBitmap.getHeight() / 2;
            cropView.mRightBottomRoundRect.right = cropView.mRightBottomRoundRect.left + cropView.mRoundBitmap.getWidth();
            cropView.mRightBottomRoundRect.bottom = cropView.mRightBottomRoundRect.top + cropView.mRoundBitmap.getHeight();

            // Only free mode allocates these strips; fixed-ratio modes leave them null and they
            // are skipped.
            if (cropView.mTopSideRect != null) {
                cropView.mTopSideRect.left = centerRect.left + cropView.mRoundBitmap.getWidth() / 2;
                cropView.mTopSideRect.top = centerRect.top - cropView.mRoundBitmap.getHeight() / 2;
                cropView.mTopSideRect.right = centerRect.right - cropView.mRoundBitmap.getWidth() / 2;
                cropView.mTopSideRect.bottom = cropView.mTopSideRect.top + cropView.mRoundBitmap.getHeight();
            }
            if (cropView.mRightSideRect != null) {
                cropView.mRightSideRect.left = centerRect.right - cropView.mRoundBitmap.getWidth() / 2;
                cropView.mRightSideRect.top = centerRect.top + cropView.mRoundBitmap.getHeight() / 2;
                cropView.mRightSideRect.right = centerRect.right + cropView.mRoundBitmap.getWidth() / 2;
                cropView.mRightSideRect.bottom = centerRect.bottom - cropView.mRoundBitmap.getHeight() / 2;
            }
            if (cropView.mBottomSideRect != null) {
                cropView.mBottomSideRect.left = centerRect.left + cropView.mRoundBitmap.getWidth() / 2;
                cropView.mBottomSideRect.top = centerRect.bottom - cropView.mRoundBitmap.getHeight() / 2;
                cropView.mBottomSideRect.right = centerRect.right - cropView.mRoundBitmap.getWidth() / 2;
                cropView.mBottomSideRect.bottom = centerRect.bottom + cropView.mRoundBitmap.getHeight() / 2;
            }


            if (cropView.mLeftSideRect != null) {
                cropView.mLeftSideRect.left = centerRect.left - cropView.mRoundBitmap.getWidth() / 2;
                cropView.mLeftSideRect.top = centerRect.top + cropView.mRoundBitmap.getHeight() / 2;
                cropView.mLeftSideRect.right = centerRect.left + cropView.mRoundBitmap.getWidth() / 2;
                cropView.mLeftSideRect.bottom = centerRect.bottom - cropView.mRoundBitmap.getHeight() / 2;
            }
        }

        /**
         * Shared finish for every drag: makes this event the reference for the next delta, moves
         * the handles to the new frame and requests a redraw. It runs even when clamping left the
         * frame unchanged, so finger travel beyond a limit is not stored up for later.
         */
        public void end(MotionEvent event) {
            cropView.mLastX = event.getX();
            cropView.mLastY = event.getY();
            changeRoundValue();
            cropView.invalidate();
        }

        /**
         * Ratio-locked drag of the bottom-left corner, driven by horizontal motion only: left
         * moves by the x delta and bottom by the opposite amount times ratio, keeping the
         * top-right corner fixed. Moving right shrinks the frame to minRect on its smaller side;
         * moving left grows it until the left or bottom edge meets the photo. A zero delta changes
         * nothing but still calls end.
         */
        public void scaleLeftBottom(MotionEvent event, float ratio) {
            int offsetX = Math.round(event.getX() - cropView.mLastX);
            if (offsetX > 0) {//往右滑动
                // With ratio at least 1 the width is the smaller side, so minRect limits the width
                // and the height follows as minRect times ratio, e.g. 60 px wide and round(60 x
                // 1.5) = 90 px tall for 2:3.
                if(ratio >= 1) {
                    if (centerRect.right - (centerRect.left + offsetX) > cropView.minRect) {
                        centerRect.left += offsetX;
                        centerRect.bottom -= Math.round(offsetX * ratio);
                    } else {//到了最小值
                        centerRect.left = centerRect.right - cropView.minRect;
                        centerRect.bottom = centerRect.top + Math.round(cropView.minRect * ratio);
                    }
                } else {
                    // With ratio below 1 the height is the smaller side: at the limit the height
                    // becomes minRect and the width minRect divided by ratio, e.g. 60 px tall and
                    // round(60 / 0.5625) = 107 px wide for 16:9.
                    if (centerRect.bottom - (centerRect.top + offsetX) > cropView.minRect) {
                        centerRect.left += offsetX;
                        centerRect.bottom -= Math.round(offsetX * ratio);

                    } else {//到了最小值
                        centerRect.left = centerRect.right - Math.round(cropView.minRect / ratio);
                        centerRect.bottom = centerRect.top + cropView.minRect;

                    }
                }
            } else if (offsetX < 0) {
                // Growth stops at the photo's left edge, or at its bottom edge where the bottom
                // gets there first, and the bottom moves by the clamped distance times ratio so
                // the shape holds. realLength is negative here, so bottom increases.
                if (centerRect.left + offsetX < cropView.photoLeft
                        && centerRect.bottom - (cropView.photoLeft - centerRect.left) * ratio <= cropView.photoBottom) {//到了左边界
                    int realLength = cropView.photoLeft - centerRect.left;
                    centerRect.bottom -= Math.round(realLength * ratio);
                    centerRect.left = cropView.photoLeft;
                } else if (centerRect.bottom - offsetX * ratio > cropView.photoBottom) {
                    //到了下边界
                    int realLength = cropView.photoBottom - centerRect.bottom;

                    // realLength is the room left below the frame; the left edge moves out by that
                    // room divided by ratio, e.g. 30 px of room at ratio 1.5 moves left by 20 px.
                    centerRect.bottom = cropView.photoBottom;
                    centerRect.left = centerRect.left - Math.round(realLength / ratio);
                } else {
                    // Within bounds: offsetX is negative, so left moves left and bottom moves down
                    // by its size times ratio, e.g. -10 px at ratio 1.5 lowers bottom by 15 px.
                    centerRect.bottom -= Math.round(offsetX * ratio);
                    centerRect.left += offsetX;
                }
            }
            end(event);
        }

        /**
         * Ratio-locked drag of the top-left corner by horizontal motion, keeping the bottom-right
         * corner fixed: left and top move together, top by offsetX times ratio. Moving left grows
         * the frame until the left or top edge meets the photo; moving right shrinks it to the
         * minimum size.
         */
        public void scaleLeftTop(MotionEvent event, float ratio) {
            int offsetX = Math.round((event.getX() - cropView.mLastX));
            if (offsetX < 0) {//左上拉伸
                // Clamps at the left edge unless the matching top would pass the photo top first;
                // realLength is negative here, so top rises by its size times ratio.
                if (centerRect.left + offsetX < cropView.photoLeft
                        && centerRect.top + (cropView.photoLeft - centerRect.left) * ratio >= cropView.photoTop) {//到了左边界
                    int realLength = cropView.photoLeft - centerRect.left;
                    centerRect.top += Math.round(realLength * ratio);
                    centerRect.left = cropView.photoLeft;
                } else if (centerRect.top + offsetX * ratio < cropView.photoTop) {
                    //到了上边界
                    int realLength = cropView.photoTop - centerRect.top;
                    // realLength is the negative room above the frame, so left moves out by that
                    // room divided by ratio, e.g. -30 px at ratio 1.5 moves left by 20 px.
                    centerRect.left = centerRect.left + Math.round(realLength / ratio);
                    centerRect.top = cropView.photoTop;
                } else {
                    centerRect.top += Math.round(offsetX * ratio);
                    centerRect.left += offsetX;

                }

            } else if (offsetX > 0) {
                // Strictly above 1 here, so a 1:1 frame takes the height-based branch; at ratio 1
                // both branches give the same minimum square.
                if (ratio > 1) {
                    if (centerRect.right - (centerRect.left + offsetX) > cropView.minRect) {
                        centerRect.left += offsetX;

                        centerRect.top += Math.round(offsetX * ratio);

                    } else {//到了最小值
                        centerRect.left = centerRect.right - cropView.minRect;
                        centerRect.top = centerRect.bottom - Math.round(cropView.minRect * ratio);

                    }
                } else {
                    // Height-based minimum check: the frame height less the x step must stay above
                    // minRect; at the limit the height is minRect and the width minRect divided by
                    // ratio.
                    if ((centerRect.bottom - centerRect.top) - offsetX > cropView.minRect) {
                        centerRect.left += offsetX;
                        centerRect.top += Math.round(offsetX * ratio);

                    } else {//到了最小值
                        centerRect.left = centerRect.right - Math.round(cropView.minRect / ratio);
                        centerRect.top = centerRect.bottom - cropView.minRect;

                    }
                }
            }
            end(event);
        }

        /**
         * Ratio-locked drag of the top-right corner, keeping the bottom-left corner fixed: moving
         * right raises top by offsetX times ratio until the right or top edge meets the photo, and
         * moving left lowers it down to the minimum size.
         */
        public void scaleRightTop(MotionEvent event, float ratio) {
            int offsetX = Math.round((event.getX() - cropView.mLastX));
            if (offsetX > 0) {//右上拉伸
                // Right-edge clamp: realLength is the positive room to the right, and top rises by
                // that times ratio; this branch is taken only if that keeps top on the photo.
                if (centerRect.right + offsetX > cropView.photoRight
                        && centerRect.top - (cropView.photoRight - centerRect.right) * ratio >= cropView.photoTop) {//到了右边界
                    int realLength = cropView.photoRight - centerRect.right;
                    centerRect.top -= Math.round(realLength * ratio);
                    centerRect.right = cropView.photoRight;

                } else if (centerRect.top - offsetX * ratio < cropView.photoTop) {
                    //到了上边界
                    int realLength = cropView.photoTop - centerRect.top;
                    // Top reached first: realLength is the negative room above, so subtracting it
                    // divided by ratio moves right outward.
                    centerRect.right = centerRect.right - Math.round(realLength / ratio);
                    centerRect.top = cropView.photoTop;
                } else {
                    centerRect.top -= Math.round(offsetX * ratio);
                    centerRect.right += offsetX;

                }
            } else if (offsetX < 0) {
                // When shrinking, the minimum is judged on width when ratio is at least 1 and on
                // height otherwise, as for the other corners.
                if (ratio >= 1) {
                    if (centerRect.right + offsetX - centerRect.left > cropView.minRect) {
                        centerRect.right += offsetX;
                        centerRect.top -= Math.round(offsetX * ratio);

                    } else {//到了最小值
                        centerRect.right = centerRect.left + cropView.minRect;
                        centerRect.top = centerRect.bottom - Math.round(cropView.minRect * ratio);

                    }
                } else {
                    if (centerRect.bottom - centerRect.top + offsetX > cropView.minRect) {
                        centerRect.right += offsetX;
                        centerRect.top -= Math.round(offsetX * ratio);
                    } else {//到了最小值
                        centerRect.right = centerRect.left + Math.round(cropView.minRect / ratio);
                        centerRect.top = centerRect.bottom - cropView.minRect;
                    }
                }
            }
            end(event);
        }

        /**
         * Ratio-locked drag of the bottom-right corner, keeping the top-left fixed: right and
         * bottom move the same way, bottom by offsetX times ratio. The shrink branch is a plain
         * else here, so a zero delta passes through its size check and leaves a frame above the
         * minimum unchanged.
         */
        public void scaleRightBottom(MotionEvent event, float ratio) {
            int offsetX = Math.round((event.getX() - cropView.mLastX));
            if (offsetX > 0) {//右下拉伸
                if (centerRect.right + offsetX > cropView.photoRight
                        && centerRect.bottom + (cropView.photoRight - centerRect.right) * ratio <= cropView.photoBottom) {//到了右边界
                    int realLength = cropView.photoRight - centerRect.right;
                    centerRect.bottom += Math.round(realLength * ratio);
                    centerRect.right = cropView.photoRight;

                } else if (centerRect.bottom + offsetX * ratio > cropView.photoBottom) {
                    //到了下边界
                    int realLength = cropView.photoBottom - centerRect.bottom;
                    // realLength is the positive room below, so right grows by it divided by
                    // ratio, e.g. 30 px at ratio 0.75 gives 40 px.
                    centerRect.right += Math.round(realLength / ratio);
                    centerRect.bottom = cropView.photoBottom;
                } else {
                    centerRect.bottom += Math.round(offsetX * ratio);
                    centerRect.right += offsetX;

                }
            } else {
                if (ratio >= 1) {
                    if (centerRect.right + offsetX - centerRect.left > cropView.minRect) {
                        centerRect.right += offsetX;
                        centerRect.bottom += Math.round(offsetX * ratio);

                    } else {//到了最小值
                        centerRect.right = centerRect.left + cropView.minRect;
                        centerRect.bottom = centerRect.top + Math.round(cropView.minRect * ratio);

                    }
                } else {
                    if (centerRect.bottom - centerRect.top + offsetX > cropView.minRect) {

                        centerRect.right += offsetX;
                        centerRect.bottom += Math.round(offsetX * ratio);

                    } else {//到了最小值
                        centerRect.right = centerRect.left + Math.round(cropView.minRect / ratio);
                        centerRect.bottom = centerRect.top + cropView.minRect;

                    }
                }
            }
            end(event);
        }

    }

    /**
     * Fixed square mode: starts from the 1:1 preset, removes the side strips so only corners and
     * body can be dragged, and scales every corner with ratio 1.
     */
    public static class DrawCrop11 extends DrawCrop {

        public DrawCrop11(PGEditCropView view) {
            super(view);
            // Copies the preset into a new Rect so drags leave mCrop11Rect untouched.
            centerRect = new Rect(view.mCrop11Rect.left, view.mCrop11Rect.top, view.mCrop11Rect.right, view.mCrop11Rect.bottom);
            view.mTopSideRect = null;
            view.mRightSideRect = null;
            view.mBottomSideRect = null;
            view.mLeftSideRect = null;
            // Corner rects are shared by all modes, so they must be moved here before the first
            // draw or touch, or they would stay where the previous mode put them.
            changeRoundValue();
            view.invalidate();
        }

        @Override
        public void scaleLeftTop(MotionEvent event) {
            scaleLeftTop(event, 1);
        }

        @Override
        public void scaleRightTop(MotionEvent event) {
            scaleRightTop(event, 1);
        }

        @Override
        public void scaleLeftBottom(MotionEvent event) {
            scaleLeftBottom(event, 1);
        }

        @Override
        public void scaleRightBottom(MotionEvent event) {
            scaleRightBottom(event, 1);
        }
    }

    /**
     * Fixed 16:9 mode; its ratio 0.5625 is height over width, so the frame is wider than tall.
     * Set-up matches DrawCrop11.
     */
    public static class DrawCrop169 extends DrawCrop {

        public DrawCrop169(PGEditCropView view) {
            super(view);
            centerRect = new Rect(view.mCrop169Rect.left, view.mCrop169Rect.top, view.mCrop169Rect.right, view.mCrop169Rect.bottom);
            view.mTopSideRect = null;
            view.mRightSideRect = null;
            view.mBottomSideRect = null;
            view.mLeftSideRect = null;
            changeRoundValue();
            view.invalidate();
        }

        @Override
        public void scaleLeftTop(MotionEvent event) {
            scaleLeftTop(event, 0.5625f);
        }

        @Override
        public void scaleRightTop(MotionEvent event) {
            scaleRightTop(event, 0.5625f);
        }

        @Override
        public void scaleLeftBottom(MotionEvent event) {
            scaleLeftBottom(event, 0.5625f);
        }

        @Override
        public void scaleRightBottom(MotionEvent event) {
            scaleRightBottom(event, 0.5625f);
        }
    }

    /**
     * Fixed 2:3 mode with ratio 1.5, a frame taller than wide; set-up matches DrawCrop11.
     */
    public static class DrawCrop23 extends DrawCrop {

        public DrawCrop23(PGEditCropView view) {
            super(view);
            centerRect = new Rect(view.mCrop23Rect.left, view.mCrop23Rect.top, view.mCrop23Rect.right, view.mCrop23Rect.bottom);
            view.mTopSideRect = null;
            view.mRightSideRect = null;
            view.mBottomSideRect = null;
            view.mLeftSideRect = null;
            changeRoundValue();
            view.invalidate();
        }

        @Override
        public void scaleLeftTop(MotionEvent event) {
            scaleLeftTop(event, 1.5f);
        }

        @Override
        public void scaleRightTop(MotionEvent event) {
            scaleRightTop(event, 1.5f);
        }

        @Override
        public void scaleLeftBottom(MotionEvent event) {
            scaleLeftBottom(event, 1.5f);
        }

        @Override
        public void scaleRightBottom(MotionEvent event) {
            scaleRightBottom(event, 1.5f);
        }
    }

    /**
     * Fixed 3:2 mode with ratio 0.67, an approximation of 2/3, used both for its preset and for
     * corner scaling.
     */
    public static class DrawCrop32 extends DrawCrop {


        public DrawCrop32(PGEditCropView view) {
            super(view);
            centerRect = new Rect(view.mCrop32Rect.left, view.mCrop32Rect.top, view.mCrop32Rect.right, view.mCrop32Rect.bottom);
            view.mTopSideRect = null;
            view.mRightSideRect = null;
            view.mBottomSideRect = null;
            view.mLeftSideRect = null;
            changeRoundValue();
            view.invalidate();
        }

        @Override
        public void scaleLeftTop(MotionEvent event) {
            scaleLeftTop(event, 0.67f);
        }

        @Override
        public void scaleRightTop(MotionEvent event) {
            scaleRightTop(event, 0.67f);
        }

        @Override
        public void scaleLeftBottom(MotionEvent event) {
            scaleLeftBottom(event, 0.67f);
        }

        @Override
        public void scaleRightBottom(MotionEvent event) {
            scaleRightBottom(event, 0.67f);
        }
    }

    /**
     * Fixed 3:4 mode with ratio 1.34, an approximation of 4/3.
     */
    public static class DrawCrop34 extends DrawCrop {


        public DrawCrop34(PGEditCropView view) {
            super(view);
            centerRect = new Rect(view.mCrop34Rect.left, view.mCrop34Rect.top, view.mCrop34Rect.right, view.mCrop34Rect.bottom);
            view.mTopSideRect = null;
            view.mRightSideRect = null;
            view.mBottomSideRect = null;
            view.mLeftSideRect = null;
            changeRoundValue();
            view.invalidate();
        }

        @Override
        public void scaleLeftTop(MotionEvent event) {
            scaleLeftTop(event, 1.34f);
        }

        @Override
        public void scaleRightTop(MotionEvent event) {
            scaleRightTop(event, 1.34f);
        }

        @Override
        public void scaleLeftBottom(MotionEvent event) {
            scaleLeftBottom(event, 1.34f);
        }

        @Override
        public void scaleRightBottom(MotionEvent event) {
            scaleRightBottom(event, 1.34f);
        }
    }

    /**
     * Fixed 4:3 mode with ratio 0.75, three quarters of the width as height.
     */
    public static class DrawCrop43 extends DrawCrop {

        public DrawCrop43(PGEditCropView view) {
            super(view);
            centerRect = new Rect(view.mCrop43Rect.left, view.mCrop43Rect.top, view.mCrop43Rect.right, view.mCrop43Rect.bottom);
            view.mTopSideRect = null;
            view.mRightSideRect = null;
            view.mBottomSideRect = null;
            view.mLeftSideRect = null;
            changeRoundValue();
            view.invalidate();
        }

        @Override
        public void scaleLeftTop(MotionEvent event) {
            scaleLeftTop(event, 0.75f);
        }

        @Override
        public void scaleRightTop(MotionEvent event) {
            scaleRightTop(event, 0.75f);
        }

        @Override
        public void scaleLeftBottom(MotionEvent event) {
            scaleLeftBottom(event, 0.75f);
        }

        @Override
        public void scaleRightBottom(MotionEvent event) {
            scaleRightBottom(event, 0.75f);
        }
    }

    /**
     * Golden landscape mode: ratio 0.618 gives a frame about 1.618 times as wide as tall.
     */
    public static class DrawCrop618Horizontal extends DrawCrop {

        public DrawCrop618Horizontal(PGEditCropView view) {
            super(view);
            centerRect = new Rect(view.mCrop618HorizontalRect.left, view.mCrop618HorizontalRect.top, view.mCrop618HorizontalRect.right, view.mCrop618HorizontalRect.bottom);
            view.mTopSideRect = null;
            view.mRightSideRect = null;
            view.mBottomSideRect = null;
            view.mLeftSideRect = null;
            changeRoundValue();
            view.invalidate();
        }

        @Override
        public void scaleLeftTop(MotionEvent event) {
            scaleLeftTop(event, 0.618f);
        }

        @Override
        public void scaleRightTop(MotionEvent event) {
            scaleRightTop(event, 0.618f);
        }

        @Override
        public void scaleLeftBottom(MotionEvent event) {
            scaleLeftBottom(event, 0.618f);
        }

        @Override
        public void scaleRightBottom(MotionEvent event) {
            scaleRightBottom(event, 0.618f);
        }
    }

    /**
     * Golden portrait mode: ratio 1.6181 gives a frame about 1.618 times as tall as wide.
     */
    public static class DrawCrop618Vertical extends DrawCrop {

        public DrawCrop618Vertical(PGEditCropView view) {
            super(view);
            centerRect = new Rect(view.mCrop618VerticalRect.left, view.mCrop618VerticalRect.top, view.mCrop618VerticalRect.right, view.mCrop618VerticalRect.bottom);
            view.mTopSideRect = null;
            view.mRightSideRect = null;
            view.mBottomSideRect = null;
            view.mLeftSideRect = null;
            changeRoundValue();
            view.invalidate();
        }

        @Override
        public void scaleLeftTop(MotionEvent event) {
            scaleLeftTop(event, 1.6181f);
        }

        @Override
        public void scaleRightTop(MotionEvent event) {
            scaleRightTop(event, 1.6181f);
        }

        @Override
        public void scaleLeftBottom(MotionEvent event) {
            scaleLeftBottom(event, 1.6181f);
        }

        @Override
        public void scaleRightBottom(MotionEvent event) {
            scaleRightBottom(event, 1.6181f);
        }
    }

    /**
     * Fixed 9:16 mode with ratio 1.78, an approximation of 16/9, giving a frame taller than wide.
     */
    public static class DrawCrop916 extends DrawCrop {

        public DrawCrop916(PGEditCropView view) {
            super(view);
            centerRect = new Rect(view.mCrop916Rect.left, view.mCrop916Rect.top, view.mCrop916Rect.right, view.mCrop916Rect.bottom);
            view.mTopSideRect = null;
            view.mRightSideRect = null;
            view.mBottomSideRect = null;
            view.mLeftSideRect = null;
            changeRoundValue();
            view.invalidate();
        }

        @Override
        public void scaleLeftTop(MotionEvent event) {
            scaleLeftTop(event, 1.78f);
        }

        @Override
        public void scaleRightTop(MotionEvent event) {
            scaleRightTop(event, 1.78f);
        }

        @Override
        public void scaleLeftBottom(MotionEvent event) {
            scaleLeftBottom(event, 1.78f);
        }

        @Override
        public void scaleRightBottom(MotionEvent event) {
            scaleRightBottom(event, 1.78f);
        }
    }

    /**
     * Free mode: starts at the whole photo, creates the four side strips so edges can be dragged
     * alone, and moves each edge independently by the x and y deltas. Every edge is held between
     * the photo bound on its outer side and minRect from the opposite edge.
     */
    public static class DrawCropFree extends DrawCrop {

        public DrawCropFree(PGEditCropView view) {
            super(view);
            centerRect = new Rect(view.mCropFreeRect.left, view.mCropFreeRect.top, view.mCropFreeRect.right,
                    view.mCropFreeRect.bottom);
            // Allocating the strips here is what lets onTouch and changeRoundValue use them;
            // changeRoundValue then fills in their positions.
            view.mTopSideRect = new Rect();
            view.mRightSideRect = new Rect();
            view.mBottomSideRect = new Rect();
            view.mLeftSideRect = new Rect();
            changeRoundValue();
            view.invalidate();
        }

        @Override
        public void scaleLeftTop(MotionEvent event) {
            // Both axes: x moves left and y moves top, each clamped on its own. Example: left 110,
            // photoLeft 100 and offsetX -20 set left to 100; right 500, left 430, minRect 60 and
            // offsetX 20 set left to 440.
            int offsetX = Math.round((event.getX() - cropView.mLastX));
            int offsetY = Math.round((event.getY() - cropView.mLastY));
            if (offsetX < 0) {
                if (centerRect.left + offsetX < cropView.photoLeft) {//到了左边界
                    centerRect.left = cropView.photoLeft;
                } else {
                    centerRect.left += offsetX;
                }
            } else {
                // An offsetX of zero also lands here and, with a frame wider than minRect, leaves
                // left unchanged.
                if (centerRect.right - centerRect.left - offsetX < cropView.minRect) {//到了最小值
                    centerRect.left = centerRect.right - cropView.minRect;
                } else {
                    centerRect.left += offsetX;
                }
            }

            if (offsetY < 0) {
                if (centerRect.top + offsetY < cropView.photoTop) {//到了上边界
                    centerRect.top = cropView.photoTop;
                } else {
                    centerRect.top += offsetY;
                }
            } else {
                if (centerRect.bottom - centerRect.top - offsetY < cropView.minRect) {//到了最小值
                    centerRect.top = centerRect.bottom - cropView.minRect;
                } else {
                    centerRect.top += offsetY;
                }
            }
            end(event);
        }

        @Override
        public void scaleRightTop(MotionEvent event) {
            // Same rules as scaleLeftTop for the right edge: it may not pass photoRight nor come
            // closer than minRect to left.
            int offsetX = Math.round((event.getX() - cropView.mLastX));
            int offsetY = Math.round((event.getY() - cropView.mLastY));
            if (offsetX > 0) {
                if (centerRect.right + offsetX > cropView.photoRight) {//到了右边界
                    centerRect.right = cropView.photoRight;
                } else {
                    centerRect.right += offsetX;
                }
            } else {
                if (centerRect.right - centerRect.left + offsetX < cropView.minRect) {//到了最小值
                    centerRect.right = centerRect.left + cropView.minRect;
                } else {
                    centerRect.right += offsetX;
                }
            }

            if (offsetY < 0) {
                if (centerRect.top + offsetY < cropView.photoTop) {//到了上边界
                    centerRect.top = cropView.photoTop;
                } else {
                    centerRect.top += offsetY;
                }
            } else {
                if (centerRect.bottom - centerRect.top - offsetY < cropView.minRect) {//到了最小值
                    centerRect.top = centerRect.bottom - cropView.minRect;
                } else {
                    centerRect.top += offsetY;
                }
            }
            end(event);
        }

        @Override
        public void scaleLeftBottom(MotionEvent event) {
            // Left edge as in scaleLeftTop; bottom stops at photoBottom when growing and at
            // minRect below top when shrinking.
            int offsetX = Math.round((event.getX() - cropView.mLastX));
            int offsetY = Math.round((event.getY() - cropView.mLastY));
            if (offsetX < 0) {
                if (centerRect.left + offsetX < cropView.photoLeft) {//到了左边界
                    centerRect.left = cropView.photoLeft;
                } else {
                    centerRect.left += offsetX;
                }
            } else {
                if (centerRect.right - centerRect.left - offsetX < cropView.minRect) {//到了最小值
                    centerRect.left = centerRect.right - cropView.minRect;
                } else {
                    centerRect.left += offsetX;
                }
            }

            if (offsetY > 0) {
                if (centerRect.bottom + offsetY > cropView.photoBottom) {//到了下边界
                    centerRect.bottom = cropView.photoBottom;
                } else {
                    centerRect.bottom += offsetY;
                }
            } else {
                if (centerRect.bottom - centerRect.top + offsetY < cropView.minRect) {//到了最小值
                    centerRect.bottom = centerRect.top + cropView.minRect;
                } else {
                    centerRect.bottom += offsetY;
                }
            }
            end(event);
        }

        @Override
        public void scaleRightBottom(MotionEvent event) {
            // Right and bottom edges, each clamped to the photo and kept at least minRect from the
            // opposite edge.
            int offsetX = Math.round((event.getX() - cropView.mLastX));
            int offsetY = Math.round((event.getY() - cropView.mLastY));
            if (offsetX > 0) {
                if (centerRect.right + offsetX > cropView.photoRight) {//到了右边界
                    centerRect.right = cropView.photoRight;
                } else {
                    centerRect.right += offsetX;
                }
            } else {
                if (centerRect.right - centerRect.left + offsetX < cropView.minRect) {//到了最小值
                    centerRect.right = centerRect.left + cropView.minRect;
                } else {
                    centerRect.right += offsetX;
                }
            }

            if (offsetY > 0) {
                if (centerRect.bottom + offsetY > cropView.photoBottom) {//到了下边界
                    centerRect.bottom = cropView.photoBottom;
                } else {
                    centerRect.bottom += offsetY;
                }
            } else {
                if (centerRect.bottom - centerRect.top + offsetY < cropView.minRect) {//到了最小值
                    centerRect.bottom = centerRect.top + cropView.minRect;
                } else {
                    centerRect.bottom += offsetY;
                }
            }
            end(event);
        }

        @Override
        public void moveSideTop(MotionEvent event) {
            // Top strip drag: only the y delta counts; top stops at photoTop when moving up and at
            // minRect above bottom when moving down.
            int offsetY = Math.round((event.getY() - cropView.mLastY));
            //判断移动的Y坐标是否超过范围
            if (offsetY < 0) {
                if (centerRect.top + offsetY < cropView.photoTop) {//到了上边界
                    centerRect.top = cropView.photoTop;
                } else {
                    centerRect.top += offsetY;
                }
            } else {
                if (centerRect.bottom - centerRect.top - offsetY < cropView.minRect) {//到了最小值
                    centerRect.top = centerRect.bottom - cropView.minRect;
                } else {
                    centerRect.top += offsetY;
                }
            }
            end(event);
        }

        @Override
        public void moveSideRight(MotionEvent event) {
            // Right strip drag: only the x delta counts; right stops at photoRight or at minRect
            // right of left.
            int offsetX = Math.round((event.getX() - cropView.mLastX));
            //判断移动的X坐标是否超过范围
            if (offsetX > 0) {
                if (centerRect.right + offsetX > cropView.photoRight) {//到了右边界
                    centerRect.right = cropView.photoRight;
                } else {
                    centerRect.right += offsetX;
                }
            } else {
                if (centerRect.right - centerRect.left + offsetX < cropView.minRect) {//到了最小值
                    centerRect.right = centerRect.left + cropView.minRect;
                } else {
                    centerRect.right += offsetX;
                }
            }
            end(event);
        }

        @Override
        public void moveSideBottom(MotionEvent event) {
            // Bottom strip drag: only the y delta counts; bottom stops at photoBottom or at
            // minRect below top.
            int offsetY = Math.round((event.getY() - cropView.mLastY));
            //判断移动的Y坐标是否超过范围
            if (offsetY > 0) {
                if (centerRect.bottom + offsetY > cropView.photoBottom) {//到了下边界
                    centerRect.bottom = cropView.photoBottom;
                } else {
                    centerRect.bottom += offsetY;
                }
            } else {
                if (centerRect.bottom - centerRect.top + offsetY < cropView.minRect) {//到了最小值
                    centerRect.bottom = centerRect.top + cropView.minRect;
                } else {
                    centerRect.bottom += offsetY;
                }
            }
            end(event);
        }

        @Override
        public void moveSideLeft(MotionEvent event) {
            // Left strip drag: only the x delta counts; left stops at photoLeft or at minRect left
            // of right.
            int offsetX = Math.round((event.getX() - cropView.mLastX));
            //判断移动的X坐标是否超过范围
            if (offsetX < 0) {
                if (centerRect.left + offsetX < cropView.photoLeft) {//到了左边界
                    centerRect.left = cropView.photoLeft;
                } else {
                    centerRect.left += offsetX;
                }
            } else {
                if (centerRect.right - centerRect.left - offsetX < cropView.minRect) {//到了最小值
                    centerRect.left = centerRect.right - cropView.minRect;
                } else {
                    centerRect.left += offsetX;
                }
            }
            end(event);
        }
    }
}
