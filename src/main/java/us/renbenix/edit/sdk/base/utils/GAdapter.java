/*
 * Builds the path of the public DCIM/Camera folder from Environment, ending in a separator so a
 * file name can be appended; the folder itself is not created.
 */
package us.renbenix.edit.sdk.base.utils;

import android.os.Environment;

import java.io.File;

public class GAdapter {

    /**
     * The system camera folder, ending with a separator.
     */
    public static String getSystemPhotoPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + File.separator + "Camera" + File.separator;
    }
}
