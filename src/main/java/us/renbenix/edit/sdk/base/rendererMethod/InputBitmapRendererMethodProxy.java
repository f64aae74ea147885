/*
 * Runs the full render on a Bitmap and hands the result back as a new Bitmap, without drawing
 * anything to the screen. The caller sets the source bitmap. inputResources loads it into slot 0,
 * the base makePhotoAction applies the bean's settings and calls make, and outputResources
 * converts the engine's color buffer. If a listener is set, success is reported through
 * OutputBitmapRendererMethodActionListener.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class InputBitmapRendererMethodProxy extends BaseRendererMethodProxy {
    //---------------------------------------------------------------------------------------------
    // Field
    //---------------------------------------------------------------------------------------------
    private static final String TAG = InputBitmapRendererMethodProxy.class.getSimpleName();

    private Bitmap mBitmap;

    //---------------------------------------------------------------------------------------------
    // Public method - proxy
    //---------------------------------------------------------------------------------------------
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap(){
        return mBitmap;
    }

    /**
     * A failure here tells the listener, because rendererAction stops after a false input.
     */
    @Override
    public boolean inputResources() {
        // 进行资源输入操作
        if (!mBaseRendererMethod.setImageFromBitmap(0, mBitmap)) {
            if (mActionListener != null) {
                mActionListener.fail();
            }
            SdkLog.i(TAG, "setImageFromBitmap fail, mBitmap = " + mBitmap);
            return false;
        }
        return true;
    }

    @Override
    public void outputResources() {
        // 获取资源输出
        PGColorBuffer pgColorBuffer = mBaseRendererMethod.getMakedImage2Buffer();
        // A missing output buffer is reported as a failure, so the listener receives either fail
        // or success for this step, never both.
        if(null == pgColorBuffer) {
            if (mActionListener != null) {
                mActionListener.fail();
            }
            SdkLog.i(TAG, "getMakedImage2Buffer is null");
            return;
        }

        // The new ARGB_8888 bitmap takes its size from the buffer's reported width and height, not
        // from mBitmap.
        Bitmap bitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
        if (mActionListener != null) {
            ((OutputBitmapRendererMethodActionListener)mActionListener).success(bitmap);
        }
    }
}
