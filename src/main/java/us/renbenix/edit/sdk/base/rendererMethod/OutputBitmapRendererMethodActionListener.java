/*
 * Listener for renderer methods whose result comes back as a Bitmap instead of being written or
 * shown.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import android.graphics.Bitmap;

/**
 * Handed the result as a Bitmap.
 */
public interface OutputBitmapRendererMethodActionListener extends BaseRendererMethodActionListener {
    void success(Bitmap bitmap);
}
