/*
 * The constructor takes the three landmarks and setThinFaceLevel the level; execCalc then reads
 * them all and builds the parameter string. The level is 0 until set, which puts each target on
 * its cheek.
 */
package us.renbenix.edit.sdk.core.utils;

/**
 * Works out the face-lift warp from the eye and mouth landmarks. Each cheek lies one eye distance
 * out from the face's middle line, along the eye line, three quarters of the way down from the
 * eyes to the mouth; the warp pulls it towards the middle line by thinLevel / 100 of the eye
 * distance, within a radius of one eye distance. Values are in the landmarks' own units.
 */
public class PGThinFaceAnalyzer {

    public static class PointType {
        public double x;
        public double y;
    }

    private PointType mLeftEye;
    private PointType mRightEye;
    private PointType mMouth;
    /**
     * A percentage: 0 leaves the cheeks where they are, and 100 moves both targets onto the middle
     * line.
     */
    private float mThinFaceLevel;

    public PGThinFaceAnalyzer(PointType leftEye, PointType rightEye, PointType mouth) {
        mLeftEye = leftEye;
        mRightEye = rightEye;
        mMouth = mouth;
    }

    public void setThinFaceLevel(float thinFaceLevel) {
        mThinFaceLevel = thinFaceLevel;
    }

    /**
     * The parameters that follow "Portrait_FaceLift;", e.g. "leftCheek=30.0, 70.0;leftTarget=36.0,
     * 70.0;rightCheek=70.0, 70.0;rightTarget=64.0, 70.0;radius=20.0".
     */
    public String execCalc() {
        double eyeX = (mLeftEye.x + mRightEye.x) / 2;
        double eyeY = (mLeftEye.y + mRightEye.y) / 2;
        // From the eyes' middle to the left eye: half the eye distance
        double halfX = mLeftEye.x - eyeX;
        double halfY = mLeftEye.y - eyeY;
        double midX = eyeX + (mMouth.x - eyeX) * 0.75;
        double midY = eyeY + (mMouth.y - eyeY) * 0.75;
        double keep = 1 - mThinFaceLevel / 100.0;
        // Example: eyes at (40, 40) and (60, 40), mouth at (50, 80), level 30. The half vector is
        // (-10, 0), the middle point (50, 70) and keep 0.7, which gives exactly the string in the
        // doc comment above. The left cheek lies on the left eye's side.
        return "leftCheek=" + point(midX + 2 * halfX, midY + 2 * halfY)
                + ";leftTarget=" + point(midX + 2 * halfX * keep, midY + 2 * halfY * keep)
                + ";rightCheek=" + point(midX - 2 * halfX, midY - 2 * halfY)
                + ";rightTarget=" + point(midX - 2 * halfX * keep, midY - 2 * halfY * keep)
                + ";radius=" + (float) (2 * Math.hypot(halfX, halfY));
    }

    private static String point(double x, double y) {
        return (float) x + ", " + (float) y;
    }
}
