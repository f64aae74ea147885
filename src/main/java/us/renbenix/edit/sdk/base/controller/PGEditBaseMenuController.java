/*
 * Base for the edit screen's bottom menus. The host wires in its shared managers and views once
 * through init, and each subclass supplies item width, click handling, preview and make settings
 * through the abstract hooks. Opening fills the shared second-menu bar with item views built from
 * the menu bean's children and slides it up, then runs showSecondAnimationEnd. Saving wraps the
 * manager's shown bitmap and the subclass's make bean in a renderer method and runs it on a new
 * thread. Success goes to saveEffectPhotoSuccess; failure hides the host's progress on the UI
 * thread. Every field is null until init has run.
 */
package us.renbenix.edit.sdk.base.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.manager.PGEditBitmapManager;
import us.renbenix.edit.sdk.base.manager.PGEditPhotoSizeManager;
import us.renbenix.edit.sdk.base.manager.PGEditSDKManager;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.InputBitmapRendererMethodProxy;
import us.renbenix.edit.sdk.base.rendererMethod.OutputBitmapRendererMethodActionListener;

/**
 * One menu of the edit screen. The host attaches it with init, opens it with
 * showBottomSecondMenuWithAnimation and saves its effect with saveEffectPhoto.
 */
public abstract class PGEditBaseMenuController {
    /**
     * Milliseconds, shared by the bar slides and the photo area's return so they move in step.
     */
    private static final int ANIMATION_TIME = 300;

    /**
     * The same object as mActivity, kept as a Context for creating views.
     */
    protected Context mContext;
    protected Activity mActivity;
    protected PGEditView mEditView;
    protected PGEditPhotoSizeManager mPhotoSizeManager;
    protected PGEditBitmapManager mBitmapManager;
    protected PGEditSDKManager mSDKManager;
    protected ViewGroup mSecondMenuLayout;

    /**
     * secondMenuLayout is the screen's bar that takes the menu's item views.
     */
    public void init(Activity activity, PGEditView editView, PGEditPhotoSizeManager photoSizeManager,
                     PGEditBitmapManager bitmapManager, PGEditSDKManager sdkManager, ViewGroup secondMenuLayout) {
        // Must run before any other method, since every other member reads these fields.
        mActivity = activity;
        mContext = activity;
        mEditView = editView;
        mPhotoSizeManager = photoSizeManager;
        mBitmapManager = bitmapManager;
        mSDKManager = sdkManager;
        mSecondMenuLayout = secondMenuLayout;
    }

    /**
     * Fills the bar with one item per child of the first-menu bean, getShowCount items across the
     * screen, and slides it in; showSecondAnimationEnd follows.
     */
    public void showBottomSecondMenuWithAnimation(PGEditMenuBean menuBean) {
        // Clears the previous menu's items first, so reopening never doubles them.
        mSecondMenuLayout.removeAllViews();
        // getShowCount is a float, so the division is not truncated before rounding. For example,
        // 1080 pixels with a count of 4.5 gives 240-pixel items, four and a half of which span the
        // screen.
        int itemWidth = Math.round(mPhotoSizeManager.getDisplayMetrics().widthPixels / getShowCount());
        // Every child must be a PGEditMenuBean, or the cast throws ClassCastException.
        for (Object child : menuBean.getChildList()) {
            PGEditMenuBean bean = (PGEditMenuBean) child;
            TextView item = new TextView(mContext);
            item.setCompoundDrawablesWithIntrinsicBounds(null, bean.getIcon(), null, null);
            item.setText(bean.getName());
            // The bean travels on the view's tag so the one shared click listener can tell which
            // item was pressed.
            item.setTag(bean);
            item.setOnClickListener(getSecondClickListener());
            mSecondMenuLayout.addView(item, new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mSecondMenuLayout.setVisibility(View.VISIBLE);
        // Slides from one bar-height below its resting place up to 0. If the bar has not been laid
        // out yet, its height is 0 and it appears without moving.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mSecondMenuLayout, "translationY", mSecondMenuLayout.getHeight(), 0);
        animator.setDuration(ANIMATION_TIME);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showSecondAnimationEnd();
            }
        });
        animator.start();
    }

    /**
     * Renders getMakePhotoBean over the shown bitmap off the UI thread, then hands the result to
     * saveEffectPhotoSuccess. On failure only the progress is hidden.
     */
    public void saveEffectPhoto(final PGEditMenuActionListener listener) {
        // Input bitmap, make settings and result listener are all set here, before the method goes
        // to the worker thread, so makePhoto sees a complete proxy.
        InputBitmapRendererMethodProxy proxy = new InputBitmapRendererMethodProxy();
        proxy.setBitmap(mBitmapManager.showBitmap);
        // getMakePhotoBean runs here on the calling thread, not on the worker.
        proxy.setMakePhotoBean(getMakePhotoBean());
        proxy.setActionListener(new OutputBitmapRendererMethodActionListener() {
            @Override
            public void success(Bitmap bitmap) {
                saveEffectPhotoSuccess(bitmap, listener);
            }

            @Override
            public void fail() {
                // The failure may be reported off the UI thread, so hiding the progress is posted
                // there; the listener is not told of a failure.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mEditView.hideProgress();
                    }
                });
            }
        });
        final BaseRendererMethod method = new BaseRendererMethod();
        method.setRendererMethodProxy(proxy);
        // A fresh thread per save keeps the render off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mSDKManager.makePhoto(method);
            }
        }).start();
    }

    /**
     * Takes the menu's items off the bar.
     */
    protected void finish() {
        // Only empties the bar; unlike hideBottomSecondMenuWithAnimation, it stays visible and in
        // place.
        mSecondMenuLayout.removeAllViews();
    }

    /**
     * Moves the photo area back to where it rests when no menu has moved it.
     */
    protected void backTopAndCenterWithAnimation() {
        // ViewPropertyAnimator starts on its own on the next frame, so no start call is needed.
        // translationY 0 and scale 1 undo any move or zoom a menu applied.
        mEditView.getCompareGLSurfaceView().animate().translationY(0).scaleX(1f).scaleY(1f).setDuration(ANIMATION_TIME);
    }

    protected void hideBottomSecondMenuWithAnimation() {
        // The reverse of the opening slide: from 0 down by the bar's height.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mSecondMenuLayout, "translationY", 0, mSecondMenuLayout.getHeight());
        animator.setDuration(ANIMATION_TIME);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set to GONE only after the slide ends, so the bar stays drawn while moving and
                // then stops taking space and touches.
                mSecondMenuLayout.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * The number of items visible across the screen width at once. It is the divisor in
     * showBottomSecondMenuWithAnimation, so it must be above 0.
     */
    protected abstract float getShowCount();

    /**
     * One listener shared by all items; the pressed item's PGEditMenuBean is its view tag.
     */
    protected abstract View.OnClickListener getSecondClickListener();

    /**
     * Runs once the opening slide has ended.
     */
    protected abstract void showSecondAnimationEnd();

    public abstract void onEffectBackClick();

    /**
     * The menu's live preview on the screen's GL view; null for a menu without one.
     */
    protected abstract PGRendererMethod getPGRendererMethod();

    /**
     * Read by saveEffectPhoto on the caller's thread to describe how the photo is made.
     */
    protected abstract MakePhotoBean getMakePhotoBean();

    protected abstract void setMakePhotoBeanRotate(String key, MakePhotoBean bean);

    public abstract void keyBack();

    public abstract void reloadPhoto();

    public abstract void quitMenu();

    /**
     * Receives the bitmap made from the shown one; failures never reach it.
     */
    protected abstract void saveEffectPhotoSuccess(Bitmap showBitmap, PGEditMenuActionListener listener);
}
