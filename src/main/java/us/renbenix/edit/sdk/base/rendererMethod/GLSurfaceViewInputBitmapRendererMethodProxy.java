/*
 * Loads a Bitmap into slot 0, runs the base render and then draws the result onto the current GL
 * surface at the size given by setShowWidthHeight. The caller sets the bitmap and the show size
 * before the renderer runs. If a listener is set, it must be an
 * OutputRendererMethodActionListener, because success is reported through that type.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import android.graphics.Bitmap;

import us.renbenix.edit.sdk.core.utils.SdkLog;

public class GLSurfaceViewInputBitmapRendererMethodProxy extends BaseRendererMethodProxy{
    //---------------------------------------------------------------------------------------------
    // Field
    //---------------------------------------------------------------------------------------------
    private static final String TAG = GLSurfaceViewInputBitmapRendererMethodProxy.class.getSimpleName();

    private Bitmap mBitmap;

    private int mShowWidth;

    private int mShowHeight;

    //---------------------------------------------------------------------------------------------
    // Public method - proxy
    //---------------------------------------------------------------------------------------------
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setShowWidthHeight(int showWidth, int showHeight) {
        mShowWidth = showWidth;
        mShowHeight = showHeight;
    }

    @Override
    public boolean inputResources() {
        // 进行资源输入操作
        if (!mBaseRendererMethod.setImageFromBitmap(0, mBitmap)) {
            // A null or unloadable bitmap ends the pass here, and on this path the listener is not
            // notified.
            SdkLog.i(TAG, "setImageFromBitmap fail, mBitmap = " + mBitmap);
            return false;
        }
        return true;
    }

    /**
     * Draws with mirror 0 from origin (0, 0) at mShowWidth x mShowHeight; both values stay 0 if
     * setShowWidthHeight was never called.
     */
    @Override
    public void outputResources() {
        // 获取输出图片并把图片显示在屏幕上
        if (!mBaseRendererMethod.getMakedImage2Screen(0, 0, 0, mShowWidth, mShowHeight)) {
            if (mActionListener != null) {
                mActionListener.fail();
            }
            SdkLog.i(TAG, "getMakedImage2Screen is fail");
            return;
        }

        if (mActionListener != null) {
            ((OutputRendererMethodActionListener)mActionListener).success();
        }
    }
}
