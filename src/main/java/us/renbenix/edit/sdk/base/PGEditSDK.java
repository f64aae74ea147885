/*
 * Starts the photo editor for a caller's image and turns the editor's result back into a path and
 * a thumbnail. initSDK comes first. startEdit then stores the activity, editor class and paths in
 * fields and asks PGEditCoreAPI to install effects. On success, startEditInternal puts the photo
 * into Config's fixed temp path, copying it or downscaling it through ScaleRenderMethod when it
 * exceeds the pixel budget, and jumpToEditActivity opens the editor for result. The activity,
 * class, path and dialog fields carry state across these callbacks; each startEdit overwrites
 * them, and they are cleared after the jump or a failed install.
 */
package us.renbenix.edit.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.util.List;

import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.androidsdk.PGShaderHolder;
import us.renbenix.edit.sdk.base.utils.Exif;
import us.renbenix.edit.sdk.core.IPGInstallCallback;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.utils.BitmapUtils;
import us.renbenix.edit.sdk.core.utils.FileUtils;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGEditSDK {
    private static final String PG_COMPOSITE_SDK_API_INSTALLS = "pg_composite_sdk_installs";

    private static final String PG_MIX_SDK_PREF_FILE_NAME = "pg_mix_sdk_prefs";
    public static final String PG_EDIT_SDK_DATA_INIT = "PG_EDIT_SDK_DATA_INIT";
    public static final String PG_EDIT_SDK_SHADER_CHECKED = "PG_EDIT_SDK_SHADER_CHECKED";//本次使用是否已检查 shader
    public static final String PG_EDIT_SDK_SHADER_CHECK_RESULT = "PG_EDIT_SDK_SHADER_CHECK_RESULT";//shader检查结果

    public static final int PG_EDIT_SDK_REQUEST_CODE = 50016;
    public static final int PG_EDIT_SDK_RESULT_CODE_CANCEL = 1;
    public static final int PG_EDIT_SDK_RESULT_CODE_NOT_CHANGED = 2;
    private final static PGEditSDK PG_EDIT_SDK = new PGEditSDK();
    /**
     * instance() hands out this one, and the private constructor keeps code outside this class
     * from making more.
     */
    private final static PGEditSDK PG_MIX_SDK = new PGEditSDK();

    private String mDestFilePath;
    private static final String TAG = PGEditSDK.class.getSimpleName();
    Activity mActivity;
    Class mClazz;
    String mFilePath;
    ProgressDialog mProgressDialog;
    private Context mContext;

    /**
     * 判断某个功能是否可以使用
     */
    public boolean isFunctionEnable(String param, Context ctx) {
        // Returns true only when the enabled list holds an entry equal to param; the list must be
        // non-null.
        List<String> lst = PGEditCoreAPI.getFunctionList(ctx);
        if (lst.contains(param)){
            return true;
        }
        return false;
    }

    public static PGEditSDK instance() {
        return PG_MIX_SDK;
    }
    public void initSDK(Application application){
        PGEditCoreAPI.init(application);
    }

    /**
     * Logging is switched off on every call. destFilePath stays unused until jumpToEditActivity
     * passes it as OUTPUT_FILE.
     */
    public void startEdit(Activity activity, Class clazz, String filePath, String destFilePath){
        SdkLog.enableLog(false);
        mActivity = activity;
        mClazz = clazz;
        mFilePath = filePath;
        mDestFilePath = destFilePath;
        PGEditCoreAPI.installEffects(new IPGInstallCallback() {
            @Override
            public void onInstallStart() {
                mProgressDialog = new EditProgressDialog(mActivity);
                mProgressDialog.show();
            }
            @Override
            public void onInstallFinish(int retCode) {
                // Copy or downscale the input, then jump; startEditInternal reuses the dialog and
                // dismisses it.
                if(retCode == 0){
                    startEditInternal(mActivity, mClazz, mFilePath);
                }else {
                    // 安装失败，清空引用
                    if (null != mProgressDialog) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    mActivity = null;
                    mClazz =  null;
                    mFilePath =null;
                }
            }
        });
    }

    private void startEditInternal(Activity activity, Class clazz, String filepath){

        final String destFile = Config.getEditSdkOrgFilePath(activity);

        new AsyncTask<String, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Creates the dialog when onInstallStart left none, and shows it only if it is
                // hidden, so a single dialog spans both install and copy.
                if (null == mProgressDialog) {
                    mProgressDialog = new EditProgressDialog(mActivity);
                }
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }

            @Override
            protected void onPostExecute(String resultFile) {
                super.onPostExecute(resultFile);
                // A null result skips the jump. This happens for a too-small image, a failed copy,
                // or the scaling branch, which reports through its own callback. The dialog is
                // closed in every case.
                if (resultFile != null) {
                    jumpToEditActivity(resultFile);
                }
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            @Override
            protected String doInBackground(String... params) {

                String oriFileName = params[0];
                String destFileName = params[1];

                int pixel = PGEditCoreAPI.getPixel(mActivity);
                // The value from getPixel is multiplied by 10000 to give the budget in pixels,
                // e.g. 500 becomes 5,000,000.
                pixel *= 10000;
                // 得到原始文件的长宽
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(oriFileName, options);
                // A failed bounds decode leaves width and height at -1, giving a product of 1,
                // which the next check rejects.
                int originalPixel = options.outWidth * options.outHeight;
                String result = null;
                // Below 1000 pixels, e.g. 30 x 30 = 900, nothing opens. Up to the budget the file
                // is copied unchanged, and an IOException leaves the result null.
                if (1000 > originalPixel) {
                    return null;
                } else if (originalPixel <= pixel) {
                    try {
                        FileUtils.copySingleFile(oriFileName, destFileName);
                        result = destFileName;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Keeps the aspect ratio while fitting the budget. For 4000 x 3000 and a
                    // 5,000,000 budget, the ratio is 1.333, height = round(sqrt(3,750,000)) = 1936
                    // and width = round(1.333 x 1936) = 2581, so maxLenth is 2581.
                    float ratio = options.outWidth / (float) options.outHeight;
                    int targetHeight = (int) Math.round(Math.sqrt(pixel / ratio));
                    int targetWidth = Math.round(ratio * targetHeight);
                    int maxLenth = targetHeight > targetWidth ? targetHeight : targetWidth;
                    String key = instance().getKey(mActivity);


                    // Each scale gets its own PGImageSDK, which both callbacks release once
                    // rendering ends.
                    final PGImageSDK sdk = new PGImageSDK(mActivity, key, PGShaderHolder.getShaderFile(mActivity));

                    ScaleRenderMethod scaleRenderMethod = new ScaleRenderMethod();
                    scaleRenderMethod.setCallback(new IScaleCallback() {
                        @Override
                        public void scaleSucceed(final String destFilePath) {
                            sdk.destroySDK();
                            // UI work is skipped when the activity is gone or finishing. Otherwise
                            // it is posted to the activity's UI thread, where dialog and activity
                            // calls belong.
                            if (null != mActivity && !mActivity.isFinishing()) {

                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        jumpToEditActivity(destFilePath);
                                        if (null != mProgressDialog) {
                                            mProgressDialog.dismiss();
                                            mProgressDialog = null;
                                        }
                                    }
                                });

                            }

                        }

                        @Override
                        public void scaleFailed(int retCode) {

                            sdk.destroySDK();
                            if (null != mActivity && !mActivity.isFinishing()) {

                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != mProgressDialog) {
                                            mProgressDialog.dismiss();
                                            mProgressDialog = null;
                                        }
                                    }
                                });
                            }

                        }
                    });
                    scaleRenderMethod.setInputImage(oriFileName);
                    scaleRenderMethod.setOutputImage(destFileName);
                    scaleRenderMethod.setMaxLength(maxLenth);
                    sdk.renderAction(scaleRenderMethod);
                }

                return result;
            }
        }.execute(filepath, destFile);
    }

    /**
     * Starts the editor under PG_EDIT_SDK_REQUEST_CODE, with the temp photo as INPUT and the
     * caller's destination as OUTPUT_FILE. A null path opens nothing, but the stored activity,
     * class and path are cleared either way. mDestFilePath is kept.
     */
    final void jumpToEditActivity(final String destFilePath) {
        if (destFilePath != null) {
            Intent intent = new Intent(mActivity, mClazz);
            intent.putExtra(PGEditConstants.INPUT, destFilePath);
            intent.putExtra(PGEditConstants.OUTPUT_FILE, mDestFilePath);
            mActivity.startActivityForResult(intent, PG_EDIT_SDK_REQUEST_CODE);
        }
        mActivity = null;
        mClazz = null;
        mFilePath = null;
    }

    private PGEditSDK() {

    }

    /**
     * 处理编辑完毕返回的数据
     */
    public PGEditResult handleEditResult(Intent data) {
        // data must be non-null. Without an OUTPUT_FILE extra the result comes back empty;
        // otherwise it holds the path and a thumbnail from BitmapUtils.scalePicture with the
        // arguments shown.
        PGEditResult result = new PGEditResult();
        String path = data.getStringExtra(PGEditConstants.OUTPUT_FILE);
        if (path != null) {
            result.setReturnPhotoPath(path);
            result.setThumbNail(BitmapUtils.scalePicture(path, 500, true));
        }
        return result;
    }

    public String getKey(Context activity) {
        return PGEditCoreAPI.getEffectKey(activity);
    }


    /**
     * Progress dialog whose style and layout PGEditTools looks up by name. Taps outside it do not
     * dismiss it.
     */
    class EditProgressDialog extends ProgressDialog {

        public EditProgressDialog(Context context) {
            super(context, PGEditTools.getStyleByName(context,"SDKThemeDialog"));
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View rootView = getLayoutInflater().inflate(PGEditTools.getLayoutByName(getContext(),"pg_sdk_edit_progress_dialog"), null);
            rootView.setVisibility(View.VISIBLE);
            mProgressDialog.setContentView(rootView);
            setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Outcome of one ScaleRenderMethod run: the written path on success, or a code from 1 to 5
     * naming the step that failed.
     */
    interface IScaleCallback {
        void scaleSucceed(String destFilePath);

        void scaleFailed(int retCode);
    }

    class ScaleRenderMethod extends PGRendererMethod {
        private String mInputPath;
        private String mOutputPath;
        private IScaleCallback mScaleCallback;
        private int mMaxLength;

        public void setMaxLength(int maxLength) {
            this.mMaxLength = maxLength;
        }

        public void setInputImage(String path) {
            mInputPath = path;
        }

        public void setOutputImage(String path) {
            mOutputPath = path;
        }

        public void setCallback(IScaleCallback scaleCallback) {
            mScaleCallback = scaleCallback;
        }

        /**
         * Runs the steps in order and stops at the first failure: load the input as image 0 (1),
         * pass the EXIF orientation and mMaxLength to adjustImage (2), set the Normal effect (3),
         * make the image (4), and write a JPEG at PHOTO_QUALITY_FOR_SAVE (5).
         */
        @Override
        public void rendererAction() {

            if (!setImageFromPath(0, mInputPath)) {
                mScaleCallback.scaleFailed(1);
                return;
            }

            int orientation = Exif.getPhotoOrientation(mInputPath);
            // swap is true for 90 or 270 and false for 0 or 180.
            boolean swap = (orientation % 180) != 0;

            if (!adjustImage(0, swap, orientation, null, false, false, mMaxLength, true)) {
                mScaleCallback.scaleFailed(2);
                return;
            }

            if (!setEffect("Effect=Normal")) {
                mScaleCallback.scaleFailed(3);
                return;
            }

            if (!make()) {
                mScaleCallback.scaleFailed(4);
                return;
            }

            if(!getMakedImage2JpegFile(mOutputPath, PGEditConstants.PHOTO_QUALITY_FOR_SAVE)){
                mScaleCallback.scaleFailed(5);
                return;
            }

            // setCallback must be called before rendering, because the failure paths above call
            // the callback without this check.
            if (mScaleCallback != null) {
                mScaleCallback.scaleSucceed(mOutputPath);
            }

        }
    }
}
