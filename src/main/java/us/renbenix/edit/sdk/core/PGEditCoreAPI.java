/*
 * Wraps an image-processing SDK behind one editing facade: callers queue effects and an optional
 * crop/mirror adjust, then run them on a file or bitmap (make, preview), onto a GL surface
 * (render, live), or through a face make-up pipeline driven by landmark lists and a map of face
 * effects. Effects sit in a priority queue, and each add or remove rebuilds a sorted array
 * snapshot. Every render, make and live call reads that snapshot, converted to SDK effect objects
 * at the current precision. The static init must run with the Application before the constructor,
 * since it loads the manifest key and the preference store the constructor reads precision from.
 * The SDK instance follows the Activity lifecycle: onResume builds a fresh one, onPause destroys
 * it, and the make and face make-up entry points return without calling back while it is null.
 */
package us.renbenix.edit.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.opengles.GL10;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGFaceMakeUp;
import us.renbenix.androidsdk.PGGLListener;
import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.androidsdk.PGShaderHolder;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGAdjust;
import us.renbenix.edit.sdk.core.effect.PGFaceBigEyeEffect;
import us.renbenix.edit.sdk.core.effect.PGFaceBlackEyeEffect;
import us.renbenix.edit.sdk.core.effect.PGFaceCleanAcneEffect;
import us.renbenix.edit.sdk.core.effect.PGFaceNoseEffect;
import us.renbenix.edit.sdk.core.effect.PGNormalEffect;
import us.renbenix.edit.sdk.core.live.PGLiveEffectAPIImpl;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.resource.PGEftResMgr;
import us.renbenix.edit.sdk.core.resource.PGEftResMgrCfg;
import us.renbenix.edit.sdk.core.resource.SharedPreferences.PGSDKSharedPreferences;
import us.renbenix.edit.sdk.core.strategy.PGRenderStrategy;
import us.renbenix.edit.sdk.core.utils.ExifUtils;
import us.renbenix.edit.sdk.core.utils.PGSDKUtils;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGEditCoreAPI {

    /**
     * Receives the result of startPrefCheck: level is 0 when the GPU vendor and model number clear
     * needEnableHighPerformance's threshold, and 1 otherwise.
     */
    public interface IGLPrefCheckCallback {
        void onCheckFinish(int level);
    }

    /**
     * Stores the color that make, preview and render put into their input bundle under
     * "image_background"; because Integer.MAX_VALUE is the "no background" sentinel, a color equal
     * to that value acts as disabled.
     */
    public void enableBackgroundColor(int color) {
        mBackgroundColor = color;

    }

    /**
     * Restores the sentinel so the background key is left out of later bundles.
     */
    public void disableBackgroundColor() {
        mBackgroundColor = Integer.MAX_VALUE;
    }

    private Context mContext;
    /**
     * Rebuilt on each onResume, destroyed and nulled on onPause; make and faceMakeUp test it for
     * null, while the pixel helpers at the bottom call it directly.
     */
    private PGImageSDK mPGImageSDK;
    /**
     * Target for render, live and getRenderBitmap; set by onCreate or onResume.
     */
    private PGGLSurfaceView mPGGLSurfaceView;

    /**
     * Integer.MAX_VALUE means no background color has been chosen.
     */
    private int mBackgroundColor = Integer.MAX_VALUE;
    /**
     * Created lazily on the first live call and bound to the surface view of that moment; only
     * onDestroy drops it.
     */
    private PGLiveEffectAPIImpl mLiveAPI;

    /**
     * Orders effects so the smallest getPriority value is at the head, with initial capacity 11.
     * The queue serves as the membership set; rendering reads mSortedEffectArray instead.
     */
    private PriorityBlockingQueue mEffectQueue = new PriorityBlockingQueue<PGAbsEffect>(11, new Comparator<PGAbsEffect>() {

        @Override
        public int compare(PGAbsEffect lhs, PGAbsEffect rhs) {
            if (lhs.getPriority() < rhs.getPriority()) {
                return -1;
            }
            else if (lhs.getPriority() > rhs.getPriority()) {
                return 1;
            }
            else {
                return 0;
            }
        }
    });

    /**
     * Snapshot of the queue, rebuilt by addEffect and removeEffect and nulled by clearEffect. A
     * PriorityBlockingQueue's toArray gives no priority order, so Arrays.sort orders the copy, by
     * the elements' natural (Comparable) ordering rather than the queue's comparator. Null means
     * nothing was added or clearEffect ran, which the list builders turn into one normal effect;
     * an empty array left by removing the last effect yields an empty list instead.
     */
    private Object[] mSortedEffectArray;

    /**
     * Manifest key shared by all instances; filled by init or lazily by the static key helpers,
     * and stays null if the manifest has no such entry, so those helpers repeat the lookup on each
     * call.
     */
    private static String mKey = null;

    private static final String GPU_VENDOR_ARM = "ARM";
    private static final String GPU_VENDOR_IT = "Imagination Technologies";
    private static final String GPU_VENDOR_QUALCOMM = "Qualcomm";
    private static final String GPU_VENDOR_HISILICON = "Hisilicon Technologies";

    /**
     * Maps the GL vendor and renderer strings to a level: 0 when the model number found by
     * getGPUVersion meets the vendor's threshold, 1 otherwise, including unknown vendors and
     * renderer strings without enough digits (version 0). Example: vendor "Qualcomm" with renderer
     * "Adreno (TM) 320" gives 320, which is at least 300, so 0.
     */
    final int needEnableHighPerformance(String vendor, String render) {


        if (GPU_VENDOR_ARM.equals(vendor)) {
            int gpuVersion = getGPUVersion(render, 3);
            if (gpuVersion >= 400) return 0;
            return 1;
        } else if (GPU_VENDOR_IT.equals(vendor)) {
            int gpuVersion = getGPUVersion(render, 3);
            if (gpuVersion >= 544) return 0;
            return 1;
        } else if (GPU_VENDOR_QUALCOMM.equals(vendor)) {
            int gpuVersion = getGPUVersion(render, 3);
            if (gpuVersion >= 300) return 0;
            return 1;
        }else if(GPU_VENDOR_HISILICON.equals(vendor)){
            // Only two digits are read for this vendor, and the test is strictly greater than 16.
            int gpuVersion = getGPUVersion(render, 2);
            if (gpuVersion > 16) return 0;
            return 1;
        }
        else
            return 1;
    }

    /**
     * Same vendor table as needEnableHighPerformance, but it writes the shared static flag
     * PGEftDispInfo.enableHighPerformance instead of returning a level, and its Qualcomm threshold
     * is 220 rather than 300, so a renderer numbered 250 sets the flag here while getting level 1
     * there.
     */
    public void checkEnableHighPerformance(String vendor, String render) {

        if (GPU_VENDOR_ARM.equals(vendor)) {
            int gpuVersion = getGPUVersion(render, 3);
            if (gpuVersion >= 400) {
                PGEftDispInfo.enableHighPerformance = true;
                return;
            }
        } else if (GPU_VENDOR_IT.equals(vendor)) {
            int gpuVersion = getGPUVersion(render, 3);
            if (gpuVersion >= 544) {
                PGEftDispInfo.enableHighPerformance = true;
                return;
            }
        } else if (GPU_VENDOR_QUALCOMM.equals(vendor)) {
            int gpuVersion = getGPUVersion(render, 3);
            if (gpuVersion >= 220) {
                PGEftDispInfo.enableHighPerformance = true;
                return;
            }
        }else if(GPU_VENDOR_HISILICON.equals(vendor)){
            int gpuVersion = getGPUVersion(render, 2);
            if (gpuVersion > 16) {
                PGEftDispInfo.enableHighPerformance = true;
                return;
            }
        }
        // Reached by every vendor that missed its threshold and by unknown vendors, so each call
        // overwrites an earlier true.
        PGEftDispInfo.enableHighPerformance = false;
        return;
    }

    /**
     * Returns the first run of exactly length digits anywhere in the renderer string, or 0 when
     * there is none. With length 3, "Adreno (TM) 320" yields 320, and a string whose first digits
     * are "1234" yields 123, since the pattern takes the first three digits of a longer run. A
     * null renderer makes the matcher throw.
     */
    private static int getGPUVersion(String render, int length) {

        SdkLog.i("", "get gpu check result render:" + render);

        // The pattern is compiled anew on each call, with the digit count spliced into the
        // quantifier.
        Pattern p = Pattern.compile("\\d{" + length + "}");
        Matcher m = p.matcher(render);

        if (m.find()) {
            String versionStr = m.group();
            SdkLog.i("", "get gpu check result version:" + versionStr);
            int version = 0;
            try {
                version = Integer.valueOf(versionStr);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            return version;
        }
        return 0;
    }
    /**
     * for HSL CHECK:
     */
    private void checkHSL(final Context context) {
        // Runs once per installation: the shared-preference flag set at the end keeps later
        // resumes from repeating it, and the SDK must exist and not be destroyed.
        if (mPGImageSDK != null && !mPGImageSDK.isDestroy() && !PGSDKSharedPreferences.isCheckedHSL(context)) {
            // The probe is posted to the SDK's render thread rather than run inline; the
            // preferences are written there once the effect string has been tried.
            mPGImageSDK.renderAction(new PGRendererMethod() {
                @Override
                public void rendererAction() {
                    // setEffect here is the PGRendererMethod's own method; its boolean result
                    // becomes the stored HSL-support flag.
                    boolean supportHSL = setEffect("Effect=LightZ_HSL");
                    PGSDKSharedPreferences.setSupportHSL(context, supportHSL);
                    PGSDKSharedPreferences.checkHSL(context);
                }
            });
        }
    }

    /**
     * Returns the queue itself, not a copy, so editing it directly leaves mSortedEffectArray stale
     * until the next addEffect, removeEffect or clearEffect.
     */
    public Queue getCurEffectQueue() {
        return mEffectQueue;
    }

    /**
     * Logs in toArray order, which for a priority queue need not match rendering order.
     */
    public void printCurEffectQueue(){
        Object[] effects = mEffectQueue.toArray();
        for (int i = 0; i<effects.length; i++){
            PGAbsEffect effect = (PGAbsEffect) effects[i];
            SdkLog.i("", "Index:" + i + ", Effect:"+ effect.getClass().getSimpleName());
        }
    }

    /**
     * Adds a 1x1 GL surface to the container so a GL context gets created, then reads the driver
     * strings in glCreated. The key is taken from mContext, so the instance must have been
     * constructed with a usable context.
     */
    public void startPrefCheck(Context context,ViewGroup container,final IGLPrefCheckCallback callback) {


        PGGLSurfaceView surfaceView = new PGGLSurfaceView(context);
        surfaceView.setKey(getEffectKey(mContext));

        surfaceView.setListener(new PGGLListener() {
            @Override
            public void glCreated(GL10 gl) {
                String renderer = gl.glGetString(GLES20.GL_RENDERER);
                if("Adreno (TM) 320".equals(renderer)) {
                    // GL_VERSION is split at '@' and the part after the first '@' is compared with
                    // the exact driver string; a version without '@' gives split length 1 and
                    // skips the check.
                    String version = gl.glGetString(GLES20.GL_VERSION);
                    String[] split = version.split("@");
                    if (split.length > 1) {
                        String driver = split[1];
                        if("4.1 AU".equals(driver)) {// Adreno 320 with the 4.1 AU driver: lower the precision
                            // Saved so the next constructor's loadPrecition reads 1, and set on
                            // this instance at once so effect lists built later here use it.
                            PGEditSdkPref.instance().savePrecision(1);
                            mPrecision = 1;
                        }
                    }
                }
                // Computed for every renderer, after any precision change above; a null callback
                // skips only the report.
                int level = needEnableHighPerformance(gl.glGetString(GLES20.GL_VENDOR),gl.glGetString(GLES20.GL_RENDERER));
                if(callback != null) {
                    callback.onCheckFinish(level);
                }
            }

            @Override
            public void glDestroyed() {

            }
        });
        // One pixel is enough because only the context's strings are read.
        surfaceView.setLayoutParams(new ViewGroup.LayoutParams(1,1));
        container.addView(surfaceView);
    }

    /**
     * Must receive the Application object itself, otherwise it throws IllegalArgumentException. It
     * caches the manifest key and initializes the resource manager and preference store, which the
     * constructor (loadPrecition) and installEffects depend on.
     */
    public static void init(Context context) {

        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("Require application context!");
        }
        mKey = getKey(context);
        PGEftResMgr.instance().init(context);
        PGEditSdkPref.instance().init(context);
    }

    /**
     * Builds an SDK instance right away so face make-up and make work before any onResume;
     * onResume replaces it. Precision comes from stored preferences, overriding the field default
     * of 2.
     */
    public PGEditCoreAPI(Context context) {

        mContext = context;

        String key = getEffectKey(context);
        // The bytes from PGShaderHolder are passed to the SDK as its licence argument.
        byte[] licence = PGShaderHolder.getShaderFile(context);

        mPrecision = PGEditSdkPref.instance().loadPrecition();
        mPGImageSDK = new PGImageSDK(mContext, key, licence);
    }

    /**
     * Only records the surface view and gives it the effect key; unlike onResume it leaves the SDK
     * instance alone.
     */
    public void onCreate(final PGGLSurfaceView glSurfaceView) {

        mPGGLSurfaceView = glSurfaceView;

        if (mPGGLSurfaceView != null) {
            mPGGLSurfaceView.setKey(getEffectKey(mContext));
        }
    }

    public void onResume(final Activity activity, final PGGLSurfaceView glSurfaceView) {

        // Key and licence come from the Activity here rather than from mContext.
        String key = getEffectKey(activity);
        byte[] licence = PGShaderHolder.getShaderFile(activity);

        // The one made by the constructor, or by a resume with no pause since, is let go first.
        if (mPGImageSDK != null) {
            mPGImageSDK.destroySDK();
        }
        // The new instance is built before the HSL check, which needs a live SDK.
        mPGImageSDK = new PGImageSDK(activity, key, licence);

        // The application context is what the posted probe keeps and writes preferences with.
        checkHSL(activity.getApplicationContext());

        mPGGLSurfaceView = glSurfaceView;

        if (mPGGLSurfaceView != null) {
            mPGGLSurfaceView.setKey(key);
        }
    }

    /**
     * After this, make and faceMakeUp return without calling back, and checkHSL does nothing,
     * until onResume builds a new instance.
     */
    public void onPause() {
        if (mPGImageSDK != null) {
            mPGImageSDK.destroySDK();
        }

        mPGImageSDK = null;
    }

    /**
     * Leaves the SDK instance and queued effects in place; only the context and the live helper
     * are dropped, so the next live call builds a new helper bound to the current surface view.
     */
    public void onDestroy() {
        mContext = null;
        mLiveAPI = null;
    }

    /**
     * contains and remove use equals, so passing an effect already queued replaces it rather than
     * adding a second copy, and the re-offered effect is placed by its current priority. Every
     * call rebuilds the sorted snapshot that later render, make and live calls read.
     */
    public void addEffect(final PGAbsEffect renderEffect) {

        if (mEffectQueue.contains(renderEffect)) {
            mEffectQueue.remove(renderEffect);
        }

        mEffectQueue.offer(renderEffect);
        mSortedEffectArray = mEffectQueue.toArray();
        Arrays.sort(mSortedEffectArray);
    }

    /**
     * An absent effect changes nothing. Removing the last effect leaves an empty, non-null
     * snapshot, so the list builders then return an empty list instead of the normal-effect
     * fallback.
     */
    public void removeEffect(PGAbsEffect renderEffect) {
        if (mEffectQueue.contains(renderEffect)) {
            mEffectQueue.remove(renderEffect);
            mSortedEffectArray = mEffectQueue.toArray();
            Arrays.sort(mSortedEffectArray);
        }
    }

    /**
     * Nulls the snapshot so the next list build falls back to one normal effect.
     */
    public void clearEffect() {
        mEffectQueue.clear();
        mSortedEffectArray = null;
    }

    /**
     * Optional crop and mirror settings applied to make, preview and render bundles and passed to
     * live; null means none.
     */
    private PGAdjust mAdjust;

    public void addAdjust(PGAdjust adjust) {
        mAdjust = adjust;
    }

    public void removeAdjust() {
        mAdjust = null;
    }

    private boolean hasGLSurfaceViewReady = false;
    private boolean hasPenddingRenderRequest;
    private boolean hasPenddingLiveRequest;
    private Bundle mPenddingBundle;
    private Object mPenddingImage;
    /**
     * Package-visible; each render-strategy callback below sets it to null after reporting.
     */
    IPGEditCallback mPenddingCallback;

    /**
     * Runs the bitmap face pipeline on the calling thread and edits faceBitmap in place. Landmarks
     * go in first, then black-eye, nose and big-eye settings are configured from whichever keys
     * the map holds, the make-up is drawn, acne spots are cleaned on the drawn bitmap, and
     * cleanAction ends the session. Each map value is cast to the class matching its key, so a
     * wrong type throws ClassCastException; mPGImageSDK must be non-null.
     */
    final void doFaceMakeUp(Bitmap faceBitmap, Map mapEffect, List leftEye, List rightEye, List mouth) {
        PGFaceMakeUp makeUpImage = mPGImageSDK.getMakeUp();
        makeUpImage.initFaceMakeUp(leftEye, rightEye, mouth);

        if (mapEffect.containsKey("C360_Face_Black_Eye")) {
            PGFaceBlackEyeEffect blackEyeEffect = (PGFaceBlackEyeEffect) mapEffect.get("C360_Face_Black_Eye");
            // Texture file names are appended directly to the face resource folder string, so the
            // folder path is used exactly as returned.
            String faceResFloder = PGEftResMgrCfg.getFaceResFolder(mContext);
            String path = faceResFloder + "black_eye_texture.jpg";

            // The six fixed points below are constants, not derived from the face lists; they go
            // to setBlackEye with the texture path and the effect's strength.
            PGFaceMakeUp.PGMakeUpPoint firstPoint1 = new PGFaceMakeUp.PGMakeUpPoint();
            firstPoint1.setXY(126, 51);

            PGFaceMakeUp.PGMakeUpPoint firstPoint2 = new PGFaceMakeUp.PGMakeUpPoint();
            firstPoint2.setXY(50, 35);

            PGFaceMakeUp.PGMakeUpPoint secondPoint1 = new PGFaceMakeUp.PGMakeUpPoint();
            secondPoint1.setXY(89, 27);

            PGFaceMakeUp.PGMakeUpPoint secondPoint2 = new PGFaceMakeUp.PGMakeUpPoint();
            secondPoint2.setXY(87, 54);

            PGFaceMakeUp.PGMakeUpPoint thirdPoint1 = new PGFaceMakeUp.PGMakeUpPoint();
            thirdPoint1.setXY(93, 44);

            PGFaceMakeUp.PGMakeUpPoint thirdPoint2 = new PGFaceMakeUp.PGMakeUpPoint();
            thirdPoint2.setXY(125, 177);

            makeUpImage.setBlackEye(path, firstPoint1, firstPoint2, secondPoint1, secondPoint2, thirdPoint1, thirdPoint2, blackEyeEffect.getBlackEyeStrong());
        }

        if (mapEffect.containsKey("C360_Face_Nose_Enhance")) {
            PGFaceNoseEffect noseEffect = (PGFaceNoseEffect) mapEffect.get("C360_Face_Nose_Enhance");
            String faceResFloder = PGEftResMgrCfg.getFaceResFolder(mContext);
            String left = faceResFloder + "nose_texture.jpg";
            String right = faceResFloder + "nose_light_texture.jpg";

            // The same six fixed points are reused for both the shadow and the highlight layer,
            // each with its own strength.
            PGFaceMakeUp.PGMakeUpPoint nosePoint1 = new PGFaceMakeUp.PGMakeUpPoint();
            nosePoint1.setXY(146, 208);
            PGFaceMakeUp.PGMakeUpPoint nosePoint2 = new PGFaceMakeUp.PGMakeUpPoint();
            nosePoint2.setXY(270, 208);
            PGFaceMakeUp.PGMakeUpPoint nosePoint3 = new PGFaceMakeUp.PGMakeUpPoint();
            nosePoint3.setXY(146, 292);
            PGFaceMakeUp.PGMakeUpPoint nosePoint4 = new PGFaceMakeUp.PGMakeUpPoint();
            nosePoint4.setXY(270, 292);
            PGFaceMakeUp.PGMakeUpPoint nosePoint5 = new PGFaceMakeUp.PGMakeUpPoint();
            nosePoint5.setXY(208, 208);
            PGFaceMakeUp.PGMakeUpPoint nosePoint6 = new PGFaceMakeUp.PGMakeUpPoint();
            nosePoint6.setXY(208, 292);

            makeUpImage.setNoseShadow(left, nosePoint1, nosePoint2, nosePoint3, nosePoint4, nosePoint5, nosePoint6, noseEffect.getNoseStrong());
            makeUpImage.setNoseLightShadow(right, nosePoint1, nosePoint2, nosePoint3, nosePoint4, nosePoint5, nosePoint6, noseEffect.getNoseHighlightStrong());
        }

        if (mapEffect.containsKey("C360_Face_Big_Eye")) {
            PGFaceBigEyeEffect bigEyeEffect = (PGFaceBigEyeEffect) mapEffect.get("C360_Face_Big_Eye");
            makeUpImage.setBigEye(bigEyeEffect.getStrong());
        }

        // Draws everything configured so far; acne cleanup comes after, as a separate pass over
        // the same bitmap.
        makeUpImage.drawMakeUp(faceBitmap);

        if (mapEffect.containsKey("C360_Face_Clean_Acne")) {
            PGFaceCleanAcneEffect acneEffect = (PGFaceCleanAcneEffect) mapEffect.get("C360_Face_Clean_Acne");
            List<PGFaceCleanAcneEffect.PGFaceAcnePoint> acnePoints = acneEffect.getAcnePoints();
            // Every acne point is registered before a single clean pass; an empty list still
            // triggers cleanFaceAnce.
            for (PGFaceCleanAcneEffect.PGFaceAcnePoint acnePoint : acnePoints) {
                makeUpImage.setAncePosition(acnePoint.getX(), acnePoint.getY(), acnePoint.getRadius());
            }
            makeUpImage.cleanFaceAnce(faceBitmap);
        }
        // Called whichever effects were present.
        makeUpImage.cleanAction();
    }

    /**
     * Returns silently with no callback when the SDK is gone. With sync true the work and the
     * callback happen on the caller's thread; otherwise the threaded overload runs it. The
     * callback receives 0 and the same bitmap object, now modified.
     */
    public void faceMakeUp(Bitmap faceBitmap, Map mapEffect, List leftEye, List rightEye, List mouth, IPGEditCallback callback, boolean sync) {

        if (mPGImageSDK == null) {
            return;
        }

        if (!sync) {
            faceMakeUp(faceBitmap, mapEffect, leftEye, rightEye, mouth, callback);
        }
        else {
            doFaceMakeUp(faceBitmap, mapEffect, leftEye, rightEye, mouth);
            if (callback != null) {
                callback.onEditFinish(0, faceBitmap);
            }
        }
    }

    /**
     * Starts a new plain thread per call, and the callback runs on that worker thread. mPGImageSDK
     * is checked before the thread starts and read again inside doFaceMakeUp.
     */
    public void faceMakeUp(final Bitmap faceBitmap, final Map mapEffect, final List leftEye, final List rightEye, final List mouth, final IPGEditCallback callback) {

        if (mPGImageSDK == null) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                doFaceMakeUp(faceBitmap, mapEffect, leftEye, rightEye, mouth);
                if (callback != null) {
                    callback.onEditFinish(0, faceBitmap);
                }
            }
        }.start();
    }

    /**
     * Precision handed to every effect when lists are built; 2 unless the constructor loads a
     * stored value or startPrefCheck lowers it to 1.
     */
    int mPrecision = 2;

    public int getPrecision() {
        return mPrecision;
    }


    /**
     * Builds a new list of new points, each rotated by PGSDKUtils.rotatePoint for the given image
     * size and rotation; the input list and its points are left unchanged. Elements must be
     * PGMakeUpPoint or the loop throws ClassCastException.
     */
    private List adjustFacePointCoordinator(List points, int imageWidth, int imageHeight, int facePointRotate) {

        List<PGFaceMakeUp.PGMakeUpPoint> value = new ArrayList<PGFaceMakeUp.PGMakeUpPoint>();
        for (PGFaceMakeUp.PGMakeUpPoint point : (List<PGFaceMakeUp.PGMakeUpPoint>) points) {
            Point p = PGSDKUtils.rotatePoint(point.getX(), point.getY(), imageWidth, imageHeight, facePointRotate);
            point = new PGFaceMakeUp.PGMakeUpPoint(p.x, p.y);
            value.add(point);
        }

        return value;
    }

    /**
     * File variant: the SDK writes an intermediate JPEG in the app's files directory named by the
     * current millisecond, input EXIF is merged into outputImage, and the intermediate is deleted.
     * Unlike the bitmap variant, acne cleanup is folded into the single draw call.
     */
    public void doFaceMakeUp(String inputImage, String outputImage, int quality, Map mapEffect, List leftEye, List rightEye, List mouth) {

        // Needs mContext, so it must run before onDestroy clears it.
        String intermediateDir = mContext.getFilesDir().getAbsolutePath();
        String finalFile = intermediateDir + File.separator + System.currentTimeMillis() + ".jpg";

        PGFaceMakeUp makeUpImage = mPGImageSDK.getMakeUp();
        makeUpImage.initFaceMakeUp(leftEye, rightEye, mouth);

        if (mapEffect.containsKey("C360_Face_Black_Eye")) {
            PGFaceBlackEyeEffect blackEyeEffect = (PGFaceBlackEyeEffect) mapEffect.get("C360_Face_Black_Eye");
            String faceResFloder = PGEftResMgrCfg.getFaceResFolder(mContext);
            String path = faceResFloder + "black_eye_texture.jpg";

            PGFaceMakeUp.PGMakeUpPoint firstPoint1 = new PGFaceMakeUp.PGMakeUpPoint();
            firstPoint1.setXY(126, 51);

            PGFaceMakeUp.PGMakeUpPoint firstPoint2 = new PGFaceMakeUp.PGMakeUpPoint();
            firstPoint2.setXY(50, 35);

            PGFaceMakeUp.PGMakeUpPoint secondPoint1 = new PGFaceMakeUp.PGMakeUpPoint();
            secondPoint1.setXY(89, 27);

            PGFaceMakeUp.PGMakeUpPoint secondPoint2 = new PGFaceMakeUp.PGMakeUpPoint();
            secondPoint2.setXY(87, 54);

            PGFaceMakeUp.PGMakeUpPoint thirdPoint1 = new PGFaceMakeUp.PGMakeUpPoint();
            thirdPoint1.setXY(93, 44);

            PGFaceMakeUp.PGMakeUpPoint thirdPoint2 = new PGFaceMakeUp.PGMakeUpPoint();
            thirdPoint2.setXY(125, 177);

            makeUpImage.setBlackEye(path, firstPoint1, firstPoint2, secondPoint1, secondPoint2, thirdPoint1, thirdPoint2, blackEyeEffect.getBlackEyeStrong());
        }

        if (mapEffect.containsKey("C360_Face_Nose_Enhance")) {
            PGFaceNoseEffect noseEffect = (PGFaceNoseEffect) mapEffect.get("C360_Face_Nose_Enhance");
            String faceResFloder = PGEftResMgrCfg.getFaceResFolder(mContext);
            String left = faceResFloder + "nose_texture.jpg";
            String right = faceResFloder + "nose_light_texture.jpg";

            PGFaceMakeUp.PGMakeUpPoint nosePoint1 = new PGFaceMakeUp.PGMakeUpPoint();
            nosePoint1.setXY(146, 208);
            PGFaceMakeUp.PGMakeUpPoint nosePoint2 = new PGFaceMakeUp.PGMakeUpPoint();
            nosePoint2.setXY(270, 208);
            PGFaceMakeUp.PGMakeUpPoint nosePoint3 = new PGFaceMakeUp.PGMakeUpPoint();
            nosePoint3.setXY(146, 292);
            PGFaceMakeUp.PGMakeUpPoint nosePoint4 = new PGFaceMakeUp.PGMakeUpPoint();
            nosePoint4.setXY(270, 292);
            PGFaceMakeUp.PGMakeUpPoint nosePoint5 = new PGFaceMakeUp.PGMakeUpPoint();
            nosePoint5.setXY(208, 208);
            PGFaceMakeUp.PGMakeUpPoint nosePoint6 = new PGFaceMakeUp.PGMakeUpPoint();
            nosePoint6.setXY(208, 292);

            makeUpImage.setNoseShadow(left, nosePoint1, nosePoint2, nosePoint3, nosePoint4, nosePoint5, nosePoint6, noseEffect.getNoseStrong());
            makeUpImage.setNoseLightShadow(right, nosePoint1, nosePoint2, nosePoint3, nosePoint4, nosePoint5, nosePoint6, noseEffect.getNoseHighlightStrong());
        }

        if (mapEffect.containsKey("C360_Face_Big_Eye")) {
            PGFaceBigEyeEffect bigEyeEffect = (PGFaceBigEyeEffect) mapEffect.get("C360_Face_Big_Eye");
            makeUpImage.setBigEye(bigEyeEffect.getStrong());
        }

        if (mapEffect.containsKey("C360_Face_Clean_Acne")) {
            PGFaceCleanAcneEffect acneEffect = (PGFaceCleanAcneEffect) mapEffect.get("C360_Face_Clean_Acne");
            List<PGFaceCleanAcneEffect.PGFaceAcnePoint> acnePoints = acneEffect.getAcnePoints();
            for (PGFaceCleanAcneEffect.PGFaceAcnePoint acnePoint : acnePoints) {
                makeUpImage.setAncePosition(acnePoint.getX(), acnePoint.getY(), acnePoint.getRadius());
            }
            // With acne points, cleanup and make-up happen in one call writing finalFile at the
            // given quality; otherwise plain drawMakeUp writes it.
            makeUpImage.drawMakeUpWithCleanAnce(inputImage, finalFile, quality);
        } else {
            makeUpImage.drawMakeUp(inputImage, finalFile, quality);
        }

        makeUpImage.cleanAction();


        // Write the EXIF info of the input image into the output image
        ExifUtils.writeExifInfo(inputImage, outputImage, finalFile);

        // Deletion is skipped when no intermediate exists, so a draw that wrote nothing raises
        // nothing here.
        File file = new File(finalFile);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Same sync/async switch as the bitmap overload; the callback gets 0 and the outputImage path.
     */
    public void faceMakeUp(String inputImage, String outputImage, int quality, Map mapEffect, List leftEye, List rightEye, List mouth, IPGEditCallback callback, boolean sync) {

        if (mPGImageSDK == null) {
            return;
        }

        if (!sync) {
            faceMakeUp(inputImage, outputImage, quality, mapEffect, leftEye, rightEye, mouth, callback);
        } else {
            doFaceMakeUp(inputImage, outputImage, quality, mapEffect, leftEye, rightEye, mouth);
            if (callback != null) {
                callback.onEditFinish(0, outputImage);
            }
        }
    }

    /**
     * Runs doFaceMakeUp on a new thread and reports 0 with the output path from that thread.
     */
    public void faceMakeUp(final String inputImage, final String outputImage, final int quality, final Map mapEffect, final List leftEye, final List rightEye, final List mouth, final IPGEditCallback callback) {

        if (mPGImageSDK == null) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                doFaceMakeUp(inputImage, outputImage, quality, mapEffect, leftEye, rightEye, mouth);
                if (callback != null) {
                    callback.onEditFinish(0, outputImage);
                }
            }
        }.start();
    }


    /**
     * Full render to a file with the longest side limited by size, sent as "max_length" in both
     * bundles. The strategy writes a millisecond-named intermediate; its callback merges input
     * EXIF into outputImage, reports the strategy's result code with the outputImage path, then
     * deletes the intermediate. With no SDK it returns without calling back.
     */
    public void make(final Object inputImage, final String outputImage, int orientation, int size, final IPGEditCallback callback) {

        if (mPGImageSDK == null) {
            return;
        }

        String intermediateDir = mContext.getFilesDir().getAbsolutePath();
        final String finalFile = intermediateDir + File.separator + System.currentTimeMillis() + ".jpg";

        PGRenderStrategy renderStrategy = new PGRenderStrategy();
        renderStrategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
            @Override
            public void onRenderStrategyFinish(int result, Object output) {
                // The strategy's output is cast to String; any other type throws here.
                String resultFile = (String) output;

                // Write the EXIF info of the input image, without orientation, into the output image
                ExifUtils.writeExifInfoWithOutOrientation(inputImage, outputImage, resultFile);

                if (callback != null) {
                    callback.onEditFinish(result, outputImage);
                }

                // Deletes finalFile, the path given to setOutputImage, after the callback has
                // already run.
                File file = new File(finalFile);
                if (file.exists()) {
                    file.delete();
                }
            }
        });

        SdkLog.i("PGEditCoreApi", "Prepare effect for make");
        // Effects become make-type SDK effects built at the current precision.
        List listEffect = createSdkMakeEftList();
        Bundle bundle = new Bundle();
        bundle.putString("image_format", "input_format_file_path");
        bundle.putInt("max_length", size);
        bundle.putInt("orientation", orientation);
        // The background goes in only when enableBackgroundColor set a value.
        if (Integer.MAX_VALUE != mBackgroundColor) {
            bundle.putInt("image_background", mBackgroundColor);
        }

        // Crop goes in only when non-null, mirror flags only when mirroring is enabled.
        if (mAdjust != null) {
            PGRect cropRect = mAdjust.getCropRect();
            if (null != cropRect) {
                bundle.putSerializable("input_adjust_rect", cropRect);
            }

            if (mAdjust.isEnableMirror()) {
                bundle.putSerializable("input_mirror_x", mAdjust.isMirrorX());
                bundle.putSerializable("input_mirror_y", mAdjust.isMirrorY());
            }
        }

        renderStrategy.setInputImage(inputImage, bundle);

        // A fresh bundle, so the output side does not inherit the input-only keys.
        bundle = new Bundle();
        bundle.putInt("orientation", orientation);
        bundle.putInt("max_length", size);
        renderStrategy.setOutputImage(finalFile, bundle);

        renderStrategy.processImage(mPGImageSDK, listEffect);
    }

    /**
     * Same as the sized make but with no "max_length" in either bundle.
     */
    public void make(final Object inputImage, final String outputImage, int orientation, final IPGEditCallback callback) {

        if (mPGImageSDK == null) {
            return;
        }

        String intermediateDir = mContext.getFilesDir().getAbsolutePath();
        final String finalFile = intermediateDir + File.separator + System.currentTimeMillis() + ".jpg";

        PGRenderStrategy renderStrategy = new PGRenderStrategy();
        renderStrategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
            @Override
            public void onRenderStrategyFinish(int result, Object output) {
                String resultFile = (String) output;

                // Write the EXIF info of the input image, without orientation, into the output image
                ExifUtils.writeExifInfoWithOutOrientation(inputImage, outputImage, resultFile);

                if (callback != null) {
                    callback.onEditFinish(result, outputImage);
                }

                File file = new File(finalFile);
                if (file.exists()) {
                    file.delete();
                }
            }
        });

        SdkLog.i("PGEditCoreApi", "Prepare effect for make");
        List listEffect = createSdkMakeEftList();
        Bundle bundle = new Bundle();
        bundle.putString("image_format", "input_format_file_path");
        bundle.putInt("orientation", orientation);
        if (Integer.MAX_VALUE != mBackgroundColor) {
            bundle.putInt("image_background", mBackgroundColor);
        }

        if (mAdjust != null) {
            PGRect cropRect = mAdjust.getCropRect();
            if (null != cropRect) {
                bundle.putSerializable("input_adjust_rect", cropRect);
            }

            if (mAdjust.isEnableMirror()) {
                bundle.putSerializable("input_mirror_x", mAdjust.isMirrorX());
                bundle.putSerializable("input_mirror_y", mAdjust.isMirrorY());
            }
        }

        renderStrategy.setInputImage(inputImage, bundle);

        bundle = new Bundle();
        bundle.putInt("orientation", orientation);
        renderStrategy.setOutputImage(finalFile, bundle);

        renderStrategy.processImage(mPGImageSDK, listEffect);
    }

    /**
     * Renders into a 1x1 placeholder bitmap and hands the strategy's output object straight to the
     * callback, so its type is whatever the strategy returns. mPGImageSDK is used as it stands, so
     * this belongs between construction or onResume and onPause.
     */
    public void preview(final Object inputImage, int orientation, final IPGEditCallback callback) {

        SdkLog.i("PGEditCoreApi", "Prepare effect for preview");
        List listEffect = createSdkMakeEftList();
        PGRenderStrategy renderStrategy = new PGRenderStrategy();
        renderStrategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
            @Override
            public void onRenderStrategyFinish(int result, Object output) {

                if (callback != null) {
                    callback.onEditFinish(result, output);
                }

                // Clears the shared pending callback after reporting, whichever callback this
                // preview was given.
                if (null != mPenddingCallback) {
                    mPenddingCallback = null;
                }
            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("image_format", "input_format_file_path");
        bundle.putInt("orientation", orientation);
        if (Integer.MAX_VALUE != mBackgroundColor) {
            bundle.putInt("image_background", mBackgroundColor);
        }

        if (mAdjust != null) {
            PGRect cropRect = mAdjust.getCropRect();
            if (null != cropRect) {
                bundle.putSerializable("input_adjust_rect", cropRect);
            }

            if (mAdjust.isEnableMirror()) {
                bundle.putSerializable("input_mirror_x", mAdjust.isMirrorX());
                bundle.putSerializable("input_mirror_y", mAdjust.isMirrorY());
            }
        }

        renderStrategy.setInputImage(inputImage, bundle);

        bundle = new Bundle();
        bundle.putInt("orientation", orientation);
        renderStrategy.setOutputImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), bundle);

        renderStrategy.processImage(mPGImageSDK, listEffect);
    }

    /**
     * Bitmap overload with the same bundles as the Object one; Java picks it at compile time for a
     * Bitmap argument.
     */
    public void preview(final Bitmap inputImage, int orientation, final IPGEditCallback callback) {

        SdkLog.i("PGEditCoreApi", "Prepare effect for preview");
        List listEffect = createSdkMakeEftList();
        PGRenderStrategy renderStrategy = new PGRenderStrategy();
        renderStrategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
            @Override
            public void onRenderStrategyFinish(int result, Object output) {

                if (callback != null) {
                    callback.onEditFinish(result, output);
                }

                if (null != mPenddingCallback) {
                    mPenddingCallback = null;
                }
            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("image_format", "input_format_file_path");
        bundle.putInt("orientation", orientation);
        if (Integer.MAX_VALUE != mBackgroundColor) {
            bundle.putInt("image_background", mBackgroundColor);
        }

        if (mAdjust != null) {
            PGRect cropRect = mAdjust.getCropRect();
            if (null != cropRect) {
                bundle.putSerializable("input_adjust_rect", cropRect);
            }

            if (mAdjust.isEnableMirror()) {
                bundle.putSerializable("input_mirror_x", mAdjust.isMirrorX());
                bundle.putSerializable("input_mirror_y", mAdjust.isMirrorY());
            }
        }

        renderStrategy.setInputImage(inputImage, bundle);

        bundle = new Bundle();
        bundle.putInt("orientation", orientation);
        renderStrategy.setOutputImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), bundle);

        renderStrategy.processImage(mPGImageSDK, listEffect);
    }

    /**
     * Frame entry point for raw camera bytes; does nothing until a surface view is set. The
     * current sorted snapshot, which may be null, and the adjust are passed on every frame, so
     * effect changes appear on the next frame.
     */
    public void live(byte[] data, int width, int height, int surfaceWidth, int surfaceHeight, int rotation) {

        if (mPGGLSurfaceView == null) {
            return;
        }

        if (mLiveAPI == null) {
            mLiveAPI = new PGLiveEffectAPIImpl();
            mLiveAPI.setPGGLSurfaceView(mPGGLSurfaceView);
        }

        mLiveAPI.live(data, width, height, surfaceWidth, surfaceHeight, rotation, 0, mSortedEffectArray, mAdjust);
    }

    /**
     * SurfaceTexture variant; meta is forwarded as received.
     */
    public void live(SurfaceTexture data, int width, int height, int surfaceWidth, int surfaceHeight, int rotation, int meta) {

        if (mPGGLSurfaceView == null) {
            return;
        }

        if (mLiveAPI == null) {
            mLiveAPI = new PGLiveEffectAPIImpl();
            mLiveAPI.setPGGLSurfaceView(mPGGLSurfaceView);
        }

        mLiveAPI.live(data, width, height, surfaceWidth, surfaceHeight, rotation, meta, 0, mSortedEffectArray, mAdjust);
    }

    /**
     * Draws onto the GL surface with the output rectangle centred horizontally in the total screen
     * width and starting at startY. Example: total width 1080, screenWidth 720, startY 100,
     * screenHeight 960 give left 180, right 900, top 100, bottom 1060. Here the crop rect is
     * stored even when null, and no mirror flags are set.
     */
    public void render(Bitmap image, int startY, int screenWidth, int screenHeight, int screenTotalWidth, int screenTotalHeight, final IPGEditCallback callback) {

        SdkLog.i("PGEditCoreApi", "Prepare effect for render");
        List listEffect = createSdkRenderEftList();
        PGRenderStrategy renderStrategy = new PGRenderStrategy();
        renderStrategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
            @Override
            public void onRenderStrategyFinish(int result, Object output) {

                if (callback != null) {
                    callback.onEditFinish(result, output);
                }

                if (null != mPenddingCallback) {
                    mPenddingCallback = null;
                }
            }
        });

        Bundle bundle = new Bundle();
        bundle.putInt("preview_width", screenWidth);
        bundle.putInt("preview_height", screenHeight);
        if (Integer.MAX_VALUE != mBackgroundColor) {
            bundle.putInt("image_background", mBackgroundColor);
        }

        if (mAdjust != null) {
            bundle.putSerializable("input_adjust_rect", mAdjust.getCropRect());
        }

        renderStrategy.setInputImage(image, bundle);

        bundle = new Bundle();
        bundle.putInt("mirror", 0);
        Rect r = new Rect();
        // Integer division drops an odd half pixel: totals 1081 and 720 also give left 180.
        r.left = (screenTotalWidth - screenWidth) / 2;
        r.top = startY;
        r.right = r.left + screenWidth;
        r.bottom = r.top + screenHeight;
        renderStrategy.setOutputImage(r, bundle);

        renderStrategy.renderImage(mPGGLSurfaceView, listEffect);
    }

    /**
     * Like the other render, but the caller supplies the output rectangle, and crop and mirror
     * follow the same null and enabled checks as make.
     */
    public void render(Bitmap image, final Rect outputRect, final IPGEditCallback callback) {

        SdkLog.i("PGEditCoreApi", "Prepare effect for render");
        List listEffect = createSdkRenderEftList();
        PGRenderStrategy renderStrategy = new PGRenderStrategy();
        renderStrategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
            @Override
            public void onRenderStrategyFinish(int result, Object output) {

                if (callback != null) {
                    callback.onEditFinish(result, output);
                }

                if (null != mPenddingCallback) {
                    mPenddingCallback = null;
                }
            }
        });

        Bundle bundle = new Bundle();
        if (Integer.MAX_VALUE != mBackgroundColor) {
            bundle.putInt("image_background", mBackgroundColor);
        }

        if (mAdjust != null) {
            PGRect cropRect = mAdjust.getCropRect();
            if (null != cropRect) {
                bundle.putSerializable("input_adjust_rect", cropRect);
            }

            if (mAdjust.isEnableMirror()) {
                bundle.putSerializable("input_mirror_x", mAdjust.isMirrorX());
                bundle.putSerializable("input_mirror_y", mAdjust.isMirrorY());
            }
        }

        renderStrategy.setInputImage(image, bundle);

        bundle = new Bundle();
        bundle.putInt("mirror", 0);
        renderStrategy.setOutputImage(outputRect, bundle);

        renderStrategy.renderImage(mPGGLSurfaceView, listEffect);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, so the callback's start and finish
     * come from there; finish carries 0 on success and 1 on failure.
     */
    public static void uninstallEffects(final IPGInstallCallback callback) {

        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected final void onPreExecute() {
                super.onPreExecute();

                if (callback != null) {
                    callback.onInstallStart();
                }
            }

            @Override
            protected final Boolean doInBackground(Void... params) {
                return PGEftResMgr.instance().uninstallEffects();
            }

            @Override
            protected final void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                if (result) {
                    if (callback != null) {
                        callback.onInstallFinish(0);
                    }
                }
                else {
                    if (callback != null) {
                        callback.onInstallFinish(1);
                    }
                }
            }
        }.execute();
    }

    /**
     * Runs on the surface view's render thread: copies the made image into a color buffer, builds
     * an ARGB bitmap from it, reports it, then draws the made image to the screen at 0,0 with the
     * given size. Both outcomes report -1, so callers tell them apart by a null bitmap; callback
     * and mPGGLSurfaceView must be non-null.
     */
    public void getRenderBitmap(final int width, final int height, final IPGEditCallback callback) {

        mPGGLSurfaceView.renderAction(new PGRendererMethod() {
            @Override
            public void rendererAction() {
                PGColorBuffer buffer = getMakedImage2Buffer();

                if (buffer == null) {
                    callback.onEditFinish(-1, null);
                    return;
                }

                Bitmap img = Bitmap.createBitmap(buffer.getColorBuffer(), buffer.getImageWidth(), buffer.getImageHeight(), Bitmap.Config.ARGB_8888);
                callback.onEditFinish(-1, img);

                getMakedImage2Screen(0, 0, 0, width, height);
            }
        });
    }

    /**
     * If the preference says effects are installed, start and finish(0) are called at once on the
     * caller's thread. Otherwise installation runs in the background, and the flag is set only
     * after a successful install and after the callback, so a failed install goes through the
     * background path again on the next call.
     */
    public static void installEffects(final IPGInstallCallback callback) {

        if (PGEditSdkPref.instance().isEffectInstalled()) {
            if (callback != null) {
                callback.onInstallStart();
                callback.onInstallFinish(0);
            }
        } else {
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected final void onPreExecute() {
                    super.onPreExecute();

                    if (callback != null) {
                        callback.onInstallStart();
                    }
                }

                @Override
                protected final Boolean doInBackground(Void... params) {
                    return PGEftResMgr.instance().installEffects();
                }

                @Override
                protected final void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                    if (result) {
                        if (callback != null) {
                            callback.onInstallFinish(0);
                        }
                        PGEditSdkPref.instance().setEffectInstalled(true);
                    } else {
                        if (callback != null) {
                            callback.onInstallFinish(1);
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Fills the static key lazily when init was skipped; each call creates a new PGPrivilege to
     * derive the value from key and context, the same pattern as getPixel and getFunctionList.
     */
    public static String getEffectKey(Context context) {

        if (mKey == null) {
            mKey = getKey(context);
        }

        return new PGPrivilege().getEffectKey(mKey, context);
    }

    public static int getPixel(Context context) {

        if (mKey == null) {
            mKey = getKey(context);
        }

        return new PGPrivilege().getPixel(mKey, context);
    }

    public static List getFunctionList(Context context) {

        if (mKey == null) {
            mKey = getKey(context);
        }

        return new PGPrivilege().getFunctionList(mKey, context);
    }

    /**
     * Display info for installed filter packages; the loaders below differ only by package type.
     */
    public static List loadFilterPkgs() {
        return PGEftResMgr.instance().loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE.Filter);
    }

    public static List loadFramePkgs() {
        return PGEftResMgr.instance().loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE.Frame);
    }

    public static List loadLightingPkgs() {
        return PGEftResMgr.instance().loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE.Lighting);
    }

    public static List loadAdvancePkgs() {
        return PGEftResMgr.instance().loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE.Advance);
    }

    /**
     * Entries within one package, looked up by its key.
     */
    public static List loadEffects(String pkgKey) {
        return PGEftResMgr.instance().loadEftDispInfosByPkgKey(pkgKey);
    }

    public static List loadAdvances(String effectKey) {
        return PGEftResMgr.instance().loadAdvanceParamDispInfosByEftKey(effectKey);
    }

    /**
     * Reads "EDIT_SDK_KEY" from the application's manifest meta-data. A missing package, or an
     * absent meta-data bundle surfacing as NullPointerException, is logged and null is returned.
     */
    private static String getKey(Context context) {

        String key = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            key = appInfo.metaData.getString("EDIT_SDK_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * Fits the image into the surface keeping its aspect ratio and centres it. Landscape: surface
     * 1920x1080 with image 4000x3000 gives 1.78 > 1.33, so height 1080, width 1440, left
     * (1920-1440)>>1 = 240, top 0. In the portrait branch the surface ratio is height over width
     * while imageRatio stays width over height: surface 1080x1920 with image 3000x4000 gives 1.78
     * > 0.75, so width 1080, height 810, top 555.
     */
    private Rect computeOutputScreenRect(int imageWidth, int imageHeight, int surfaceWidth, int surfaceHeight) {

        Rect rect = new Rect();
        int outputWidth = 0;
        int outputHeight = 0;
        final float imageRatio = 1f * imageWidth / imageHeight;

        if (surfaceWidth > surfaceHeight) {
            float ratio = (1f * surfaceWidth) / surfaceHeight;
            if (ratio > imageRatio) {
                outputHeight = surfaceHeight;
                outputWidth = (int) (surfaceHeight * imageRatio);
            } else {
                outputWidth = surfaceWidth;
                outputHeight = (int) (surfaceWidth / imageRatio);
            }
        } else {
            float ratio = (1f * surfaceHeight) / surfaceWidth;
            if (ratio > imageRatio) {
                outputWidth = surfaceWidth;
                outputHeight = (int) (surfaceWidth * imageRatio);
            } else {
                outputHeight = surfaceHeight;
                outputWidth = (int) (surfaceHeight / imageRatio);
            }
        }

        // Shifting right by one halves the margin, rounding toward negative infinity when the
        // margin is negative.
        rect.left = ((surfaceWidth - outputWidth) >> 1);
        rect.top = ((surfaceHeight - outputHeight) >> 1);
        rect.right = rect.left + outputWidth;
        rect.bottom = rect.top + outputHeight;

        return rect;
    }

    /**
     * Builds render-type SDK effects in the snapshot's sorted order, setting each effect's
     * precision first, which changes the queued effect objects themselves. A null snapshot yields
     * one normal effect; an empty one yields an empty list.
     */
    public List createSdkRenderEftList() {

        List listEffect = new ArrayList();
        if (mSortedEffectArray == null) {
            listEffect.add(new PGNormalEffect().buildRenderEft());
            SdkLog.i("PGEditCoreApi", "No effect added use normal effect!");
        } else {
            for (Object o : mSortedEffectArray) {
                PGAbsEffect effect = (PGAbsEffect) o;

                effect.setPrecision(mPrecision);
                listEffect.add(effect.buildRenderEft());
                SdkLog.i("PGEditCoreApi", "Add effect:" + effect.getEffectKey());
            }
        }
        return listEffect;
    }

    /**
     * Same as createSdkRenderEftList but with buildMakeEft, for file and preview output.
     */
    public List createSdkMakeEftList() {

        List listEffect = new ArrayList();
        if (mSortedEffectArray == null) {
            listEffect.add(new PGNormalEffect().buildMakeEft());
            SdkLog.i("PGEditCoreApi", "No effect added use normal effect!");
        } else {
            for (Object o : mSortedEffectArray) {
                PGAbsEffect effect = (PGAbsEffect) o;

                effect.setPrecision(mPrecision);
                listEffect.add(effect.buildMakeEft());
                SdkLog.i("PGEditCoreApi", "Add effect:" + effect.getEffectKey());
            }
        }
        return listEffect;
    }

    /**
     * Converts the live crop into a make crop: 0 or 180 degrees return the live rect object
     * itself, 90 or 270 build a new rect from getY_1, getX_1, getY_2, getX_2 in that order. Any
     * other angle, a missing live helper or a missing crop give the full rect 0,0,1,1.
     */
    private PGRect changeLiveCropRect2MakeCropRect(int rotationDegree) {
        if (mLiveAPI == null || null == mLiveAPI.getCropRect()) {
            return new PGRect(0f, 0f, 1f, 1f);
        } else {

            PGRect originRect = mLiveAPI.getCropRect();
            switch (rotationDegree) {
                case 0:
                case 180: {
                    return originRect;
                }
                case 90:
                case 270: {
                    return new PGRect(originRect.getY_1(), originRect.getX_1(), originRect.getY_2(), originRect.getX_2());
                }

                default:
                    return new PGRect(0f, 0f, 1f, 1f);

            }
        }
    }

    /**
     * Forwards to the SDK with the alpha flag turned into 0 when true and 1 when false; needs a
     * live mPGImageSDK.
     */
    public double[] getBenchmarkSkinColor(byte buf[], int count, int startIndex, int left, int top, int right, int bottom, int width, boolean isWithAlpha) {
        return mPGImageSDK.getBenchmarkSkinColor(buf, count, startIndex, left, top, right, bottom, width, isWithAlpha ? 0 : 1);
    }


    /**
     * Same flag mapping and SDK requirement as getBenchmarkSkinColor.
     */
    public float getSkinAverageBrightness(byte buf[], int count, int startIndex, int left, int top, int right, int bottom, int width, boolean isWithAlpha) {
        return mPGImageSDK.getSkinAverageBrightness(buf, count, startIndex, left, top, right, bottom, width, isWithAlpha ? 0 : 1);
    }
}
