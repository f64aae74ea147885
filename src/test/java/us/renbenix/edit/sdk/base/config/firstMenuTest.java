/*
 * Checks that getFirstMenuForAnotherName finds a constant by its alias string in the given array
 * and returns null, not an exception, when no alias matches.
 */
package us.renbenix.edit.sdk.base.config;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class firstMenuTest {

    @Test
    public void findsAMenuByItsAliasAndNullForAnUnknownOne() {
        assertSame(firstMenu.rotateClass,
                firstMenu.getFirstMenuForAnotherName("pg_sdk_edit_rotate_class", firstMenu.values()));
        assertNull(firstMenu.getFirstMenuForAnotherName("pg_sdk_edit_unknown", firstMenu.values()));
    }
}
