/*
 * Base for the strategies that feed images into a BaseRendererMethod, configure it and take its
 * results. The renderer calls init, clearTextureIndex, inputResources, makePhotoAction and
 * makePhotoFinish in that order. Subclasses supply inputResources and outputResources. Settings
 * come from a shared MakePhotoBean, and results or failures go to a listener that may be null.
 * makePhotoAction needs both a renderer set through setRendererMethod and a MakePhotoBean.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public abstract class BaseRendererMethodProxy {

    //---------------------------------------------------------------------------------------------
    // Field
    //---------------------------------------------------------------------------------------------
    private static final String TAG = BaseRendererMethodProxy.class.getSimpleName();

    /**
     * Holds the effect command, geometry, parameters and texture settings read during
     * makePhotoAction. clearTextureIndex tolerates a null bean, but makePhotoAction does not.
     */
    protected MakePhotoBean mMakePhotoBean;

    protected BaseRendererMethod mBaseRendererMethod;

    /**
     * Optional: every notification checks it for null first. Subclasses cast it to a more specific
     * listener type when they report success.
     */
    protected BaseRendererMethodActionListener mActionListener;

    //---------------------------------------------------------------------------------------------
    // Public Method - Proxy
    //---------------------------------------------------------------------------------------------
    public void setActionListener(BaseRendererMethodActionListener baseActionListener) {
        mActionListener = baseActionListener;
    }

    public void setMakePhotoBean(MakePhotoBean makePhotoBean) {
        mMakePhotoBean = makePhotoBean;
    }

    public void setRendererMethod(BaseRendererMethod baseRendererMethod) {
        mBaseRendererMethod = baseRendererMethod;
    }

    //---------------------------------------------------------------------------------------------
    // Public method
    //---------------------------------------------------------------------------------------------
    public void init() {}

    public void clearTextureIndex(){
        // Only the texture slot named by the bean is cleared here; the renderer clears slot 0
        // itself.
        if (mMakePhotoBean != null && mMakePhotoBean.hasTexture()) {
            mBaseRendererMethod.clearImage(mMakePhotoBean.getTextureIndex());
        }
    }

    public boolean makePhotoAction() {
        // 进行设置Effect操作
        String gpuCmd = mMakePhotoBean.getGpuCmd();
        // Makes the command start with "Effect=": "X" becomes "Effect=X", while "Effect=X" is kept
        // as it is. The command must not be null.
        if (!gpuCmd.startsWith("Effect=")) {
            gpuCmd = "Effect=" + gpuCmd;
        }
        if (!mBaseRendererMethod.setEffect(gpuCmd)) {
            SdkLog.i(TAG, "setEffect fail, gpu = " + mMakePhotoBean.getGpuCmd());
            return false;
        }

        // 进行调整图片
        boolean isRotate = mMakePhotoBean.getRotate() != 180 && mMakePhotoBean.getRotate() != 0;
        // Applies rotation, crop, mirroring and the maximum output side to slot 0, the main input
        // image. A failure here aborts the pass before any parameters are set.
        if (!mBaseRendererMethod.adjustImage(0,
                isRotate,
                mMakePhotoBean.getRotate(),
                mMakePhotoBean.getPGRect(),
                mMakePhotoBean.getMirrorX(),
                mMakePhotoBean.getMirrorY(),
                mMakePhotoBean.getDstMaxWH(),
                true)) {
            SdkLog.i(TAG, "adjustImage is fail");
            return false;
        }

        // The bean's single key and params pair is optional and is applied only when both are
        // non-null. A failed apply ends the pass.
        if (mMakePhotoBean.getEffectKey() != null &&
                mMakePhotoBean.getParams() != null &&
                    !mBaseRendererMethod.setEffectParams(mMakePhotoBean.getEffectKey(), mMakePhotoBean.getParams())) {
            SdkLog.i(TAG, "setEffectParams fail, effectKey = " + mMakePhotoBean.getEffectKey() + ", params = " + mMakePhotoBean.getParams());
            return false;
        }

        // Applies every extra parameter in the map in the map's iteration order. The first failure
        // stops the pass and leaves the remaining parameters unapplied.
        for (ParamsBean paramsBean : mMakePhotoBean.getParamsMap().values()) {
            if (!mBaseRendererMethod.setEffectParams(paramsBean.getEffectKey(), paramsBean.getParams())) {
                SdkLog.i(TAG, "setEffectParams fail, effectKey = " + paramsBean.getEffectKey() + ", params = " + paramsBean.getParams());
                return false;
            }
        }

        // 是否支持纹理
        if (mMakePhotoBean.hasTexture()) {
            // 是否为png
            if (mMakePhotoBean.getTexturePath().endsWith(".png")) {
                // The suffix check is case-sensitive: only paths ending in lowercase ".png" use
                // the PNG loader, and any other texture path goes through setImageFromPath.
                if (!mBaseRendererMethod.setSupportImageFromPNGPath(mMakePhotoBean.getTextureIndex(), mMakePhotoBean.getTexturePath())) {
                    SdkLog.i(TAG, "texture setImageFromPath fail, textureIndex = " + mMakePhotoBean.getTextureIndex() + ", texturePath = " + mMakePhotoBean.getTexturePath());
                    return false;
                }
            } else {
                if (!mBaseRendererMethod.setImageFromPath(mMakePhotoBean.getTextureIndex(), mMakePhotoBean.getTexturePath())) {
                    SdkLog.i(TAG, "texture setImageFromPath fail, textureIndex = " + mMakePhotoBean.getTextureIndex() + ", texturePath = " + mMakePhotoBean.getTexturePath());
                    return false;
                }
            }
        }

        // make
        if (!mBaseRendererMethod.make()) {
            SdkLog.i(TAG, "make fail");
            return false;
        }
        return true;
    }

    public void makePhotoFinish(boolean isMakePhotoSuccess) {
        // On success the subclass writes or shows the result. On failure only the listener is
        // told, and outputResources is not called.
        if (isMakePhotoSuccess) {
            outputResources();
        } else if (mActionListener != null) {
            mActionListener.fail();
        }
    }

    //---------------------------------------------------------------------------------------------
    // abstract method
    //---------------------------------------------------------------------------------------------
    public abstract boolean inputResources();

    /**
     * Called only after a successful make. Each implementation reports success or failure to the
     * listener itself.
     */
    public abstract void outputResources();

}
