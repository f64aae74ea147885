package us.renbenix.edit.sdk.core.resource.SharedPreferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PGSDKSharedPreferencesTest {

    @Test
    public void hslFlagsKeepTheirDefaultsUntilSet() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PGSDKSharedPreferences.isCheckedHSL(context));
        assertTrue(PGSDKSharedPreferences.isSupportHSL(context));

        PGSDKSharedPreferences.checkHSL(context);
        PGSDKSharedPreferences.setSupportHSL(context, false);

        assertTrue(PGSDKSharedPreferences.isCheckedHSL(context));
        assertFalse(PGSDKSharedPreferences.isSupportHSL(context));
    }
}
