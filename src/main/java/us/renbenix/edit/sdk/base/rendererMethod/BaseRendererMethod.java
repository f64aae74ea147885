package us.renbenix.edit.sdk.base.rendererMethod;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Renderer that runs a fixed pipeline and hands each step to a BaseRendererMethodProxy.
 * setRendererMethodProxy must be called before rendererAction, because every step dereferences the
 * proxy.
 */
public class BaseRendererMethod extends PGRendererMethod {

    //---------------------------------------------------------------------------------------------
    // Field
    //---------------------------------------------------------------------------------------------
    protected BaseRendererMethodProxy mBaseRendererMethodProxy;

    //---------------------------------------------------------------------------------------------
    // Public Method - Override
    //---------------------------------------------------------------------------------------------
    @Override
    public void rendererAction() {
        // 初始化
        initRendererAction();
        // 清除上一步骤的纹理
        clearIndex();
        // 进行资源输入
        if (!inputResources()) {
            // When input fails, neither makePhotoAction nor makePhotoFinish runs, so the listener
            // hears of it only if inputResources calls fail itself.
            return;
        }
        // 进行制作渲染
        boolean isMakePhotoSuccess = makePhotoAction();
        // 进行制作渲染完成后输出
        makePhotoFinish(isMakePhotoSuccess);
    }

    //---------------------------------------------------------------------------------------------
    // Protected Method
    //---------------------------------------------------------------------------------------------
    protected void initRendererAction() {
        mBaseRendererMethodProxy.init();
    }

    /**
     * Clears slot 0 and then the texture slot left by the previous run, so old images do not feed
     * into this one.
     */
    protected void clearIndex() {
        clearImage(0);
        mBaseRendererMethodProxy.clearTextureIndex();
    }

    //---------------------------------------------------------------------------------------------
    // Public Method
    //---------------------------------------------------------------------------------------------
    public void setRendererMethodProxy(BaseRendererMethodProxy baseRendererMethodProxy) {
        // Links both ways, since the proxy calls back into this renderer for every image
        // operation.
        mBaseRendererMethodProxy = baseRendererMethodProxy;
        baseRendererMethodProxy.setRendererMethod(this);
    }

    /**
     * Copies the bitmap into one ARGB int per pixel, row by row with a stride equal to the width.
     * A 100x50 bitmap gives a 5000-entry array. A null bitmap returns false and leaves the slot
     * untouched.
     */
    public boolean setImageFromBitmap(int index, Bitmap bitmap) {
        if (null == bitmap) {
            return false;
        }
        int[] pixel = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixel, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return setImageFromARGB(index, pixel, bitmap.getWidth(), bitmap.getHeight());
    }

    //---------------------------------------------------------------------------------------------
    // Protected Method
    //---------------------------------------------------------------------------------------------
    protected boolean inputResources() {
        return mBaseRendererMethodProxy.inputResources();
    }

    protected void makePhotoFinish(boolean isSuccess) {
        mBaseRendererMethodProxy.makePhotoFinish(isSuccess);
    }

    protected boolean makePhotoAction() {
        return mBaseRendererMethodProxy.makePhotoAction();
    }

    //---------------------------------------------------------------------------------------------
    // Public Method - Override
    //---------------------------------------------------------------------------------------------
    @Override
    public PGColorBuffer getMakedImage2Buffer() {
        // These overrides only forward to the superclass unchanged.
        return super.getMakedImage2Buffer();
    }

    @Override
    public boolean setImageFromARGB(int i, int[] ints, int i2, int i3) {
        return super.setImageFromARGB(i, ints, i2, i3);
    }

    @Override
    public boolean getMakedImage2Screen(int i, int i2, int i3, int i4, int i5) {
        return super.getMakedImage2Screen(i, i2, i3, i4, i5);
    }

    @Override
    public boolean setImageFromPath(int i, String s) {
        return super.setImageFromPath(i, s);
    }

    @Override
    public boolean setImageFromJPEG(int i, byte[] bytes) {
        return super.setImageFromJPEG(i, bytes);
    }

    @Override
    public boolean getMakedImage2JpegFile(String s, int i) {
        return super.getMakedImage2JpegFile(s, i);
    }

    @Override
    public boolean adjustImage(int i, boolean b, int i2, PGRect pgRect, boolean b2, boolean b3, int i3, boolean b4) {
        return super.adjustImage(i, b, i2, pgRect, b2, b3, i3, b4);
    }

    @Override
    public boolean getMakedImage2PngFile(String s, boolean b) {
        return super.getMakedImage2PngFile(s, b);
    }

    @Override
    public boolean make() {
        return super.make();
    }

    @Override
    public boolean setEffectParams(String s, String s2) {
        return super.setEffectParams(s, s2);
    }

    @Override
    public boolean setEffect(String s) {
        return super.setEffect(s);
    }

}
