/*
 * Maps a point through quarter turns for callers working on a rotated picture.
 */
package us.renbenix.edit.sdk.core.utils;

import android.graphics.Point;

public class PGSDKUtils {

    /**
     * The point (x, y) of an imageWidth x imageHeight image, in that image turned clockwise by
     * degrees (0, 90, 180 or 270).
     */
    public static Point rotatePoint(float x, float y, int imageWidth, int imageHeight, int degrees) {
        // Negative angles are normalised first, so -90 becomes 270. Angles that are not quarter
        // turns fall to the default and leave the point as it is.
        switch ((degrees % 360 + 360) % 360) {
            case 90:
                // Example: in a 100 x 50 image, point (10, 5) turned 90° lands at (45, 10), since
                // the turned image is 50 wide.
                return new Point(Math.round(imageHeight - y), Math.round(x));
            case 180:
                return new Point(Math.round(imageWidth - x), Math.round(imageHeight - y));
            case 270:
                return new Point(Math.round(y), Math.round(imageWidth - x));
            default:
                return new Point(Math.round(x), Math.round(y));
        }
    }
}
