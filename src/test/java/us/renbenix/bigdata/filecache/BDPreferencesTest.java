/*
 * Checks BDPreferences round trips on the Robolectric application context, where unset keys return
 * the caller's default. The same setPreferences and getPreferences names cover strings, ints,
 * longs, booleans and floats; the Java overload is chosen by the value's or default's type.
 */
package us.renbenix.bigdata.filecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BDPreferencesTest {

    @Test
    public void savedValuesReadBackAndDefaultsOtherwise() {
        Context c = RuntimeEnvironment.getApplication();
        // Read before any write, so the default comes back.
        assertEquals("none", BDPreferences.getPreferences(c, BDPreferences.PREF_KEY_UP_FILE_NAME, "none"));

        // Non-ASCII text and a slash check that the value is stored exactly as given.
        BDPreferences.setPreferences(c, BDPreferences.PREF_KEY_UP_FILE_NAME, "相册/é.log");
        BDPreferences.setPreferences(c, BDPreferences.PREF_KEY_UP_FILE_SIZE, 42);
        // A value past int range checks that the long overload is not narrowed.
        BDPreferences.setPreferences(c, BDPreferences.PREF_KEY_UP_REQUEST_TIME, 1234567890123L);
        BDPreferences.setPreferences(c, BDPreferences.PREF_KEY_UP_EXIT, true);
        BDPreferences.setPreferences(c, BDPreferences.PREF_KEY_UP_DELAY_TIME, 1.5f);

        assertEquals("相册/é.log", BDPreferences.getPreferences(c, BDPreferences.PREF_KEY_UP_FILE_NAME, "none"));
        assertEquals(42, BDPreferences.getPreferences(c, BDPreferences.PREF_KEY_UP_FILE_SIZE, 0));
        assertEquals(1234567890123L, BDPreferences.getPreferences(c, BDPreferences.PREF_KEY_UP_REQUEST_TIME, 0L));
        assertTrue(BDPreferences.getPreferences(c, BDPreferences.PREF_KEY_UP_EXIT, false));
        assertEquals(1.5f, BDPreferences.getPreferences(c, BDPreferences.PREF_KEY_UP_DELAY_TIME, 0f), 0f);
        // A key that was never written returns its default, 7.
        assertEquals(7, BDPreferences.getPreferences(c, BDPreferences.PREF_KEY_UP_TYPE, 7));
    }

    @Test
    public void twoThreadsSaveAtOnce() throws InterruptedException {
        Context c = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Each thread writes 20 ints under its own name as key, so the two never write the same
        // key. Any exception is kept for the main thread to check.
        Runnable save = () -> {
            try {
                for (int i = 0; i < 20; i++) {
                    BDPreferences.setPreferences(c, Thread.currentThread().getName(), i);
                }
            } catch (Throwable t) {
                error.set(t);
            }
        };
        Thread a = new Thread(save, "a");
        Thread b = new Thread(save, "b");
        a.start();
        b.start();
        a.join();
        b.join();
        // Only checks that concurrent saves throw nothing; the values are not read back.
        assertNull(error.get());
    }
}
