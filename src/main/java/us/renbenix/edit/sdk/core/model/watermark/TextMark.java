/*
 * Text watermark that splits its content into lines, computes its bounding size on commit, and
 * draws one character at a time so that spacing, zoom and rotation apply to each glyph. Horizontal
 * text stacks lines top to bottom. Vertical text turns each line into a column, with the first
 * line rightmost. Content must be set before commit or drawing. Font names resolve through
 * TypefaceManager, which must be initialized first.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

/**
 * 文字水印
 *
 */
public class TextMark extends Mark {

    /**
     * 日志TAG标识
     */
    static final String TAG = "TextMark";

    /**
     * 字体名称
     */
    protected String mFontName;

    /**
     * 字体大小
     */
    protected float mFontSize;

    /**
     * 字体颜色
     */
    protected int mTextColor;

    /**
     * 文字内容
     */
    protected String mContent;

    /**
     * 文字方向
     */
    protected int mDirection;

    /**
     * 行间距
     */
    protected int mLineSpace;

    /**
     * 列间距（同一行，文字的间距）
     */
    protected int mColumnSpace;

    /**
     * 拆分文本内容
     */
    private String[] splitContent;

    public TextMark() {
        // The paint centers text on x, and the draw methods shift by half a glyph width so that
        // each glyph ends at its computed x.
        mType = "Text";
        mFontSize = 40;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);
    }

    /**
     * 获取字体名称
     * @return String
     */
    public String getFontName() {
        return mFontName;
    }

    /**
     * 设置字体名称
     * @param fontName
     */
    public void setFontName(String fontName) {
        mFontName = fontName;
    }

    /**
     * 获取字体大小
     * @return float
     */
    public float getFontSize() {
        return mFontSize;
    }

    /**
     * 设置字体大小
     * @param fontSize
     */
    public void setFontSize(float fontSize) {
        mFontSize = fontSize;
    }

    /**
     * 获取字体颜色
     * @return int
     */
    public int getTextColor() {
        return mTextColor;
    }

    /**
     * 设置字体颜色
     * @param textColor
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    /**
     * 获取文字内容
     * @return String
     */
    public String getContent() {
        return mContent;
    }

    /**
     * 设置文字内容。这将直接影响到本文水印的边长。
     * @param content
     */
    public void setContent(String content) {
        // Null is logged and ignored, so the previous text stays. Identical text skips
        // resplitting. split drops trailing empty strings: a\n\n gives one line, a\n\nb gives
        // three. Bounds do not change until commit.
        if (content == null) {
            Log.e(TAG, "content = null in setContent");
            return;
        }
        if (!content.equals(mContent)) {
            mContent = content;
            splitContent = mContent.split("\n");
        }

    }

    /**
     * 获取文字方向
     *
     * @return `0` 为横向（从左到右），其他为竖向（从右到左）。默认为横向。
     */
    public int getDirection() {
        return mDirection;
    }

    /**
     * 设置文字方向
     *
     * @param direction `0` 为横向（从左到右），其他为竖向（从右到左）。默认为横向。
     */
    public void setDirection(int direction) {
        mDirection = direction;
    }

    /**
     * 获取行间距
     * @return int
     */
    public int getLineSpace() {
        return mLineSpace;
    }

    /**
     * 设置行间距
     * @param lineSpace
     */
    public void setLineSpace(int lineSpace) {
        mLineSpace = lineSpace;
    }

    /**
     * 获取列间距（同一行，文字的间距）
     * @return int
     */
    public int getColumnSpace() {
        return mColumnSpace;
    }

    /**
     * 设置列间距
     * @param columnSpace
     */
    public void setColumnSpace(int columnSpace) {
        mColumnSpace = columnSpace;
    }

    /**
     * 涉及边长的属性更改后必须调用这个方法重新计算,调用一次commit可以进行多次属性设置，并且只计算一次边长
     */
    private void calculateBoundRect() {
        if (mContent == null) {
            Log.e(TAG, "have no content in TextWaterMark");
            return;
        }

        // Size and typeface are applied before the font metrics are read, because the metrics and
        // the measured widths depend on both.
        mPaint.setTextSize(mFontSize);

        if (mFontName != null) {
            // If the name is not found, the paint keeps its current typeface.
            Typeface typeface = TypefaceManager.getsInstance().findByName(mFontName);
            if (typeface != null) {
                mPaint.setTypeface(typeface);
            }
        }

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float unitHeigth = fm.bottom - fm.top;// 文字单位高度
        // Horizontal: the width is the widest line including its column gaps, and the height
        // stacks the lines. Two lines with unit height 50 and line space 10 give 50 * 2 + 10 =
        // 110.
        if (mDirection == 0) { // 横向
            float maxWidth = 0.0f;
            for (int i = 0; i < splitContent.length; i++) {
                float lineWidth = mPaint.measureText(splitContent[i]) + (mColumnSpace * (splitContent[i].length() - 1));
                if (maxWidth < lineWidth) {
                    maxWidth = lineWidth;
                }
            }

            mWidth = maxWidth;
            mHeight = unitHeigth * splitContent.length + mLineSpace * (splitContent.length - 1);

        } else { // 竖向
            // Vertical: the height follows the character count of the longest line. The width adds
            // up each column's widest glyph plus the line gaps. Lines ab and c give a height of 2
            // * unit + column space.
            int maxLineLength = 0;
            for (int i = 0; i < splitContent.length; i++) {
                if (maxLineLength < splitContent[i].length()) {
                    maxLineLength = splitContent[i].length();
                }
            }
            mHeight = unitHeigth * maxLineLength + mColumnSpace * (maxLineLength - 1);
            mWidth = calculateVerticalTextWidth(splitContent.length - 1) + mLineSpace
                    * (splitContent.length - 1);
        }
    }

    public void commit() {
        // Call after changing content, font, size, spacing or direction. Several changes can share
        // one call.
        calculateBoundRect();
    }

    @Override
    protected Object clone() {
        // The font name and content get new String objects. Every other field is whatever Mark's
        // clone produces.
        TextMark mark = (TextMark) super.clone();
        mark.mFontName = mFontName == null ? null : new String(mFontName);
        mark.mContent = mContent == null ? null : new String(mContent);
        return mark;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Color is set before alpha because setColor also replaces the paint's alpha. mAlpha is
        // scaled to 0-255, so 0.5 becomes 127.
        mPaint.setColor(mTextColor);
        // The shadow is offset 5 px along the reading direction. It is cleared explicitly
        // otherwise because the same paint is reused from one draw to the next.
        if (mShadow) {
            if (mDirection == 0) {
                mPaint.setShadowLayer(3.0f, 5.0f, 0, 0xff888888);
            } else {
                mPaint.setShadowLayer(3.0f, 0, 5.0f, 0xff888888);
            }
        } else {
            mPaint.setShadowLayer(0, 0, 0, 0);
        }

        if (mFontName != null) {
            Typeface typeface = TypefaceManager.getsInstance().findByName(mFontName);
            if (typeface != null) {
                mPaint.setTypeface(typeface);
            }
        }

        mPaint.setAlpha((int) (mAlpha * 255));
        mPaint.setTextSize(mFontSize);

        if (mDirection == 0) {
            drawHorizonText(canvas);
        } else {
            drawVerticalText(canvas);
        }
    }


    /**
     * 横向，行、列之间都可设置间距
     * @param canvas
     */
    private void drawHorizonText(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();

        for (int j = 0; j < splitContent.length; j++) {

            float y = j * (fm.bottom - fm.top + mLineSpace);

            for (int i = 0; i < splitContent[j].length(); i++) {

                // x is the right edge of character i: the prefix width through it plus the column
                // gaps before it. For AB with widths 10 and 12 and column space 2, A gets 10 and B
                // gets 2 + 22 = 24.
                float x = (i * mColumnSpace) + mPaint.measureText(splitContent[j], 0, i + 1);

                float[] xy = { x, y };

                // The local point goes through the mark's matrix into canvas coordinates. Scale
                // and rotation pivot on that point, so each glyph turns in place. Save and restore
                // keep one glyph's transform from reaching the next.
                mMatrix.mapPoints(xy);

                canvas.save();
                canvas.scale(mZoomFactor, mZoomFactor, xy[0], xy[1]);
                canvas.rotate(mAngle, xy[0], xy[1]);
                // Subtracting fm.top, which is negative, lowers the baseline so that the top of
                // the glyph sits at y.
                canvas.drawText(splitContent[j], i, i + 1,
                        xy[0] - (mPaint.measureText(splitContent[j], i, i + 1) / 2), xy[1] - fm.top, mPaint);

                canvas.restore();

            }
        }
    }

    /**
     * 竖向，前 maxColumn + 1 行各自最宽字符的宽度之和
     * @param maxColumn
     * @return float
     */
    private float calculateVerticalTextWidth(int maxColumn) {
        // Called with the last line index, so it sums the widest glyph of every line; empty lines
        // add nothing.
        float v = 0f;
        for (int i = 0; i <= maxColumn; i++) {
            if (splitContent[i].length() > 0) {
                v += getItemMaxWidth(splitContent[i]);
            }
        }
        return v;
    }

    /**
     * 竖向，从最后一行起 maxColumn + 1 行各自最宽字符的宽度之和
     *
     * @param maxColumn
     * @return float
     */
    private float calculateVerticalX(int maxColumn) {
        float v = 0f;
        int index = splitContent.length - 1;
        // With widest glyphs 20, 30 and 25 on three lines, maxColumn 2 gives 75, 1 gives 55 and 0
        // gives 25: the sum over the last maxColumn + 1 lines.
        for (int i = maxColumn; i >= 0; i--) {
            if (splitContent[index].length() > 0) {
                v += getItemMaxWidth(splitContent[index]);
            }
            index--;
        }
        return v;
    }

    /**
     * 查找单行文本中的最宽字符
     *
     * @param content
     * @return float
     */
    private float getItemMaxWidth(String content) {
        float width = 0f;
        for (int k = 0; k < content.length(); k++) {
            float w = mPaint.measureText(content, k, k + 1);
            if (w > width) {
                width = w;
            }
        }
        return width;
    }

    /**
     * 竖向，列：行数
     * @param canvas
     */
    private void drawVerticalText(Canvas canvas) {

        Paint.FontMetrics fm = mPaint.getFontMetrics();

        for (int j = 0; j < splitContent.length; j++) {

            // An empty line draws nothing, but it still keeps its column slot, because x comes
            // from the line's index.
            if (splitContent[j] == null || splitContent[j].length() <= 0) {
                continue;
            }

            int index = splitContent.length - 1 - j;
            float x = calculateVerticalX(index) + index * mLineSpace;

            for (int i = 0; i < splitContent[j].length(); i++) {

                float y = i * (fm.bottom - fm.top + mColumnSpace);

                float[] xy = { x, y };

                mMatrix.mapPoints(xy);

                canvas.save();
                canvas.scale(mZoomFactor, mZoomFactor, xy[0], xy[1]);
                canvas.rotate(mAngle, xy[0], xy[1]);

                canvas.drawText(splitContent[j], i, i + 1,
                        xy[0] - (mPaint.measureText(splitContent[j], i, i + 1) / 2), xy[1] - fm.top, mPaint);
                canvas.restore();
            }
        }
    }
}
