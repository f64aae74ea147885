// Stand-in for the native GPU renderer (us.renbenix.androidsdk), which is not rebuilt here.
package us.renbenix.androidsdk;

import android.content.Context;

/**
 * Off-screen renderer: runs each method on the calling thread against its own engine. The key and
 * licence are taken as given.
 */
public class PGImageSDK {

    private final PGRendererMethod.Engine mEngine = new PGRendererMethod.Engine(null);

    private final PGFaceMakeUp mMakeUp = new PGFaceMakeUp();

    public PGImageSDK(Context context, String key, byte[] licence) {
    }

    public void renderAction(PGRendererMethod method) {
        mEngine.run(method);
    }

    public void destroySDK() {
        mEngine.destroy();
    }

    public boolean isDestroy() {
        return mEngine.mDestroyed;
    }

    public PGFaceMakeUp getMakeUp() {
        return mMakeUp;
    }

    /**
     * Mean R, G, B over [left, right) x [top, bottom) of a byte image of the given row width, 4
     * bytes a pixel when alphaFlag is 0, else 3.
     */
    public double[] getBenchmarkSkinColor(byte[] buf, int count, int startIndex, int left, int top,
                                          int right, int bottom, int width, int alphaFlag) {
        int bytes = alphaFlag == 0 ? 4 : 3;
        double[] mean = new double[3];
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int i = startIndex + (y * width + x) * bytes;
                for (int c = 0; c < 3; c++) {
                    mean[c] += buf[i + c] & 0xff;
                }
                n++;
            }
        }
        for (int c = 0; n > 0 && c < 3; c++) {
            mean[c] /= n;
        }
        return mean;
    }

    /**
     * Mean luma (0-255) over the same region.
     */
    public float getSkinAverageBrightness(byte[] buf, int count, int startIndex, int left, int top,
                                          int right, int bottom, int width, int alphaFlag) {
        double[] rgb = getBenchmarkSkinColor(buf, count, startIndex, left, top, right, bottom, width, alphaFlag);
        return (float) (0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2]);
    }
}
