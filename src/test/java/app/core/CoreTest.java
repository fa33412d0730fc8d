/*
 * Checks two edge cases of core helpers: an unset integer system property yields the caller's
 * default, and a Version built from null compares without throwing and equals only itself.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoreTest {

    @Test
    public void unsetIntPropertyGivesTheCallersDefault() {
        assertEquals(42, SystemProperties.getInstance().getInt(() -> "core-test-unset", 42));
    }

    @Test
    public void versionWithoutSourceComparesWithoutThrowing() {
        Version none = new Version(null);
        assertFalse(none.equals(new Version("8.0.72.140")));
        assertTrue(none.equals(none));
    }
}
