/*
 * Extends the path-based render so that the written output file is then registered with the device
 * media store. It reuses the parent's load and write steps, then calls ImageManager.addImage with
 * a MIME type chosen from the source suffix. If that call returns null and the file exists, a
 * media-scanner broadcast asks the system to index the file instead. setContext must be called
 * first, because both the content resolver and the broadcast come from it.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import us.renbenix.edit.sdk.base.utils.ImageManager;

public class InputPathAddGalleryRendererMethodProxy extends InputPathRendererMethodProxy {

    //---------------------------------------------------------------------------------------------
    // Field
    //---------------------------------------------------------------------------------------------
    private Context mContext;

    private long mTakenTime;

    //---------------------------------------------------------------------------------------------
    // Public method - proxy
    //---------------------------------------------------------------------------------------------
    public void setContext(Context context) {
        mContext = context;
    }
    @Override
    public void outputResources() {
        // Writes the output file first, so the media store entry refers to the finished file.
        super.outputResources();

        String mimeType = null;
        // The suffix check ignores case: "a.JPG" maps to image/jpeg, "b.png" maps to image/png,
        // and any other suffix falls back to image/jpeg.
        if (mSrcPath.toLowerCase().endsWith("jpg") || mSrcPath.toLowerCase().endsWith("jpeg")) {
            mimeType = "image/jpeg";
        } else if (mSrcPath.toLowerCase().endsWith("png")) {
            mimeType = "image/png";
        } else {
            mimeType = "image/jpeg";
        }

        // The file is registered under mDstPath with the time from setTakenTime, which is 0 if
        // that setter was never called.
        Uri uri = ImageManager.addImage(mContext.getContentResolver(), mDstPath, mTakenTime, mimeType, 0, new File(mDstPath), null);

        // 加入媒体库失败时通知系统扫描该文件
        if (uri == null) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File photoFile = new File(mDstPath);
            // The scan is only requested for a file that exists on disk.
            if (photoFile.exists()) {
                Uri contentUri = Uri.fromFile(photoFile);
                scanIntent.setData(contentUri);
                mContext.sendBroadcast(scanIntent);
            }
        }
    }


    public void setTakenTime(long takenTime) {
        mTakenTime = takenTime;
    }
}
