/*
 * Success without a payload, for methods whose output has already gone to a file or the screen.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

/**
 * Told when the result has been written to its file or shown on screen.
 */
public interface OutputRendererMethodActionListener extends BaseRendererMethodActionListener {
    void success();
}
