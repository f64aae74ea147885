/*
 * Drives one render pass of the PGRendererMethod engine and hands each stage to a
 * BaseRendererMethodProxy. rendererAction runs initialization, clears image slot 0 and the proxy's
 * texture slot, asks the proxy to load inputs, runs the make step and then reports the outcome
 * through the proxy. The renderer and its proxy hold references to each other, and
 * setRendererMethodProxy sets up both. That call has to happen before rendererAction, because
 * every stage dereferences the proxy. The remaining overrides pass straight to the engine, so
 * proxies can reach those operations through this class.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;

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
            // A failed input skips both make and makePhotoFinish, so the listener only hears of it
            // if the proxy's own inputResources reported the failure.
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

    protected void clearIndex() {
        // Slot 0 holds the main input image and is emptied before every pass, so the next input
        // starts from a clear slot. The proxy then clears its texture slot, if it has one.
        clearImage(0);
        mBaseRendererMethodProxy.clearTextureIndex();
    }

    //---------------------------------------------------------------------------------------------
    // Public Method
    //---------------------------------------------------------------------------------------------
    public void setRendererMethodProxy(BaseRendererMethodProxy baseRendererMethodProxy) {
        // Links both directions: the proxy calls back into this renderer for engine operations
        // such as setEffect and make, so it has to learn about this instance here.
        mBaseRendererMethodProxy = baseRendererMethodProxy;
        baseRendererMethodProxy.setRendererMethod(this);
    }

    public boolean setImageFromBitmap(int index, Bitmap bitmap) {
        // A null bitmap returns false before any engine call, and slot 0 is left unchanged.
        if (null == bitmap) {
            return false;
        }
        // Allocates one int per pixel; a 1080x1920 bitmap needs 2,073,600 ints.
        int[] pixel = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so rows are packed without gaps, which matches the width
        // and height passed on to setImageFromARGB.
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

    /**
     * Subclass proxies can replace this step entirely; the output-bitmap proxy returns true
     * without running make.
     */
    protected boolean makePhotoAction() {
        return mBaseRendererMethodProxy.makePhotoAction();
    }

    //---------------------------------------------------------------------------------------------
    // Public Method - Override
    //---------------------------------------------------------------------------------------------
    @Override
    public PGColorBuffer getMakedImage2Buffer() {
        // This and the overrides that follow only forward to PGRendererMethod with the same
        // arguments and return its result.
        return super.getMakedImage2Buffer();
    }

    @Override
    public boolean setImageFromARGB(int index, int[] argb, int width, int height) {
        return super.setImageFromARGB(index, argb, width, height);
    }

    @Override
    public boolean getMakedImage2Screen(int mirror, int x, int y, int width, int height) {
        return super.getMakedImage2Screen(mirror, x, y, width, height);
    }

    @Override
    public boolean setImageFromPath(int index, String path) {
        return super.setImageFromPath(index, path);
    }

    @Override
    public boolean setImageFromJPEG(int index, byte[] jpeg) {
        return super.setImageFromJPEG(index, jpeg);
    }

    @Override
    public boolean getMakedImage2JpegFile(String path, int quality) {
        return super.getMakedImage2JpegFile(path, quality);
    }

    @Override
    public boolean adjustImage(int index, boolean swapWH, int rotate, PGRect crop, boolean mirrorX, boolean mirrorY, int maxSide, boolean b) {
        return super.adjustImage(index, swapWH, rotate, crop, mirrorX, mirrorY, maxSide, b);
    }

    @Override
    public boolean getMakedImage2PngFile(String path, boolean b) {
        return super.getMakedImage2PngFile(path, b);
    }

    @Override
    public boolean make() {
        return super.make();
    }

    @Override
    public boolean setEffectParams(String effectKey, String params) {
        return super.setEffectParams(effectKey, params);
    }

    @Override
    public boolean setEffect(String effect) {
        return super.setEffect(effect);
    }

}
