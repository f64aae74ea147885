/*
 * Two callbacks with the same arguments: one fires on each change while dragging, the other at
 * release.
 */
package us.renbenix.edit.sdk.base.view;

/**
 * Listener of PGEditTiltShiftSeekBar: the tag and index chosen while dragging and at release.
 */
public interface PGEditTiltShiftOnSeekChangeListener {

    void onSeekChanged(String tag, int index);

    void onSeekStopped(String tag, int index);
}
