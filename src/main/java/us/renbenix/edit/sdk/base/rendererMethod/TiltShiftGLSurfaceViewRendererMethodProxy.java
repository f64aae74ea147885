/*
 * Two-pass tilt-shift rendering for the GLSurfaceView bitmap-input proxy. The first pass sets the
 * first effect and caps the image at the bean's first maximum size. It then applies the first
 * params map and renders. Its result becomes the input, resources are loaded again, and the second
 * effect is applied with the main params map before a final render. Any failing step logs and
 * makes makePhotoAction return false.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 移轴制作代理(GLSurfaceView版本)
 */
public class TiltShiftGLSurfaceViewRendererMethodProxy extends GLSurfaceViewInputBitmapRendererMethodProxy {
    private static final String TAG = TiltShiftGLSurfaceViewRendererMethodProxy.class.getSimpleName();
    /**
     * 制作图片
     */
    @Override
    public boolean makePhotoAction() {
        boolean result = false;
        // The bean must be a TiltShiftMakePhotoBean, or this cast throws ClassCastException.
        TiltShiftMakePhotoBean makePhotoBean = (TiltShiftMakePhotoBean) mMakePhotoBean;
        if(!mBaseRendererMethod.setEffect(makePhotoBean.getFirstGpuCmd())) {
            SdkLog.i(TAG, "setEffect fail, gpu = "+makePhotoBean.getFirstGpuCmd());
        } else if(!mBaseRendererMethod.adjustImage(0, false, 0, null, false, false, makePhotoBean.getFirstMaxMakeSize(), true)) {
            SdkLog.i(TAG, "adjust Image fail");
        } else {
            boolean setEffectParamsFlag = true;
            // Uses the bean's first params map, which is separate from the main map used in the
            // second pass. The first rejected entry stops the pass.
            for(ParamsBean paramsBean : makePhotoBean.getFirstParamsMap().values()) {
                if(!mBaseRendererMethod.setEffectParams(paramsBean.getEffectKey(), paramsBean.getParams())) {
                    setEffectParamsFlag = false;
                    SdkLog.i(TAG, "setEffectParams fail, effectKey = "+paramsBean.getEffectKey()+", params = "+paramsBean.getParams());
                    break;
                }
            }
            if(setEffectParamsFlag) {
                if(!mBaseRendererMethod.make()) {
                    SdkLog.i(TAG, "make fail");
                } else {
                    // The first result becomes the input. inputResources() is then called again
                    // before the second effect; if it returns false, the second pass never starts.
                    mBaseRendererMethod.setResultImageToInput(1);
                    if(!inputResources()) {
                        SdkLog.i(TAG, "inputResources fail");
                    } else if(!mBaseRendererMethod.setEffect(makePhotoBean.getGpuCmd())) {
                        SdkLog.i(TAG, "setEffect fail, gpu = "+this.mMakePhotoBean.getGpuCmd());
                    } else {
                        setEffectParamsFlag = true;
                        // mMakePhotoBean is the same object as makePhotoBean, so this reads the
                        // main params map of the same bean.
                        for(ParamsBean paramsBean : mMakePhotoBean.getParamsMap().values()) {
                            if(!mBaseRendererMethod.setEffectParams(paramsBean.getEffectKey(), paramsBean.getParams())) {
                                setEffectParamsFlag = false;
                                SdkLog.i(TAG, "setEffectParams fail, effectKey = "+paramsBean.getEffectKey()+", params = "+paramsBean.getParams());
                                break;
                            }
                        }
                        if(setEffectParamsFlag) {
                            if(!mBaseRendererMethod.make()) {
                                SdkLog.i(TAG, "make fail");
                            } else {
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

}
