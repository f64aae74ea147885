/*
 * Exercises the edit views under Robolectric: the crop view's ratio modes and corner drags, and
 * the rotate view's animated turns and mirrors. It also covers the tilt-shift view's drag, pinch
 * and twist gestures, the tilt-shift seek bar's snapping to tags, and the auto-hide text's timing.
 * Touch input comes from ev, which builds multi-pointer events. Drawing is checked through
 * Recorder, a Canvas that logs each rectangle, circle and bitmap by its mapped bounds and colour.
 * Time-based behaviour moves forward by idling the main looper for fixed amounts.
 */
package us.renbenix.edit.sdk.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PGEditViewsTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /** An event with one pointer per (x, y) pair. */
    private static MotionEvent ev(int action, float... xy) {
        // Pointer ids run from 0 in the order of the pairs, and an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0, precision is 1 on both axes, and there are no meta
        // state, buttons, device, edges, source or flags.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void touch(View v, MotionEvent... events) {
        for (MotionEvent e : events) {
            // Events go through dispatchTouchEvent in order, so the view sees the whole down, move
            // and up sequence.
            v.dispatchTouchEvent(e);
        }
    }

    /**
     * Records each shape a view's onDraw draws: its bounds in view pixels, after the canvas's
     * turns, and its paint colour (circles by their bounds, a bitmap by where it lands and its
     * centre pixel).
     */
    private static class Recorder extends Canvas {
        final List<String> calls = new ArrayList<>();
        /**
         * A separate matrix follows only save, restore, translate and rotate, the transforms
         * overridden here. Any other transform a view applies would not show in the logged bounds.
         */
        private final Matrix mMatrix = new Matrix();
        private final ArrayDeque<Matrix> mSaved = new ArrayDeque<>();

        public int save() {
            // A copy is pushed so that later changes to mMatrix leave the saved state alone, and
            // restore pops states in reverse order.
            mSaved.push(new Matrix(mMatrix));
            return mSaved.size();
        }

        public void restore() {
            mMatrix.set(mSaved.pop());
        }

        public void translate(float dx, float dy) {
            // Pre-concatenation makes each new transform act on coordinates before the earlier
            // ones, as canvas calls do for later drawing.
            mMatrix.preTranslate(dx, dy);
        }

        public void rotate(float degrees) {
            mMatrix.preRotate(degrees);
        }

        private void add(String what, RectF r, int color) {
            // mapRect yields the axis-aligned bounds of the transformed shape, so a turned band is
            // logged by its bounding box.
            mMatrix.mapRect(r);
            // Rounded ints and the colour as eight hex digits, alpha first, make the strings
            // compare exactly.
            calls.add(String.format("%s %d,%d,%d,%d %08x", what, Math.round(r.left), Math.round(r.top),
                    Math.round(r.right), Math.round(r.bottom), color));
        }

        public void drawRect(Rect r, Paint p) {
            add("rect", new RectF(r), p.getColor());
        }

        public void drawCircle(float x, float y, float radius, Paint p) {
            add("circle", new RectF(x - radius, y - radius, x + radius, y + radius), p.getColor());
        }

        public void drawBitmap(Bitmap b, float x, float y, Paint p) {
            // A bitmap is logged by its centre pixel rather than by the paint's colour.
            add("bitmap", new RectF(x, y, x + b.getWidth(), y + b.getHeight()),
                    b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        }
    }

    private static List<String> draw(View v) {
        Recorder canvas = new Recorder();
        // View.draw runs onDraw against the recorder, and only calls that reach the overridden
        // methods are listed.
        v.draw(canvas);
        return canvas.calls;
    }

    @Test
    public void cropBoxesKeepTheirRatioInsideThePhotoAndDraw() {
        PGEditCropView v = new PGEditCropView(mContext);
        DisplayMetrics dm = new DisplayMetrics();
        dm.density = 2;
        // Photo 1000 x 800 at (40, 200) in a 1080 x 1200 view.
        v.setWidthHeight(1080, 1200, 1000, 800, dm);
        Runnable[] modes = {v::showCrop11, v::showCrop23, v::showCrop32, v::showCrop34, v::showCrop43,
                v::showCrop169, v::showCrop916, v::showCrop618Vertical, v::showCrop618Horizontal};
        float[] ratios = {1, 1.5f, 0.67f, 1.34f, 0.75f, 0.5625f, 1.78f, 1.618f, 0.618f};
        for (int i = 0; i < modes.length; i++) {
            modes[i].run();
            RectF r = v.getCropRectF();
            assertTrue(r.toString(), r.left >= 0 && r.top >= 0 && r.right <= 1 && r.bottom <= 1);
            // The rect is in 0..1 fractions of the photo, so scaling its sides back by 1000 and
            // 800 gives the height-to-width ratio in photo pixels. For example, 2:3 checks as 1.5.
            assertEquals(ratios[i], r.height() * 800 / (r.width() * 1000), 0.01f);
        }

        // 1:1 box is 180..900 x 240..960; drag its bottom-right corner 100 px left.
        v.showCrop11();
        touch(v, ev(MotionEvent.ACTION_DOWN, 900, 960), ev(MotionEvent.ACTION_MOVE, 800, 960),
                ev(MotionEvent.ACTION_UP, 800, 960));
        // The fractions are 0.14 = (180 - 40) / 1000, 0.05 = (240 - 200) / 800, 0.76 = (800 - 40)
        // / 1000 and 0.825 = (860 - 200) / 800. The bottom rose by 100 as well, keeping 1:1.
        assertEquals(new RectF(0.14f, 0.05f, 0.76f, 0.825f), v.getCropRectF());
        // The box is now 180..800 x 240..860: a half-dark mask around it, a white frame, and the
        // 42 px white handles centred on its corners.
        assertEquals(Arrays.asList("rect 0,0,1080,240 80000000", "rect 0,860,1080,1200 80000000",
                "rect 0,240,180,860 80000000", "rect 800,240,1080,860 80000000",
                "rect 180,240,800,860 ffffffff", "bitmap 159,219,201,261 ffffffff",
                "bitmap 159,839,201,881 ffffffff", "bitmap 779,219,821,261 ffffffff",
                "bitmap 779,839,821,881 ffffffff"), draw(v).subList(0, 9));
        // 2:3 box 300..780 x 240..960, 40 px above the photo's bottom: a fast 300 px drag of its
        // bottom-left corner grows it only to that bottom.
        v.showCrop23();
        touch(v, ev(MotionEvent.ACTION_DOWN, 300, 960), ev(MotionEvent.ACTION_MOVE, 0, 960),
                ev(MotionEvent.ACTION_UP, 0, 960));
        // Growth stops at the photo's bottom, 1000, giving a height of 760. At 1.5 the width is
        // then about 507, so the left edge moves to about 273, that is (273 - 40) / 1000 = 0.233,
        // while the right edge stays at 780.
        assertEquals(new RectF(0.233f, 0.05f, 0.74f, 1), v.getCropRectF());

        // Free mode: the whole photo; the top side and a corner move on their own.
        v.showCropFree();
        touch(v, ev(MotionEvent.ACTION_DOWN, 540, 200), ev(MotionEvent.ACTION_MOVE, 540, 300),
                ev(MotionEvent.ACTION_UP, 540, 300));
        touch(v, ev(MotionEvent.ACTION_DOWN, 1040, 1000), ev(MotionEvent.ACTION_MOVE, 900, 950),
                ev(MotionEvent.ACTION_UP, 900, 950));
        // The top moves to 300, giving 100 / 800 = 0.125. The corner moves to (900, 950), giving
        // (900 - 40) / 1000 = 0.86 and (950 - 200) / 800 = 0.9375.
        assertEquals(new RectF(0, 0.125f, 0.86f, 0.9375f), v.getCropRectF());
    }

    @Test
    public void rotateAndMirrorAfterTheirAnimations() {
        PGEditRotateView v = new PGEditRotateView(mContext);
        v.init(200, 100, 400, 300);
        v.rotateRight();
        v.rotateRight(); // ignored while the first one runs
        // 400 ms of looper time lets the turn finish. The second rotateRight came while it ran, so
        // the angle is 90, not 180.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(90, v.getRamib().getRotate());
        assertEquals(90f, v.getRotation(), 0);
        // Turned, the image is 100 x 200, and 300 / 200 limits the scale to 1.5.
        assertEquals(1.5f, v.getScaleX(), 0); // 200 x 100 turned to fit 400 x 300
        v.rotateLeft();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(0, v.getRamib().getRotate());
        v.rotateX();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(v.getRamib().isMirrorX());
        assertEquals(180f, v.getRotationY(), 0);
        // Both mirrors together are a half turn.
        v.rotateY();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse(v.getRamib().isMirrorX() || v.getRamib().isMirrorY());
        assertEquals(180, v.getRamib().getRotate());
        // Without animation the rotate changes from 180 to 270 at once, with no looper idling.
        v.rotateRightNoWithAnimation();
        assertEquals(270, v.getRamib().getRotate());
    }

    @Test
    public void tiltShiftGesturesMoveScaleTurnAndDraw() {
        final List<String> calls = new ArrayList<>();
        PGEditTiltShiftView.TiltShiftViewListener listener = new PGEditTiltShiftView.TiltShiftViewListener() {
            public void move(float[]... values) {
                calls.add("move " + Arrays.deepToString(values));
            }

            public void stop(float[]... values) {
                calls.add("stop " + Arrays.deepToString(values));
            }
        };
        PGEditTiltShiftView v = new PGEditTiltShiftView(mContext);
        v.setTilfShiftViewListener(listener);
        // Photo 300 x 400 at (50, 0), diagonal 500.
        v.setWidthHeight(400, 400, 300, 400);
        float[] circle = {0.5f, 0.5f, 0.02f, 0.18f};
        v.initCircleTiltShift(circle);
        // Inner circle of radius 10 and outer of 90 about (200, 200).
        assertEquals(Arrays.asList("circle 190,190,210,210 7f000000", "circle 110,110,290,290 3f000000"),
                draw(v));

        calls.clear();
        touch(v, ev(MotionEvent.ACTION_DOWN, 100, 100), ev(MotionEvent.ACTION_MOVE, 130, 140),
                ev(MotionEvent.ACTION_UP, 130, 140));
        // A drag of (30, 40) moves the centre by 30 / 300 and 40 / 400, from 0.5 to 0.6 on both
        // axes.
        assertEquals(0.6f, circle[0], 1e-4f);
        assertEquals(0.6f, circle[1], 1e-4f);
        assertEquals(Arrays.asList("move [[0.6, 0.6, 0.02, 0.18]]", "stop [[0.6, 0.6, 0.02, 0.18]]"),
                calls);
        // Spreading the fingers by 100 px adds 100 / 1000 to the outer ratio.
        touch(v, ev(MotionEvent.ACTION_DOWN, 100, 100), ev(MotionEvent.ACTION_POINTER_2_DOWN, 100, 100, 200, 100),
                ev(MotionEvent.ACTION_MOVE, 100, 100, 300, 100), ev(MotionEvent.ACTION_UP, 100, 100));
        assertEquals(0.28f, circle[3], 1e-4f);
        // The inner ratio keeps its 1:9 share of the outer (0.02 to 0.18), so it becomes 0.28 / 9.
        assertEquals(0.28f / 9, circle[2], 1e-4f);

        // Line through (125, 200) at 90 degrees: the bands stand upright about x = 125.
        float[] point = {0.25f, 0.5f};
        float[] line = {90, 0.02f, 0.18f};
        v.initLineTiltShift(point, line);
        // x = 50 + 0.25 x 300 = 125, and the half-widths 0.02 x 500 = 10 and 0.18 x 500 = 90 give
        // bands from 115 to 135 and from 35 to 215.
        assertEquals(Arrays.asList("rect 115,-325,135,875 7f000000", "rect 35,-325,215,875 3f000000"),
                draw(v));
        calls.clear();
        // A twist of atan(10 / 200) turns the line by about 2.86 degrees.
        touch(v, ev(MotionEvent.ACTION_DOWN, 100, 200), ev(MotionEvent.ACTION_POINTER_2_DOWN, 100, 200, 300, 200),
                ev(MotionEvent.ACTION_MOVE, 100, 200, 300, 200), ev(MotionEvent.ACTION_MOVE, 100, 200, 300, 210),
                ev(MotionEvent.ACTION_UP, 100, 200));
        assertEquals(92.86f, line[0], 0.01f);
        assertEquals(3, calls.size());
        // The third call is the stop on up, carrying the point and the turned line.
        assertTrue(calls.get(2).startsWith("stop [[0.25, 0.5], [92.8"));
        touch(v, ev(MotionEvent.ACTION_DOWN, 100, 100), ev(MotionEvent.ACTION_MOVE, 130, 140),
                ev(MotionEvent.ACTION_UP, 130, 140));
        // The same (30, 40) drag moves the line's point by 0.1 on each axis.
        assertEquals(0.35f, point[0], 1e-4f);
        assertEquals(0.6f, point[1], 1e-4f);
        // Two twists from 269.5 degrees turn on past 270.
        line[0] = 269.5f;
        touch(v, ev(MotionEvent.ACTION_DOWN, 100, 200), ev(MotionEvent.ACTION_POINTER_2_DOWN, 100, 200, 300, 200),
                ev(MotionEvent.ACTION_MOVE, 100, 200, 300, 200), ev(MotionEvent.ACTION_MOVE, 100, 200, 300, 210),
                ev(MotionEvent.ACTION_MOVE, 100, 200, 300, 220), ev(MotionEvent.ACTION_UP, 100, 200));
        // The total twist is atan(20 / 200), about 5.71 degrees, so 269.5 becomes about 275.2.
        assertEquals(275.2f, line[0], 0.05f);

        v.clearTiltShift();
        // After clearTiltShift the view draws nothing at all.
        assertTrue(draw(v).isEmpty());
    }

    @Test
    public void seekBarSnapsToTheNearestTag() {
        final List<String> calls = new ArrayList<>();
        PGEditTiltShiftSeekBar bar = new PGEditTiltShiftSeekBar(mContext, null);
        bar.setTags(new String[]{"F1.4", "F2", "F4"});
        BitmapDrawable thumb = new BitmapDrawable(mContext.getResources(),
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        bar.setOnSeekChangeListener(new PGEditTiltShiftOnSeekChangeListener() {
            public void onSeekChanged(String tag, int index) {
                calls.add("changed " + tag + " " + index);
            }

            public void onSeekStopped(String tag, int index) {
                calls.add("stopped " + tag + " " + index);
            }
        });
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        // Measured and laid out at 300 x 150; the tag centres and dot positions checked below
        // follow from that size.
        bar.layout(0, 0, 300, 150);
        draw(bar); // no thumb yet
        bar.setThumbDrawable(thumb);
        draw(bar); // tags centred at 50, 150 and 250
        // The thumb starts over the first tag.
        assertEquals(50, thumb.getBounds().centerX());

        // A tap at 230 snaps to F4, and the thumb scrolls there.
        touch(bar, ev(MotionEvent.ACTION_DOWN, 230, 120), ev(MotionEvent.ACTION_UP, 230, 120));
        assertEquals(Arrays.asList("changed F4 2", "stopped F4 2"), calls);
        // 500 ms lets the scroll run out; the bar picks up its position when it next draws.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        draw(bar); // takes the scroll's end
        draw(bar);
        assertEquals(250, thumb.getBounds().centerX());

        // A drag from 250 to 140 passes F4 and stops at F2.
        calls.clear();
        touch(bar, ev(MotionEvent.ACTION_DOWN, 250, 120), ev(MotionEvent.ACTION_MOVE, 200, 120),
                ev(MotionEvent.ACTION_MOVE, 140, 120), ev(MotionEvent.ACTION_UP, 140, 120));
        // The up ends with a change and then a stop for the same tag, F2.
        assertEquals(Arrays.asList("changed F4 2", "changed F2 1", "changed F2 1", "stopped F2 1"), calls);
        // A tap at 190, between F2 and F4, snaps to the nearer F2.
        calls.clear();
        // 190 is 40 px from F2's 150 and 60 px from F4's 250.
        touch(bar, ev(MotionEvent.ACTION_DOWN, 190, 120), ev(MotionEvent.ACTION_UP, 190, 120));
        assertEquals(Arrays.asList("changed F2 1", "stopped F2 1"), calls);

        // The selected tag's dot (about (x, 75)) is yellow, the others grey: setPosition picks F4,
        // reset goes back to the first tag.
        bar.setPosition("F4");
        assertEquals(Arrays.asList("circle 42,67,58,83 ff596268", "circle 142,67,158,83 ff596268",
                "circle 242,67,258,83 ffffe049"), draw(bar).subList(0, 3));
        bar.reset();
        assertEquals(Arrays.asList("circle 42,67,58,83 ffffe049", "circle 142,67,158,83 ff596268",
                "circle 242,67,258,83 ff596268"), draw(bar).subList(0, 3));
        // After reset the thumb sits over the first tag at 50 again.
        assertEquals(50, thumb.getBounds().centerX());
    }

    // Instrumenting the view lets its System.currentTimeMillis follow the looper's clock.
    @Test
    @Config(instrumentedPackages = "us.renbenix.edit.sdk.base.view")
    public void autoHideTextFadesASecondAfterTheLastChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PGEditAutoHideTextView t = new PGEditAutoHideTextView(activity);
        // The text view is placed in the activity's content so that its delayed hide runs on the
        // main looper that the test idles.
        activity.setContentView(t);
        t.setVisibility(View.GONE);
        t.setTextForShow("50");
        assertEquals(View.VISIBLE, t.getVisibility());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The new text at 600 ms restarts the one-second wait, so it is still shown at 1200 ms. At
        // 2000 ms, 1400 ms after the change, it is gone.
        t.setTextForShow("60");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, t.getVisibility());
        assertEquals("60", t.getText().toString());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, t.getVisibility());

        t.setTextForShow("70");
        // hideForNow hides it before the one-second wait: only 300 ms later it is already GONE.
        t.hideForNow();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, t.getVisibility());
    }
}
