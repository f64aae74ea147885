package us.renbenix.edit.sdk.core.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the AESEncrypt command inside Robolectric, where android.util.Log works (see README).
 * Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class AESEncryptCommand {

    @Test
    public void run() {
        AESEncrypt.main(new String[]{System.getProperty("aes.file"), System.getProperty("aes.password")});
    }
}
