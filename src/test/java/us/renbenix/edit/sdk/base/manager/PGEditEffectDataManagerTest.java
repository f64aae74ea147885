/*
 * Checks two parts of PGEditEffectDataManager. Under test getEditMenusBeanArray returns an empty
 * list. The per-effect opacity cache returns the caller's default for a key not set yet and the
 * stored value once one is set, and init clears it back to defaults. getInstance returns a shared
 * manager, so init is called first to start from an empty cache.
 */
package us.renbenix.edit.sdk.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PGEditEffectDataManagerTest {

    @Test
    public void noMenuWhileTheLicenceRefuses() {
        assertTrue(PGEditEffectDataManager.getEditMenusBeanArray(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void opacityCacheKeepsValuesUntilInit() {
        PGEditEffectDataManager manager = PGEditEffectDataManager.getInstance();
        manager.init();
        assertEquals(80, manager.getEffectOpacity("C360_Skin_Soft", 80));
        manager.setEffectOpacity("C360_Skin_Soft", 35);
        assertEquals(35, manager.getEffectOpacity("C360_Skin_Soft", 80));
        assertEquals(100, manager.getEffectOpacity("C360_Sharp", 100));
        manager.init();
        assertEquals(80, manager.getEffectOpacity("C360_Skin_Soft", 80));
    }
}
