/*
 * Stands in for the Canvas under Robolectric and records each path and text draw in canvas
 * coordinates. The legacy shadow draws no pixels and keeps no transform, so this class keeps its
 * own matrix. Save calls push a copy of the matrix, restore pops it back, and the transform calls
 * change it. Each draw maps its geometry through the current matrix and appends one entry to
 * mCalls, which tests read back in draw order.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A Canvas shadow for @Config(shadows = ...): records drawn paths and glyphs in canvas coordinates,
 * tracking the transform itself, since the legacy canvas keeps none and draws no pixels.
 */
@Implements(Canvas.class)
public class RecordingCanvas extends ShadowLegacyCanvas {

    /** The canvas made last. */
    public static RecordingCanvas sLast;

    /**
     * A path gives {mapped bounds, colour hex}; text gives {substring, x, y, colour hex,
     * typeface}.
     */
    public final List<Object[]> mCalls = new ArrayList<>();
    /**
     * Current transform, replaced wholesale by restore.
     */
    private Matrix mMatrix = new Matrix();
    private final ArrayDeque<Matrix> mStack = new ArrayDeque<>();

    @Implementation
    @Override
    protected void __constructor__(Bitmap bitmap) {
        super.__constructor__(bitmap);
        // Lets a test reach the shadow of a canvas made inside code it cannot hold a reference to.
        sLast = this;
    }

    /**
     * Stores a copy, so later changes to mMatrix leave the saved one intact; returns the depth
     * after the push, e.g. 1 for the first save.
     */
    private int push() {
        mStack.push(new Matrix(mMatrix));
        return mStack.size();
    }

    @Implementation @Override protected int save() { return push(); }
    @Implementation protected int save(int flags) { return push(); }
    @Implementation protected int saveLayerAlpha(RectF r, int a, int f) { return push(); }
    @Implementation protected int saveLayerAlpha(float l, float t, float r, float b, int a, int f) { return push(); }
    /**
     * ArrayDeque.pop throws NoSuchElementException if restore comes without a matching save.
     */
    @Implementation @Override protected void restore() { mMatrix = mStack.pop(); }
    /**
     * Pre-concatenation makes later transforms act first on drawn coordinates, as a nested Android
     * canvas transform does.
     */
    @Implementation protected void concat(Matrix m) { mMatrix.preConcat(m); }
    @Implementation @Override protected void translate(float x, float y) { mMatrix.preTranslate(x, y); }
    @Implementation @Override protected void scale(float x, float y) { mMatrix.preScale(x, y); }
    @Implementation @Override protected void scale(float x, float y, float px, float py) { mMatrix.preScale(x, y, px, py); }
    @Implementation protected void rotate(float d) { mMatrix.preRotate(d); }
    @Implementation protected void getMatrix(Matrix m) { m.set(mMatrix); }
    @Implementation protected void setMatrix(Matrix m) { mMatrix.set(m); }

    @Implementation
    @Override
    protected void drawPath(Path path, Paint paint) {
        RectF r = new RectF();
        // Exact bounds of the path, which mapRect then turns into the axis-aligned box of the
        // transformed rectangle.
        path.computeBounds(r, true);
        mMatrix.mapRect(r);
        // Colour 0xff1e88e5 records as "ff1e88e5", alpha included.
        mCalls.add(new Object[] {r, Integer.toHexString(paint.getColor())});
    }

    @Implementation
    @Override
    protected void drawText(String text, int start, int end, float x, float y, Paint paint) {
        float[] xy = {x, y};
        // Only the anchor point is mapped; the glyph extent is not recorded.
        mMatrix.mapPoints(xy);
        mCalls.add(new Object[] {text.substring(start, end), xy[0], xy[1],
                Integer.toHexString(paint.getColor()), paint.getTypeface()});
    }
}
