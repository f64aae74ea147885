/*
 * Static helpers that run a BaseRendererMethod through effect setup and rendering, and factories
 * that build renderers for saving full-size photos. Each make* helper follows one chain: set the
 * effect, set any parameters, then call make(). The chain stops at the first step that returns
 * false and the helper returns false, with a log line for most failures. The factories read only
 * the source image's bounds. When the shorter side reaches PGEditConstants.MAKE_PHOTO_MIN_SIZE
 * they attach a path-based proxy that renders from srcPath to dstPath. Otherwise they decode and
 * pre-rotate a bitmap, attach a bitmap proxy, and write the result as a JPEG from a listener.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import us.renbenix.edit.sdk.base.PGEditConstants;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.bean.PortraitSkinMakePhotoBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;
import us.renbenix.edit.sdk.base.utils.Exif;
import us.renbenix.edit.sdk.base.utils.ImageManager;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 制作图片处理器
 */
public class MakePhotoProcess {
    private static final String TAG = MakePhotoProcess.class.getSimpleName();
    /**
     * 人像美容制作图片
     */
    static public boolean makePortraitSkinPhoto(BaseRendererMethod rendererMethod, PortraitSkinMakePhotoBean makePhotoBean) {
        // Renders in two passes. The first effect is drawn at the fixed size given by the bean's
        // first width and height. Its result then becomes the input for the second effect, which
        // gets every entry of the params map before the final make(). The method returns true only
        // when both passes succeed.
        boolean result = false;
        if(!rendererMethod.setEffect(makePhotoBean.getFirstGpuCmd())) {
            SdkLog.i(TAG, "setEffect fail, gpu = "+makePhotoBean.getFirstGpuCmd());
        } else if(!rendererMethod.makeWithSize(makePhotoBean.getFirstMakeWidth(), makePhotoBean.getFirstMakeHeight())) {
            SdkLog.i(TAG, "make fail");
        } else {
            // Moves the first pass's result into the renderer's input, so the second effect is
            // applied on top of it rather than on the original image.
            rendererMethod.setResultImageToInput(1);
            if(!rendererMethod.setEffect(makePhotoBean.getGpuCmd())) {
                SdkLog.i(TAG, "setEffect fail, gpu = "+makePhotoBean.getGpuCmd());
            } else {
                boolean setEffectParamsFlag = true;
                // Entries are applied in the map's iteration order. The first rejected entry
                // breaks the loop, and make() is skipped. An empty map goes straight to make().
                for(ParamsBean paramsBean : makePhotoBean.getParamsMap().values()) {
                    if(!rendererMethod.setEffectParams(paramsBean.getEffectKey(), paramsBean.getParams())) {
                        setEffectParamsFlag = false;
                        SdkLog.i(TAG, "setEffectParams fail, effectKey = "+paramsBean.getEffectKey()+", params = "+paramsBean.getParams());
                        break;
                    }
                }
                if(setEffectParamsFlag) {
                    if(!rendererMethod.make()) {
                        SdkLog.i(TAG, "make fail");
                    } else {
                        result = true;
                    }
                }
            }
        }
        return result;
    }
    /**
     * 制作图片
     */
    static public boolean makePhotoNormal(BaseRendererMethod rendererMethod, MakePhotoBean makePhotoBean) {
        // Single pass: the effect, then one optional key/params pair, then every params-map entry,
        // then make().
        boolean result = false;
        if(!rendererMethod.setEffect(makePhotoBean.getGpuCmd())) {
            SdkLog.i(TAG, "setEffect fail, gpu = "+makePhotoBean.getGpuCmd());
        } else {
            // The single pair is applied only when both the key and the params are non-null. If
            // either is null the step is skipped, not treated as a failure.
            if(makePhotoBean.getEffectKey()!=null && makePhotoBean.getParams()!=null
                    && !rendererMethod.setEffectParams(makePhotoBean.getEffectKey(), makePhotoBean.getParams())) {
                SdkLog.i(TAG, "setEffectParams fail, effectKey = "+makePhotoBean.getEffectKey()+", params = "+makePhotoBean.getParams());
            } else {
                boolean setEffectParamsFlag = true;
                for(ParamsBean paramsBean : makePhotoBean.getParamsMap().values()) {
                    if(!rendererMethod.setEffectParams(paramsBean.getEffectKey(), paramsBean.getParams())) {
                        setEffectParamsFlag = false;
                        SdkLog.i(TAG, "setEffectParams fail, effectKey = "+paramsBean.getEffectKey()+", params = "+paramsBean.getParams());
                        break;
                    }
                }
                if(setEffectParamsFlag) {
                    if(!rendererMethod.make()) {
                        SdkLog.i(TAG, "make fail");
                    } else {
                        result = true;
                    }
                }
            }
        }
        return result;
    }
    /**
     * 特效绘制正常显示图
     */
    static public boolean makeEffectNormal(BaseRendererMethod rendererMethod) {
        // Renders the image with "Effect=Normal" and no parameters. A failed setEffect returns
        // false without a log line; only a failed make() is logged.
        boolean result = false;
        if(rendererMethod.setEffect("Effect=Normal")) {
            if(!rendererMethod.make()) {
                SdkLog.i(TAG, "make fail");
            } else {
                result = true;
            }
        }
        return result;
    }
    /**
     * 特效绘制正常显示图(具备直接输入图片张数图片旋转功能)
     */
    static public boolean makeEffectNormalForRotate(BaseRendererMethod rendererMethod, int rotate) {
        boolean result = false;
        if(rendererMethod.setEffect("Effect=Normal")) {
            // Any angle other than 0 or 180 sets the flag. For example, 90 or 270 gives true,
            // while 180 gives false but still passes 180 as the angle.
            boolean isRotate = rotate!=180 && rotate!=0;
            if(!rendererMethod.adjustImage(0, isRotate, rotate, null, false, false, 0, true)) {
                SdkLog.i(TAG, "adjustImage is fail");
            } else if(!rendererMethod.make()) {
                SdkLog.i(TAG, "make fail");
            } else {
                result = true;
            }
        }
        return result;
    }
    /**
     * Builds and configures a renderer without running it; the caller runs it, and the outcome
     * reaches l. An addGalleryTaken above -1 asks for the output to be added to the gallery. Exif
     * bytes are kept only when both they and saveExifPath are non-null.
     */
    static public BaseRendererMethod getMakeBigPhotoRendererMethod(
            String srcPath, final String dstPath, MakePhotoBean makePhotoBean, final int photoQuality,
            final OutputRendererMethodActionListener l, final long addGalleryTaken, final byte[] saveExifBytes, final String saveExifPath, Context context) {
        final BaseRendererMethod rendererMethod = new BaseRendererMethod();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes bounds only, so no pixel memory is allocated. If the file cannot be decoded,
        // BitmapFactory reports -1 for the sizes, so such a file takes the bitmap branch.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // Only the shorter side counts. For a 4000x1000 image, 1000 is what is compared with the
        // constant.
        if(Math.min(options.outHeight, options.outWidth) >= PGEditConstants.MAKE_PHOTO_MIN_SIZE) {
            InputPathRendererMethodProxy inputRendererMethodProxy;
            // -1, as getMakeBigPhotoRendererMethodWithNormal passes, selects the plain path proxy.
            // Any larger value selects the proxy that also receives the taken time and the
            // context.
            if(addGalleryTaken>-1) {
                inputRendererMethodProxy = new InputPathAddGalleryRendererMethodProxy();
                ((InputPathAddGalleryRendererMethodProxy)inputRendererMethodProxy).setTakenTime(addGalleryTaken);
                ((InputPathAddGalleryRendererMethodProxy)inputRendererMethodProxy).setContext(context);
            } else {
                inputRendererMethodProxy = new InputPathRendererMethodProxy();
            }
            if(saveExifBytes!=null && saveExifPath!=null) {
                inputRendererMethodProxy.setExif(saveExifBytes, saveExifPath);
            }
            // The proxy is attached to the renderer first, then given paths, quality, bean and
            // listener.
            rendererMethod.setRendererMethodProxy(inputRendererMethodProxy);
            inputRendererMethodProxy.setSrcDstPath(srcPath, dstPath);
            inputRendererMethodProxy.setPhotoQuality(photoQuality);
            inputRendererMethodProxy.setMakePhotoBean(makePhotoBean);
            inputRendererMethodProxy.setActionListener(l);
        } else {
            // Holds the exif bytes and the context for the listener. The map is cleared on the
            // first success, so a second success call would find both values null.
            final Map<String                , Object                    > map = new HashMap<String                , Object                    >();
            map.put("exif", saveExifBytes);
            map.put("context", context);
            InputBitmapRendererMethodProxy inputRendererMethodProxy = new InputBitmapRendererMethodProxy();
            rendererMethod.setRendererMethodProxy(inputRendererMethodProxy);
            inputRendererMethodProxy.setMakePhotoBean(makePhotoBean);
            // Decodes the full image, then rotates it by the bean's angle. The bean's rotate is
            // reset to 0 so the renderer does not rotate it again; the caller's bean is changed by
            // this.
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
            inputRendererMethodProxy.setBitmap(PGEditTools.getRotateBitmap(bitmap, makePhotoBean.getRotate()));
            makePhotoBean.setRotate(0);
            inputRendererMethodProxy.setActionListener(new OutputBitmapRendererMethodActionListener() {

                @Override
                public void success(Bitmap bitmap) {
                    byte[] exifBytes = (byte[]) map.get("exif");
                    Context context = (Context) map.get("context");
                    map.clear();
                    // With exif, the bitmap is first written as a JPEG to saveExifPath.
                    // Exif.exifToJpegFile then writes dstPath from it with the exif bytes. An
                    // IOException reports fail() and returns before success().
                    if(exifBytes!=null && saveExifPath!=null) {
                        PGEditTools.bitmapChangeJPGFile(bitmap, saveExifPath);
                        try {
                            Exif.exifToJpegFile(saveExifPath, dstPath, exifBytes);
                        } catch (IOException e) {
                            e.printStackTrace();
                            l.fail();
                            return;
                        }
                        Uri uri = null;
                        // Tries to insert dstPath into the gallery as image/jpeg with the given
                        // taken time. A null uri means the insert did not produce an entry.
                        if(addGalleryTaken>-1) {
                            uri = ImageManager.addImage(context.getContentResolver(), dstPath, addGalleryTaken, "image/jpeg",
                                    0, new File(dstPath), null);
                        }
                        // 加入图库失败时通知媒体扫描
                        if(addGalleryTaken>-1 && uri == null) {
                            // As a fallback, a media-scan broadcast is sent for dstPath, but only
                            // if the file exists. success() is still reported either way.
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            File file = new File(dstPath);
                            if(file.exists()) {
                                Uri outputFileUri = Uri.fromFile(file);
                                scanIntent.setData(outputFileUri);
                                context.sendBroadcast(scanIntent);
                            }
                        }
                    } else {
                        // Without exif bytes or an exif path, the bitmap is written straight to
                        // dstPath, and the gallery step is skipped.
                        PGEditTools.bitmapChangeJPGFile(bitmap, dstPath);
                    }
                    l.success();
                }

                @Override
                public void fail() {
                    l.fail();
                }

            });
        }
        return rendererMethod;
    }
    static public BaseRendererMethod getMakeBigPhotoRendererMethodWithAddGallery(
            String srcPath, String dstPath, MakePhotoBean makePhotoBean, int photoQuality,
            OutputRendererMethodActionListener l, long addGalleryTaken, byte[] saveExifBytes, String saveExifPath, Context context) {
        // Passes every argument through unchanged.
        return getMakeBigPhotoRendererMethod(srcPath, dstPath, makePhotoBean, photoQuality, l, addGalleryTaken, saveExifBytes, saveExifPath, context);
    }
    static public BaseRendererMethod getMakeBigPhotoRendererMethodWithNormal(
            String srcPath, String dstPath, MakePhotoBean makePhotoBean, int photoQuality,
            OutputRendererMethodActionListener l, byte[] saveExifBytes, String saveExifPath) {
        // Passes -1 and a null context. The path branch then uses the plain proxy, and the bitmap
        // listener skips the gallery code, which is the only place the context is used.
        return getMakeBigPhotoRendererMethod(srcPath, dstPath, makePhotoBean, photoQuality, l, -1, saveExifBytes, saveExifPath, null);
    }
    /**
     * 制作大图(针对移轴的效果处理)
     */
    static public BaseRendererMethod getMakeTiltShiftBigPhotoRendererMethod(
            String srcPath, final String dstPath, TiltShiftMakePhotoBean makePhotoBean, int dstMaxWH,
            final OutputRendererMethodActionListener l) {
        // Tilt-shift variant of the factory above, with no exif or gallery handling. dstMaxWH is
        // stored on the bean as the first pass's maximum size before branching, so both proxies
        // can read it.
        BaseRendererMethod rendererMethod = new BaseRendererMethod();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        makePhotoBean.setFirstMaxMakeSize(dstMaxWH);
        if(Math.min(options.outHeight, options.outWidth) >= PGEditConstants.MAKE_PHOTO_MIN_SIZE) {
            InputPathRendererMethodProxy inputRendererMethodProxy = new TiltShiftInputPathRendererMethodProxy();
            rendererMethod.setRendererMethodProxy(inputRendererMethodProxy);
            inputRendererMethodProxy.setSrcDstPath(srcPath, dstPath);
            // The path branch always uses quality 100; there is no quality parameter.
            inputRendererMethodProxy.setPhotoQuality(100);
            inputRendererMethodProxy.setMakePhotoBean(makePhotoBean);
            inputRendererMethodProxy.setActionListener(l);
        } else {
            InputBitmapRendererMethodProxy inputRendererMethodProxy = new TiltShiftInputBitmapRendererMethodProxy();
            rendererMethod.setRendererMethodProxy(inputRendererMethodProxy);
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
            // Same pre-rotation as the general factory: the bitmap is turned once here, and the
            // bean's angle is cleared before the proxy receives the bean.
            inputRendererMethodProxy.setBitmap(PGEditTools.getRotateBitmap(bitmap, makePhotoBean.getRotate()));
            makePhotoBean.setRotate(0);
            inputRendererMethodProxy.setMakePhotoBean(makePhotoBean);
            inputRendererMethodProxy.setActionListener(new OutputBitmapRendererMethodActionListener() {

                @Override
                public void success(Bitmap bitmap) {
                    // The result is written as a JPEG to dstPath, then success() is reported.
                    PGEditTools.bitmapChangeJPGFile(bitmap, dstPath);
                    l.success();
                }

                @Override
                public void fail() {
                    l.fail();
                }

            });
        }
        return rendererMethod;
    }
}
