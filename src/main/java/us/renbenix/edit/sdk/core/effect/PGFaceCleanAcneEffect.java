/*
 * Collects acne spots as x, y and radius triples for face cleaning. It builds no render or make
 * command and writes no JSON, so its data is reached only through getAcnePoints.
 */
package us.renbenix.edit.sdk.core.effect;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * Holds the acne spots to clean; like the other face effects it is applied by faceMakeUp, so all
 * builders return null and nothing is serialised.
 */
public class PGFaceCleanAcneEffect extends PGAbsEffect {

    /**
     * Immutable once built; points keep the order in which they were added.
     */
    public static class PGFaceAcnePoint {

        private int mX;
        private int mY;
        private int mRadius;

        public PGFaceAcnePoint(int x, int y, int radius) {
            mX = x;
            mY = y;
            mRadius = radius;
        }

        public int getX() {
            return mX;
        }

        public int getY() {
            return mY;
        }

        public int getRadius() {
            return mRadius;
        }
    }

    private List<PGFaceAcnePoint> mAcnePoints = new ArrayList<PGFaceAcnePoint>();

    public PGFaceCleanAcneEffect() {
        mEffectKey = "C360_Face_Clean_Acne";
    }

    /**
     * Hands out the live list, so a caller's edits change this effect's points.
     */
    public List<PGFaceAcnePoint> getAcnePoints() {
        return mAcnePoints;
    }

    public void addAcnePoint(int x, int y, int radius) {
        mAcnePoints.add(new PGFaceAcnePoint(x, y, radius));
    }

    @Override
    public PGEft buildRenderEft() {
        return null;
    }

    @Override
    public PGEft buildMakeEft() {
        return null;
    }

    @Override
    public String buildParamJson() {
        return null;
    }

    /**
     * Ignores its input, so restoring from JSON leaves the points as they are.
     */
    @Override
    public void parseParamJson(String jsonParam) {

    }
}
