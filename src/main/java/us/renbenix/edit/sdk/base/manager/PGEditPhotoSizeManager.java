/*
 * Works out the on-screen area for the photo from the display metrics and dimension resources,
 * then fits a photo into it while keeping its aspect ratio. countPhotoSize stores the fitted size,
 * both candidate fits and the centering offsets in fields read through getters. These stay zero
 * until it is first called. getShowPhotoSize runs the same fit but returns the result without
 * changing any field.
 */
package us.renbenix.edit.sdk.base.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import us.renbenix.edit.sdk.base.PGEditTools;

public class PGEditPhotoSizeManager {
    private int maxSize;//屏幕宽与图片显示场地高的较大值
    private int photoShowWidth;//图片显示宽
    private int photoShowHeight;//图片显示高
    private int showMaxHeight;//图片显示场地高，比centerHeight小上下Margin
    private int showMaxWidth;//图片显示场地宽，比centerWidth小左右Margin
    private int centerHeight;//显示面板高
    private int centerWidth;//显示面板宽
    private float offsetX;//图片和显示面板宽差
    private float offsetY;//图片和显示面板高差
    private DisplayMetrics mDisplayMetrics;
    /**
     * The vertical pair is the photo scaled to the full show height; the horizontal pair is the
     * photo scaled to the full show width. Both come from the last countPhotoSize call.
     */
    private int photoVerticalWidth;
    private int photoVerticalHeight;
    private int photoHorizontalWidth;
    private int photoHorizontalHeight;

    public PGEditPhotoSizeManager(DisplayMetrics dm, Context context) {
        mDisplayMetrics = dm;
        float top = context.getResources().getDimension(PGEditTools.getDimenByName(context, "pg_sdk_edit_top_height"));//顶部高度
        float bottom = context.getResources().getDimension(PGEditTools.getDimenByName(context, "pg_sdk_edit_bottom_height"));//底部高度
        float centerMarginTop = context.getResources().getDimension(PGEditTools.getDimenByName(context, "pg_sdk_edit_center_margin_top"));//中间上Margin
        float centerMarginBottom = context.getResources().getDimension(PGEditTools.getDimenByName(context, "pg_sdk_edit_center_margin_bottom"));//中间下Margin
        float centerMarginLeftRight = context.getResources().getDimension(PGEditTools.getDimenByName(context, "pg_sdk_edit_center_margin_left_right"));//中间左右Margin
        // The center panel is the screen height minus the top and bottom bars; the show area also
        // subtracts the margins. For example, height 1920, top 150 and bottom 250 give 1520, and
        // margins of 20 and 20 give 1480.
        centerHeight = Math.round(dm.heightPixels - top - bottom);//中间显示面板的高
        centerWidth = dm.widthPixels;//中间显示面板的宽
        showMaxHeight = Math.round(dm.heightPixels - top - bottom - centerMarginTop - centerMarginBottom);//图片显示场地高
        showMaxWidth = dm.widthPixels - Math.round(centerMarginLeftRight * 2);//图片显示场地宽
        // Compares the full screen width, not showMaxWidth, with the show height.
        maxSize = Math.max(dm.widthPixels, showMaxHeight);
    }

    /**
     * Example with show area 1040x1480 and center panel 1080x1520, for a 3000x4000 photo. Vertical
     * width is 3000*1480/4000 = 1110, and horizontal height is 4000*1040/3000 rounded to 1387. The
     * photo is taller than wide, and 1110 exceeds 1040, so the width fit of 1040x1387 is used. The
     * offsets come out as 20 and 66.5.
     */
    public void countPhotoSize(int photoWidth, int photoHeight) {
        photoVerticalHeight = showMaxHeight;
        // A zero dimension makes the float division infinite, which Math.round clamps to
        // Integer.MAX_VALUE; zero by zero gives NaN, which rounds to 0.
        photoVerticalWidth = Math.round((float) photoWidth * photoVerticalHeight / photoHeight);
        photoHorizontalWidth = showMaxWidth;
        photoHorizontalHeight = Math.round((float) photoHeight * photoHorizontalWidth / photoWidth);

        // In each orientation, whichever candidate would overflow the other bound is rejected, so
        // the chosen size fits inside both showMaxWidth and showMaxHeight.
        if (photoHeight >= photoWidth) {
            if (photoVerticalWidth > photoHorizontalWidth) {
                photoShowHeight = photoHorizontalHeight;
                photoShowWidth = photoHorizontalWidth;
            } else {
                photoShowHeight = photoVerticalHeight;
                photoShowWidth = photoVerticalWidth;
            }

        } else {
            if (photoHorizontalHeight > photoVerticalHeight) {
                photoShowHeight = photoVerticalHeight;
                photoShowWidth = photoVerticalWidth;
            } else {
                photoShowHeight = photoHorizontalHeight;
                photoShowWidth = photoHorizontalWidth;
            }
        }
        // Offsets center the photo in the whole center panel, not the margin-reduced show area,
        // and can be fractional.
        offsetY = (centerHeight - photoShowHeight) / 2F;
        offsetX = (centerWidth - photoShowWidth) / 2F;
    }

    /**
     * Returns {width, height} using the same rules as countPhotoSize, with locals that shadow the
     * fields so no stored state changes.
     */
    public int[] getShowPhotoSize(int photoWidth, int photoHeight) {
        int[] showSize = new int[2];
        int photoVerticalHeight = showMaxHeight;
        int photoVerticalWidth = Math.round((float) photoWidth * photoVerticalHeight / photoHeight);
        int photoHorizontalWidth = showMaxWidth;
        int photoHorizontalHeight = Math.round((float) photoHeight * photoHorizontalWidth / photoWidth);
        if (photoHeight >= photoWidth) {
            if (photoVerticalWidth > photoHorizontalWidth) {
                showSize[1] = photoHorizontalHeight;
                showSize[0] = photoHorizontalWidth;
            } else {
                showSize[1] = photoVerticalHeight;
                showSize[0] = photoVerticalWidth;
            }
        } else {
            if (photoHorizontalHeight > photoVerticalHeight) {
                showSize[1] = photoVerticalHeight;
                showSize[0] = photoVerticalWidth;
            } else {
                showSize[1] = photoHorizontalHeight;
                showSize[0] = photoHorizontalWidth;
            }
        }
        return showSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getPhotoShowWidth() {
        return photoShowWidth;
    }

    public int getPhotoShowHeight() {
        return photoShowHeight;
    }

    public int getMaxHeight() {
        return showMaxHeight;
    }

    public int getMaxWidth() {
        return showMaxWidth;
    }

    public DisplayMetrics getDisplayMetrics() {
        return mDisplayMetrics;
    }

    public int getCenterHeight() {
        return centerHeight;
    }

    public int getCenterWidth() {
        return centerWidth;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getPhotoVerticalHeight() {
        return photoVerticalHeight;
    }

    public int getPhotoVerticalWidth() {
        return photoVerticalWidth;
    }

    public int getPhotoHorizontalHeight() {
        return photoHorizontalHeight;
    }

    public int getPhotoHorizontalWidth() {
        return photoHorizontalWidth;
    }
}
