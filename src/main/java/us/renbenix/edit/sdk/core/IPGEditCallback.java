/*
 * One callback for the core's edit operations; callers cast the output to what the requested
 * operation produces.
 */
package us.renbenix.edit.sdk.core;

/**
 * Result of make, preview, render and face makeup: 0 for success, with the output (a path, a
 * Bitmap or the screen rect).
 */
public interface IPGEditCallback {
    void onEditFinish(int result, Object output);
}
