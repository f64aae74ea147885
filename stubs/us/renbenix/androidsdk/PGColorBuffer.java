// Stand-in for the native GPU renderer (us.renbenix.androidsdk), which is not rebuilt here.
package us.renbenix.androidsdk;

/**
 * An image as ARGB ints, row by row.
 */
public class PGColorBuffer {

    private final int[] mColorBuffer;

    private final int mImageWidth;

    private final int mImageHeight;

    public PGColorBuffer(int[] colorBuffer, int imageWidth, int imageHeight) {
        mColorBuffer = colorBuffer;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    public int[] getColorBuffer() {
        return mColorBuffer;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }
}
