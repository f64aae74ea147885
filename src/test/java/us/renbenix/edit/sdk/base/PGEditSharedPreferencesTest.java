/*
 * Checks each edit preference's default on a fresh application and that each setter moves it once.
 * Menu mode starts as multiple and the selected effect as an empty string. The back tip, HSL and
 * high thin-face flags start true and the two checked flags start false. The setters take no
 * value, so each one can only flip its flag. After them every read returns the opposite value, and
 * setEditMenuMode reports success by returning true. Robolectric gives every test a fresh
 * application, so these defaults are not left over from other tests.
 */
package us.renbenix.edit.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PGEditSharedPreferencesTest {

    @Test
    public void keepsTheMenuModeAndTheFlagsWithTheirDefaults() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(PGEditSharedPreferences.MENU_MODE_MULTIPLE, PGEditSharedPreferences.getEditMenuMode(ctx));
        assertEquals("", PGEditSharedPreferences.getSelectedEffect(ctx));
        assertTrue(PGEditSharedPreferences.isShowBackTip(ctx) && PGEditSharedPreferences.isShowHSL(ctx)
                && PGEditSharedPreferences.isUseHighForThinFace(ctx));
        assertFalse(PGEditSharedPreferences.isCheckedHSL(ctx) || PGEditSharedPreferences.isCheckedThinFace(ctx));

        assertTrue(PGEditSharedPreferences.setEditMenuMode(ctx, PGEditSharedPreferences.MENU_MODE_SINGLE));
        PGEditSharedPreferences.saveSelectedEffect("Filter", ctx);
        PGEditSharedPreferences.showedBackTip(ctx);
        PGEditSharedPreferences.hideHSL(ctx);
        PGEditSharedPreferences.useMiddleForThinFace(ctx);
        PGEditSharedPreferences.saveCheckHSL(ctx);
        PGEditSharedPreferences.saveCheckThinFace(ctx);

        assertEquals(PGEditSharedPreferences.MENU_MODE_SINGLE, PGEditSharedPreferences.getEditMenuMode(ctx));
        assertEquals("Filter", PGEditSharedPreferences.getSelectedEffect(ctx));
        assertFalse(PGEditSharedPreferences.isShowBackTip(ctx) || PGEditSharedPreferences.isShowHSL(ctx)
                || PGEditSharedPreferences.isUseHighForThinFace(ctx));
        assertTrue(PGEditSharedPreferences.isCheckedHSL(ctx) && PGEditSharedPreferences.isCheckedThinFace(ctx));
    }
}
