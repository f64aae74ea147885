/*
 * The failure half shared by the renderer listeners; the success halves differ in what they hand
 * back.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

/**
 * Told when a renderer method fails.
 */
public interface BaseRendererMethodActionListener {
    void fail();
}
