package us.renbenix.edit.sdk.base.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * One tilt-shift mode: draws its guides and handles the moves of a gesture.
 */
public abstract class PGEditTiltShiftView$DrawView {

    public PGEditTiltShiftView$DrawView(PGEditTiltShiftView editTiltShiftView) {
    }

    public abstract void drawView(Canvas canvas);

    public abstract void move(MotionEvent event);
}
