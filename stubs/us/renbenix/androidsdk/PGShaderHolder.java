// Stand-in for the native GPU renderer (us.renbenix.androidsdk), which is not rebuilt here.
package us.renbenix.androidsdk;

import android.content.Context;

/**
 * The stand-in needs no shaders.
 */
public class PGShaderHolder {

    public static byte[] getShaderFile(Context context) {
        return new byte[0];
    }
}
