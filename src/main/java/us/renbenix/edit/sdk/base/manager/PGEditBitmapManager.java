/*
 * Holds the original bitmap and the currently shown bitmap as public fields that controllers read
 * and replace.
 */
package us.renbenix.edit.sdk.base.manager;

import android.graphics.Bitmap;

public class PGEditBitmapManager {
    public Bitmap orgBitmap;//原始图片
    public Bitmap showBitmap;//当前显示图片
}
