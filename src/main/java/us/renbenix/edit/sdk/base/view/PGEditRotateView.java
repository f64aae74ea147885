/*
 * Animates an image view through horizontal and vertical flips and quarter turns while keeping a
 * normalized record of the net result in a RotateAndMirrorInfoBean. Each animated action is
 * refused while mAbleOnClick is false; the action clears it, and the shared listener sets it back
 * when any animation ends. init must run first to compute scale, the size factor used whenever the
 * image stands at an odd quarter turn, so its swapped width and height fit the view. getRamib
 * returns the live record, so callers see every later update.
 */
package us.renbenix.edit.sdk.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class PGEditRotateView extends ImageView{
    private float scale;
    private int     mNowDegree;
    private boolean isRotateY;
    private boolean isRotateX;
    private ObjectAnimator   mRotateXAnimator;
    private ObjectAnimator   mRotateYAnimator;
    private AnimatorListenerAdapter mAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            mAbleOnClick = true;
        }
    };
    //不能在动画运行期间点击
    boolean mAbleOnClick = true;

    //保存旋转和镜像信息
    private RotateAndMirrorInfoBean mRamib = new RotateAndMirrorInfoBean();

    /**
     * Net result as a turn of 0, 90, 180 or 270 degrees plus at most one mirror flag; two mirrors
     * are folded into a 180 degree turn.
     */
    public static class RotateAndMirrorInfoBean{
        int rotate;
        boolean mirrorX;
        boolean mirrorY;

        public int getRotate() {
            return rotate;
        }

        public boolean isMirrorY() {
            return mirrorY;
        }

        public boolean isMirrorX() {
            return mirrorX;
        }
    }

    private LinearInterpolator linearInterpolator = new LinearInterpolator();
    public PGEditRotateView(Context context) {
        super(context);
    }

    public PGEditRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PGEditRotateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     *初始化bitmap大小，重新计算缩放比例
     *@param:srcBmpWidth 原始图片的基础宽
     *@param:srcBmpHeight  原始图片的基础高
     *@param:dstWidth 当前控件的宽
     *@param:dstHeight 当前控件的高
     */
    public void init(int srcBmpWidth,int srcBmpHeight,int dstWidth,int dstHeight){
        //计算出当图片再次旋转一次后，宽度占原来高度的百分比
        float fixScaleWidth =  (float)dstHeight / srcBmpWidth;
        float fixScaleHeight = (float)dstWidth / srcBmpHeight;
        //计算出当图片再次旋转一次后，高度占原来宽度的百分比
        float scaleWidth   =  Math.max(fixScaleWidth,fixScaleHeight);
        //比较下，谁能真正保证在单次旋转后者能完全填充在对方内
        float scaledWidth = scaleWidth * srcBmpWidth;
        float scaledHeight = scaleWidth * srcBmpHeight;
        // Example: a 400x300 source in a 400x300 view gives factors 0.75 and 1.333; the larger
        // makes 533x400, which does not fit 300 high, so the smaller 0.75 is kept and the turned
        // image is 300x225.
        if(scaledWidth <= dstHeight && scaledHeight <= dstWidth){
            scale = scaleWidth;
        }else{
            scale = Math.min(fixScaleWidth,fixScaleHeight);
        }
    }

    /**
     *沿Y轴翻转（水平镜像）
     */
    public void rotateX(){
        if(mAbleOnClick){
            mAbleOnClick = false;
            if(null == mRotateXAnimator){
                // The animator is built once and reused; setFloatValues below sets its start and
                // end values on each call.
                mRotateXAnimator = ObjectAnimator.ofFloat(this,"rotationY",0,180);
                mRotateXAnimator.setDuration(350);
                mRotateXAnimator.setInterpolator(linearInterpolator);
                mRotateXAnimator.addListener(mAnimatorListenerAdapter);
            }

            // Alternates 0 to 180 and 180 to 360 on rotationY, so each call flips from where the
            // last one stopped; 360 and 0 look the same, so the next cycle starts without a jump.
            mRotateXAnimator.setFloatValues(new float[]{isRotateX ? 180 : 0,isRotateX ? 360 : 180});
            mRotateXAnimator.start();
            isRotateX = !isRotateX;
            figureRotateAndMirrorInfoBean(mRamib,true);
        }
    }

    /**
     *沿X轴翻转（垂直镜像）
     */
    public void rotateY(){
        if(mAbleOnClick){
            mAbleOnClick = false;
            if(null == mRotateYAnimator){
                mRotateYAnimator = ObjectAnimator.ofFloat(this,"rotationX",0,-180);
                mRotateYAnimator.setDuration(350);
                mRotateYAnimator.setInterpolator(linearInterpolator);
                mRotateYAnimator.addListener(mAnimatorListenerAdapter);
            }
            // Same alternation as rotateX but on rotationX with negative angles, 0 to -180 and
            // then -180 to -360.
            mRotateYAnimator.setFloatValues(new float[]{isRotateY ? -180 : 0,isRotateY ? -360 : -180});
            mRotateYAnimator.start();
            isRotateY = !isRotateY;
            figureRotateAndMirrorInfoBean(mRamib,false);
        }
    }

    /**
     *右旋转
     */
    public void rotateRight(){
        if(mAbleOnClick){
            mAbleOnClick = false;
            //只有一个方向被镜像时，视觉上的旋转方向相反
            boolean isRightRotate = (isRotateX ? !isRotateY : isRotateY);
            ObjectAnimator oa = ObjectAnimator.ofFloat(this,"rotation",mNowDegree,isRightRotate ? mNowDegree - 90 : mNowDegree + 90);
            if(isRightRotate){
                mNowDegree -= 90;
            }else{
                mNowDegree += 90;
            }
            // rotateScale reads mNowDegree, so the counter must already hold the new angle when it
            // is called.
            rotateScale(oa);
            figureRightRotateAndMirrorInfoBean(mRamib);
            // Wrapping at full turns happens after the animator has captured its start and end
            // values, so the running animation is unaffected.
            if(mNowDegree % 360 == 0){
                mNowDegree = 0;
            }
        }
    }
    /*
     *右旋转（无动画）
     */
    public void rotateRightNoWithAnimation(){
        // On API 10 and below, the bitmap itself is turned 90 degrees with a Matrix and the old
        // one is recycled; later versions jump the rotation property with a zero-length animator.
        // This path does not check mAbleOnClick and always adds 90 whatever the flips.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
            Bitmap transBitmap = ((BitmapDrawable)getDrawable()).getBitmap();
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Bitmap resizeBitmap = Bitmap.createBitmap(transBitmap, 0, 0,
                    transBitmap.getWidth(), transBitmap.getHeight(), matrix, true);
            setImageBitmap(resizeBitmap);
            transBitmap.recycle();
        }else{
            ObjectAnimator oa = ObjectAnimator.ofFloat(this,"rotation",mNowDegree + 90);
            oa.setDuration(0);
            oa.start();
        }
        mNowDegree += 90;
        figureRightRotateAndMirrorInfoBean(mRamib);
        if(mNowDegree % 360 == 0){
            mNowDegree = 0;
        }
    }

    /**
     *左旋转
     */
    public void rotateLeft(){
        if(mAbleOnClick){
            mAbleOnClick = false;
            //只有一个方向被镜像时，视觉上的旋转方向相反
            boolean isRightRotate = (isRotateX ? !isRotateY : isRotateY);
            // The counter can go negative here; rotateScale's test still holds since -180 % 180 is
            // 0 and -90 % 180 is -90.
            ObjectAnimator oa = ObjectAnimator.ofFloat(this,"rotation",mNowDegree,isRightRotate ? mNowDegree + 90 : mNowDegree - 90);
            if(isRightRotate){
                mNowDegree += 90;
            }else{
                mNowDegree -= 90;
            }
            rotateScale(oa);
            figureLeftRotateAndMirrorInfoBean(mRamib);
        }
    }

    /**
     *旋转的同时缩放view
     */
    private void rotateScale(ObjectAnimator objectAnimator){
        ObjectAnimator oaScaleX;
        ObjectAnimator oaScaleY;
        // A multiple of 180 means the image is upright or upside down, so it grows from scale back
        // to 1; otherwise it is sideways and shrinks from 1 to scale, e.g. turning from 0 to 90
        // shrinks.
        if(mNowDegree % 180 == 0){
            oaScaleX = ObjectAnimator.ofFloat(this,"scaleX",scale,1f);
            oaScaleY = ObjectAnimator.ofFloat(this,"scaleY",scale,1f);
        }else{
            oaScaleX = ObjectAnimator.ofFloat(this,"scaleX",1f,scale);
            oaScaleY = ObjectAnimator.ofFloat(this,"scaleY",1f,scale);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator,oaScaleX,oaScaleY);
        animatorSet.setDuration(350);
        animatorSet.setInterpolator(linearInterpolator);
        // The end of the set restores mAbleOnClick, and the set's 350 ms duration applies to all
        // three children.
        animatorSet.addListener(mAnimatorListenerAdapter);
        animatorSet.start();
    }
    /*
     *根据旋转角度或镜像方向更新旋转和镜像信息，双向镜像等同于旋转180度
     */
    private void figureRotateAndMirrorInfoBean(RotateAndMirrorInfoBean ramib,int degree,boolean isRotateX){
        // A turn applied to a mirrored image is recorded as that turn plus 180; e.g. rotate 0 with
        // mirrorX plus a right turn gives 0 + 90 + 180 = 270.
        boolean hasRotateOldAndNow = (ramib.mirrorX || ramib.mirrorY);

        if(0 != degree){
            ramib.rotate += degree;
            if(hasRotateOldAndNow){
                ramib.rotate += 180;
            }
            // Callers pass only 90 or 270, so after the modulo rotate stays among 0, 90, 180 and
            // 270.
            ramib.rotate = ramib.rotate % 360;
        }else{
            if(isRotateX){
                ramib.mirrorX = !ramib.mirrorX;
            }else{
                ramib.mirrorY = !ramib.mirrorY;
            }
            // Two flips together equal a 180 degree turn, so both flags clear and the turn grows
            // by 180, keeping at most one flag set.
            if(ramib.mirrorX && ramib.mirrorY){
                ramib.mirrorX = false;
                ramib.mirrorY = false;
                ramib.rotate += 180;
                ramib.rotate = ramib.rotate % 360;
            }
        }
    }

    private void figureRotateAndMirrorInfoBean(RotateAndMirrorInfoBean ramib,int degree){
        figureRotateAndMirrorInfoBean(ramib,degree,false);
    }

    private void figureRightRotateAndMirrorInfoBean(RotateAndMirrorInfoBean ramib){
        figureRotateAndMirrorInfoBean(ramib,90);
    }

    private void figureLeftRotateAndMirrorInfoBean(RotateAndMirrorInfoBean ramib){
        // A left turn is stored as 270, three right turns, so the sum never goes negative before
        // the modulo.
        figureRotateAndMirrorInfoBean(ramib,270);
    }

    private void figureRotateAndMirrorInfoBean(RotateAndMirrorInfoBean ramib,boolean isRotateX){
        figureRotateAndMirrorInfoBean(ramib,0,isRotateX);
    }

    public RotateAndMirrorInfoBean getRamib() {
        return mRamib;
    }
}
