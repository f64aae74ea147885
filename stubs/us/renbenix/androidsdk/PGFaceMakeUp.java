// Stand-in for the native GPU renderer (us.renbenix.androidsdk), which is not rebuilt here.
package us.renbenix.androidsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Face makeup: keeps the landmarks, textures and strengths it is given. Drawing leaves the image
 * as it is; the file forms write the input to the output as JPEG.
 */
public class PGFaceMakeUp {

    private List mLeftEye;

    private List mRightEye;

    private List mMouth;

    // Per layer (black eye, nose shadow, nose light): texture path, six anchors, strength.
    private final Map<String, Object[]> mLayers = new HashMap<String, Object[]>();

    private float mBigEye;

    private final List<float[]> mAcne = new ArrayList<float[]>();

    public void initFaceMakeUp(List leftEye, List rightEye, List mouth) {
        mLeftEye = leftEye;
        mRightEye = rightEye;
        mMouth = mouth;
    }

    public void setBlackEye(String texture, PGMakeUpPoint p1, PGMakeUpPoint p2, PGMakeUpPoint p3,
                            PGMakeUpPoint p4, PGMakeUpPoint p5, PGMakeUpPoint p6, float strength) {
        mLayers.put("blackEye", new Object[]{texture, new PGMakeUpPoint[]{p1, p2, p3, p4, p5, p6}, strength});
    }

    public void setNoseShadow(String texture, PGMakeUpPoint p1, PGMakeUpPoint p2, PGMakeUpPoint p3,
                              PGMakeUpPoint p4, PGMakeUpPoint p5, PGMakeUpPoint p6, float strength) {
        mLayers.put("noseShadow", new Object[]{texture, new PGMakeUpPoint[]{p1, p2, p3, p4, p5, p6}, strength});
    }

    public void setNoseLightShadow(String texture, PGMakeUpPoint p1, PGMakeUpPoint p2, PGMakeUpPoint p3,
                                   PGMakeUpPoint p4, PGMakeUpPoint p5, PGMakeUpPoint p6, float strength) {
        mLayers.put("noseLight", new Object[]{texture, new PGMakeUpPoint[]{p1, p2, p3, p4, p5, p6}, strength});
    }

    public void setBigEye(float strength) {
        mBigEye = strength;
    }

    public void setAncePosition(float x, float y, float radius) {
        mAcne.add(new float[]{x, y, radius});
    }

    public void drawMakeUp(Bitmap bitmap) {
    }

    public void cleanFaceAnce(Bitmap bitmap) {
    }

    public boolean drawMakeUp(String in, String out, int quality) {
        return PGRendererMethod.write(BitmapFactory.decodeFile(in), Bitmap.CompressFormat.JPEG, quality, out);
    }

    public boolean drawMakeUpWithCleanAnce(String in, String out, int quality) {
        return drawMakeUp(in, out, quality);
    }

    public void cleanAction() {
        mLeftEye = null;
        mRightEye = null;
        mMouth = null;
        mLayers.clear();
        mBigEye = 0;
        mAcne.clear();
    }

    /**
     * A point in image pixels; toString gives "x,y".
     */
    public static class PGMakeUpPoint {

        private float mX;

        private float mY;

        public PGMakeUpPoint() {
        }

        public PGMakeUpPoint(float x, float y) {
            setXY(x, y);
        }

        public void setXY(float x, float y) {
            mX = x;
            mY = y;
        }

        public float getX() {
            return mX;
        }

        public float getY() {
            return mY;
        }

        @Override
        public String toString() {
            return mX + "," + mY;
        }
    }
}
