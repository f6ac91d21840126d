/*
 * Checks AppUtils' duration formatting, same-day and yesterday tests, and string helpers on null,
 * empty and normal input.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.AppUtils;

/** Duration, day and string helpers. */
@RunWith(RobolectricTestRunner.class)
public class StringDateHelpersTest {

   @Test
   public void durations() {
      // Under an hour the format is two-digit minutes and seconds.
      assertEquals("00:59", AppUtils.formatDuration(59));
      // 3605 seconds is 1 hour, 0 minutes and 5 seconds, so hours are added as a third padded
      // field.
      assertEquals("01:00:05", AppUtils.formatDuration(3605));
      // 90061 is 86400 + 3600 + 60 + 1, one day and one hour, minute and second each, so a day
      // field leads without padding.
      assertEquals("1:01:01:01", AppUtils.formatDuration(90061));
   }

   @Test
   public void days() {
      Calendar c = Calendar.getInstance();
      // set leaves seconds and milliseconds as they were, which does not matter for the day
      // comparison.
      c.set(2026, Calendar.MARCH, 3, 23, 30);
      long late = c.getTimeInMillis();
      c.set(2026, Calendar.MARCH, 3, 0, 5);
      assertTrue(AppUtils.isSameDay(late, c.getTimeInMillis()));
      // Moves to 4 March at 00:05, a different calendar day from 3 March at 23:30.
      c.add(Calendar.DAY_OF_MONTH, 1);
      assertFalse(AppUtils.isSameDay(late, c.getTimeInMillis()));
      // A point exactly 24 hours before now counts as yesterday.
      assertTrue(AppUtils.isYesterday(System.currentTimeMillis() - 24L * 3600 * 1000));
   }

   @Test
   public void strings() {
      assertTrue(AppUtils.isEmpty((String) null));
      assertTrue(AppUtils.stringEquals(null, null));
      // Null and the empty string are not equal.
      assertFalse(AppUtils.stringEquals(null, ""));
      assertFalse(AppUtils.stringEquals("a", "b"));
      assertEquals("a, b", AppUtils.joinList(Arrays.asList("a", "b"), ", "));
      // A null list joins to the empty string.
      assertEquals("", AppUtils.joinList(null, ", "));
      assertTrue(AppUtils.isValidEmail("someone@example.com"));
      assertFalse(AppUtils.isValidEmail("someone@"));
      // A null part adds neither text nor separator.
      assertEquals("Ann Lee", AppUtils.joinNameParts("Ann", "Lee", null));
   }
}
