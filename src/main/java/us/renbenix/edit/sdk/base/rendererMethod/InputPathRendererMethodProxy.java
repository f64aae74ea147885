/*
 * Loads the source image from a file path and, after rendering, writes the result to a destination
 * path, merging saved EXIF data when it is given. Both steps pick the format from the source
 * path's suffix, compared without regard to case. jpg, jpeg and unknown suffixes use the JPEG
 * calls, and png uses the PNG calls. With EXIF bytes set, JPEG output first goes to the temp path,
 * and writeExif then builds the final file at mDstPath. Each failure notifies the listener, if one
 * is set, and stops; success needs an OutputRendererMethodActionListener.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import java.io.File;
import java.io.IOException;

import us.renbenix.edit.sdk.base.utils.Exif;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class InputPathRendererMethodProxy extends BaseRendererMethodProxy {
    //---------------------------------------------------------------------------------------------
    // Field
    //---------------------------------------------------------------------------------------------
    private static final String TAG = InputPathRendererMethodProxy.class.getSimpleName();

    protected String mSrcPath;

    protected String mDstPath;

    /**
     * Passed as the JPEG quality to getMakedImage2JpegFile; it is 0 if setPhotoQuality was never
     * called.
     */
    protected int mQuality;

    /**
     * Raw EXIF bytes to merge into JPEG output. When this is null, the rendered file is written
     * straight to mDstPath.
     */
    protected byte[] mExif;

    /**
     * Intermediate JPEG that is written only when mExif is set; writeExif reads it to produce
     * mDstPath.
     */
    protected String mExifTempPath;

    //---------------------------------------------------------------------------------------------
    // Public Method - Proxy
    //---------------------------------------------------------------------------------------------
    public void setSrcDstPath(String srcPath, String dstPath) {
        mSrcPath = srcPath;
        mDstPath = dstPath;
    }

    public void setPhotoQuality(int quality) {
        mQuality = quality;
    }

    public void setExif(byte[] exif, String exifTemp) {
        mExif = exif;
        mExifTempPath = exifTemp;
    }

    @Override
    public void setActionListener(BaseRendererMethodActionListener baseActionListener) {
        super.setActionListener(baseActionListener);
    }

    @Override
    public boolean inputResources() {
        // 进行资源输入操作
        if (mSrcPath.toLowerCase().endsWith("jpg") || mSrcPath.toLowerCase().endsWith("jpeg")) {
            if (!mBaseRendererMethod.setImageFromPath(0, mSrcPath)) {
                if (mActionListener != null) {
                    mActionListener.fail();
                }
                SdkLog.i(TAG, "setImageFromPath jpg fail, mPath = " + mSrcPath);
                return false;
            }
        } else if (mSrcPath.toLowerCase().endsWith("png")) {
            if (!mBaseRendererMethod.setSupportImageFromPNGPath(0, mSrcPath)) {
                if (mActionListener != null) {
                    mActionListener.fail();
                }
                SdkLog.i(TAG, "setImageFromPath png fail, mPath = " + mSrcPath);
                return false;
            }
        } else {
            // Sources with an unrecognized suffix are loaded the same way as JPEG files.
            if (!mBaseRendererMethod.setImageFromPath(0, mSrcPath)) {
                if (mActionListener != null) {
                    mActionListener.fail();
                }
                SdkLog.i(TAG, "setImageFromPath other fail, mPath = " + mSrcPath);
                return false;
            }
        }
        return true;
    }

    @Override
    public void outputResources() {
        String dstPath = null;
        // With EXIF pending, the render is written to the temp path so writeExif can combine it
        // with the bytes; without EXIF, it goes directly to the destination.
        if (mExif == null) {
            dstPath = mDstPath;
        } else {
            dstPath = mExifTempPath;
        }
        File dstFile = new File(dstPath);
        File dstFolder = dstFile.getParentFile();
        // Missing parent folders are created before the engine writes the file.
        if (!dstFolder.exists()) {
            dstFolder.mkdirs();
        }


        if (mSrcPath.toLowerCase().endsWith("jpg") || mSrcPath.toLowerCase().endsWith("jpeg")) {
            if (!mBaseRendererMethod.getMakedImage2JpegFile(dstPath, mQuality)) {
                if (mActionListener != null) {
                    mActionListener.fail();
                }
                SdkLog.i(TAG, "getMakedImage2JpegFile jpg fail");
                return;
            }
        } else if (mSrcPath.toLowerCase().endsWith("png")) {
            // PNG output always goes to mDstPath, even when EXIF is set, because no EXIF merge
            // follows for PNG.
            if (!mBaseRendererMethod.getMakedImage2PngFile(mDstPath, true)) {
                if (mActionListener != null) {
                    mActionListener.fail();
                }
                SdkLog.i(TAG, "getMakedImage2JpegFile png fail");
                return;
            }
        } else {
            if (!mBaseRendererMethod.getMakedImage2JpegFile(dstPath, mQuality)) {
                if (mActionListener != null) {
                    mActionListener.fail();
                }
                SdkLog.i(TAG, "getMakedImage2JpegFile other fail");
                return;
            }
        }

        // EXIF is merged for jpg, jpeg and unknown suffixes by reading the temp file and writing
        // mDstPath. PNG output is left as it was written.
        if (mExif != null && (mSrcPath.toLowerCase().endsWith("jpg") || mSrcPath.toLowerCase().endsWith("jpeg"))) {
            try {
                writeExif(mDstPath, dstPath, mExif);
            } catch (IOException e) {
                e.printStackTrace();
                if (mActionListener != null) {
                    mActionListener.fail();
                }
                SdkLog.i(TAG, "exifToJpegFile jpg fail");
                return;
            }
        } else if (mExif != null && mSrcPath.toLowerCase().endsWith("png")) {
            // png 不写入exif
        } else if (mExif != null) {
            try {
                writeExif(mDstPath, dstPath, mExif);
            } catch (IOException e) {
                e.printStackTrace();
                if (mActionListener != null) {
                    mActionListener.fail();
                }
                SdkLog.i(TAG, "exifToJpegFile other fail");
                return;
            }
        }

        // Reached only when the write and any EXIF merge have both succeeded.
        if (mActionListener != null) {
            ((OutputRendererMethodActionListener) mActionListener).success();
        }
    }

    //---------------------------------------------------------------------------------------------
    // Protected Method
    //---------------------------------------------------------------------------------------------
    protected void writeExif(String dstPath, String exifTempPath, byte[] exif) throws IOException {
        // Creates the destination folder, then Exif.exifToJpegFile reads the temp JPEG and writes
        // the merged file to dstPath. An IOException propagates to the caller.
        File dstFile = new File(dstPath);
        File dstFolder = dstFile.getParentFile();
        // The folder is checked again because dstPath is the final destination, which can lie in a
        // different folder from the temp file.
        if (!dstFolder.exists()) {
            dstFolder.mkdirs();
        }

        Exif.exifToJpegFile(exifTempPath, dstPath, exif);
    }
}
