package us.renbenix.edit.sdk.base.view;

/**
 * Gets the tilt-shift parameters while they change and when a gesture ends: the circle array in
 * circle mode, the two line arrays in line mode.
 */
public interface PGEditTiltShiftView$TiltShiftViewListener {

    void move(float[]... values);

    void stop(float[]... values);
}
