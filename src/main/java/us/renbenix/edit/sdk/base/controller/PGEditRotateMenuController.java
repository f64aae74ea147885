/*
 * Runs the rotate and mirror edit menu: once the second-level menu has finished its show
 * animation, it lays a rotate view over the compare surface, showing the current bitmap and taking
 * touch input. Second-menu clicks turn or mirror that view. getMakePhotoBean then reads the view's
 * mirror and rotation state into a render request. When a save succeeds, the shown bitmap is
 * swapped, the image view is resized and the old bitmap is recycled. quitMenu undoes the overlay,
 * or closes the activity in single-menu mode. The click listener, getMakePhotoBean and quitMenu
 * all use mRotateView, so showSecondAnimationEnd must have run first.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;
import android.view.View;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditSharedPreferences;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.config.secondMenu;
import us.renbenix.edit.sdk.base.view.PGEditRotateView;

public class PGEditRotateMenuController extends PGEditBaseMenuController {
    /**
     * Assigned only in showSecondAnimationEnd, with a new view each time the menu opens.
     */
    PGEditRotateView mRotateView;
    /**
     * Holds the bitmap being replaced so it can be recycled on the UI thread once nothing displays
     * it.
     */
    Bitmap mTempBitmap;

    /**
     * Created on first request and reused afterwards.
     */
    private View.OnClickListener mSecondClickListener;

    @Override
    protected float getShowCount() {
        // Matches the four rotate and mirror effects that the second-menu listener dispatches.
        return 4f;
    }

    @Override
    protected View.OnClickListener getSecondClickListener() {
        if (mSecondClickListener == null) {
            mSecondClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each second-menu item view must carry a PGEditMenuBean tag, or the cast
                    // throws; effects that match none of the four branches are ignored.
                    PGEditMenuBean bean = (PGEditMenuBean) v.getTag();
                    if (bean.getEffect() == secondMenu.rotateY) {
                        mRotateView.rotateY();
                    } else if (bean.getEffect() == secondMenu.rotateX) {
                        mRotateView.rotateX();
                    } else if (bean.getEffect() == secondMenu.rotateRight) {
                        mRotateView.rotateRight();
                    } else if (bean.getEffect() == secondMenu.rotateLeft) {
                        mRotateView.rotateLeft();
                    }
                }
            };
        }
        return mSecondClickListener;
    }

    @Override
    protected void showSecondAnimationEnd() {
        mRotateView = new PGEditRotateView(mContext);
        // The size manager must already hold sizes from countPhotoSize for the current bitmap,
        // since these getters return its last computed values.
        mRotateView.init(mPhotoSizeManager.getPhotoShowHeight(), mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoVerticalHeight(), mPhotoSizeManager.getPhotoHorizontalWidth());
        // Sharing the image view's layout params places the rotate view at the same size and
        // position as the photo it covers.
        mRotateView.setLayoutParams(mEditView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        mRotateView.setImageBitmap(mBitmapManager.showBitmap);
        mEditView.getCompareGLSurfaceView().addView(mRotateView);
        // Hiding the compare view and closing its touch sends gestures to the rotate view;
        // quitMenu reverses both.
        mEditView.getCompareGLSurfaceView().hideCompareView();
        mEditView.getCompareGLSurfaceView().closeTouch();
    }



    @Override
    public void onEffectBackClick() {
    }

    @Override
    protected PGRendererMethod getPGRendererMethod() {


        return null;
    }

    @Override
    protected MakePhotoBean getMakePhotoBean() {
        MakePhotoBean bean = new MakePhotoBean();
        // A plain effect command, so the output differs from the input only by the mirror flags
        // and rotation read from the view below.
        bean.setGpuCmd("Effect=Normal");
        bean.setMirrorX(mRotateView.getRamib().isMirrorX());
        bean.setMirrorY(mRotateView.getRamib().isMirrorY());
        bean.setRotate(mRotateView.getRamib().getRotate());
        return bean;
    }

    @Override
    protected void setMakePhotoBeanRotate(String key, MakePhotoBean bean) {
        // Adds the degrees for this key to the rotation already in the bean. Only one wrap is
        // applied, so the result stays below 360 when the sum is under 720. For example, 270 + 180
        // = 450 becomes 90.
        int degrees =PGEditTools.getRotatedDegree(key);

        int rotate = bean.getRotate() + degrees;
        if (rotate >= 360) {
            rotate = rotate - 360;
        }
        bean.setRotate(rotate);
    }

    @Override
    public void keyBack() {
        // Back presses are ignored while a progress indicator is showing.
        if (!mEditView.isInProgressing())
            quitMenu();
    }

    @Override
    public void reloadPhoto() {
        //noOp
    }

    @Override
    public void quitMenu() {
        finish();//清除页面
        // In single-menu mode the whole activity closes. Otherwise the surface is restored in the
        // reverse order of showSecondAnimationEnd.
        if (PGEditSharedPreferences.MENU_MODE_SINGLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
            mActivity.finish();//清除Activity
        } else {
            mEditView.getCompareGLSurfaceView().showCompareView();//显示对比图片
            mEditView.getCompareGLSurfaceView().openTouch();//开启触摸模式
            mEditView.getCompareGLSurfaceView().removeView(mRotateView);//删除旋转控件
            // Drops the view's reference to the bitmap so it is not kept alive by the removed
            // view.
            mRotateView.setImageBitmap(null);//释放旋转控件
            backTopAndCenterWithAnimation();
            hideBottomSecondMenuWithAnimation();//隐藏二级菜单选择列表
        }
    }

    @Override
    protected void saveEffectPhotoSuccess(final Bitmap showBitmap, final PGEditMenuActionListener listener) {
        // The new bitmap is installed right away, but the old one is kept until the UI thread has
        // stopped showing it.
        mTempBitmap = mBitmapManager.showBitmap;
        mBitmapManager.showBitmap = showBitmap;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sizes are recounted because a 90 degree turn swaps width and height. For
                // example, 4000x3000 becomes 3000x4000.
                mPhotoSizeManager.countPhotoSize(mBitmapManager.showBitmap.getWidth(), mBitmapManager.showBitmap.getHeight());
                mEditView.getCompareGLSurfaceView().setImageViewLayoutParam(mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
                mEditView.getCompareGLSurfaceView().setImageViewPhoto(mBitmapManager.showBitmap);
                // Only multiple-menu mode leaves the menu here.
                if (PGEditSharedPreferences.MENU_MODE_MULTIPLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
                    quitMenu();
                }
                mEditView.hideProgress();
                listener.saveEffectEnd();
                mRotateView.setImageBitmap(null);
                // Recycled last, after the compare view shows the new bitmap and the rotate view
                // has released the old one.
                mTempBitmap.recycle();
                mTempBitmap = null;
            }
        });
    }
}
