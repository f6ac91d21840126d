/*
 * Checks three static helpers in ConfHelper on fixed phone-number strings: matching numbers
 * written with different punctuation and country-code forms, deciding dialability from two given
 * values, and formatting PBX numbers for null and for a star code.
 */
package app.conf.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone numbers: matching, dialability, display form. */
@RunWith(RobolectricTestRunner.class)
public class ConfHelperTest {

    @Test
    public void numbersMatchByDigitsAndOnlyFreeLinesAreDialable() {
        assertTrue(ConfHelper.isSameNumber("+1 (555) 123-4567", "+15551234567", false));
        assertTrue(ConfHelper.isSameNumber("555-123-4567", "+1 555 123 4567", true));
        // An empty number matches nothing, even with the flag set to true.
        assertFalse(ConfHelper.isSameNumber("", "5551234567", true));

        assertTrue(ConfHelper.isDialable("5551234567", 0, 0));
        // A nonzero value in either of the last two arguments makes the same number not dialable.
        assertFalse(ConfHelper.isDialable("5551234567", 0, 2));
        assertFalse(ConfHelper.isDialable("5551234567", 1, 0));

        // null formats to an empty string instead of failing.
        assertEquals("", ConfHelper.formatPbxNumber(null, true));
        assertEquals("*72", ConfHelper.formatPbxNumber("*72", true));
    }
}
