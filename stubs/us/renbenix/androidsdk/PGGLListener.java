// Stand-in for the native GPU renderer (us.renbenix.androidsdk), which is not rebuilt here.
package us.renbenix.androidsdk;

import javax.microedition.khronos.opengles.GL10;

/**
 * Told when the view's GL context is made and when it goes.
 */
public interface PGGLListener {

    void glCreated(GL10 gl);

    void glDestroyed();
}
