/*
 * Takes the engine's current made image as a Bitmap and then also draws it to the screen, without
 * loading input or running make. inputResources and makePhotoAction both return true at once, so
 * rendererAction goes straight on to outputResources. If a listener is set, it must be an
 * OutputBitmapRendererMethodActionListener, since success is cast to that type.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class GLSurfaceViewOutputBitmapRendererMethodProxy extends BaseRendererMethodProxy {

    //---------------------------------------------------------------------------------------------
    // Field
    //---------------------------------------------------------------------------------------------
    private static final String TAG = GLSurfaceViewOutputBitmapRendererMethodProxy.class.getSimpleName();

    private int mShowPhotoWidth;

    private int mShowPhotoHeight;

    //---------------------------------------------------------------------------------------------
    // Public method
    //---------------------------------------------------------------------------------------------
    @Override
    public boolean inputResources() {
        return true;
    }

    @Override
    public void outputResources() {
        // A null buffer reports failure and skips both the Bitmap and the screen draw.
        PGColorBuffer pgColorBuffer = mBaseRendererMethod.getMakedImage2Buffer();
        if(null == pgColorBuffer) {
            if (mActionListener != null) {
                mActionListener.fail();
            }
            SdkLog.i(TAG, "pgColorBuffer is null");
            return;
        }

        // Builds an ARGB_8888 bitmap from the buffer's pixel ints, at the buffer's own width and
        // height.
        Bitmap bitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
        if (mActionListener != null) {
            ((OutputBitmapRendererMethodActionListener)mActionListener).success(bitmap);
        }

        // 获取输出图片并把图片显示在屏幕上
        if (!mBaseRendererMethod.getMakedImage2Screen(0, 0, 0, mShowPhotoWidth, mShowPhotoHeight)) {
            // A failed screen draw is only logged, because the listener has already received
            // success with the bitmap.
            SdkLog.i(TAG, "getMakedImage2Screen is fail");
            return;
        }
    }

    /**
     * Returning true skips effect setup, adjustImage and make, so outputResources reads whatever
     * made image the engine already holds.
     */
    @Override
    public boolean makePhotoAction() {
        // 不走make流程
        return true;
    }

    /**
     * Sets the screen draw size; both values stay 0 until this is called.
     */
    public void setSize(int showPhotoWidth, int showPhotoHeight) {
        mShowPhotoWidth = showPhotoWidth;
        mShowPhotoHeight = showPhotoHeight;
    }
}
