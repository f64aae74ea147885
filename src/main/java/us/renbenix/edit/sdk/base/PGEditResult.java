/*
 * Holder for what handleEditResult returns: the output photo path and a thumbnail scaled from it.
 * Both stay null when the returned intent carries no output path.
 */
package us.renbenix.edit.sdk.base;

import android.graphics.Bitmap;

public class PGEditResult {

    private String mReturnPhotoPath;
    private Bitmap mThumbNail;

    public PGEditResult() {
    }

    public String getReturnPhotoPath() {
        return mReturnPhotoPath;
    }

    public void setReturnPhotoPath(String returnPhotoPath) {
        this.mReturnPhotoPath = returnPhotoPath;
    }

    public Bitmap getThumbNail() {
        return mThumbNail;
    }

    public void setThumbNail(Bitmap thumbNail) {
        this.mThumbNail = thumbNail;
    }
}
