package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppUtils.AndroidUtils;

/** UT-06: phone numbers are sanitised, normalised to +E.164 by country and formatted. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {

   @Test
   public void normalisesByCountry() {
      assertEquals("+447911123456", AndroidUtils.normalizePhoneNumber("07911 123456", "44"));
      // Italy keeps the trunk zero
      assertEquals("+390612345678", AndroidUtils.normalizePhoneNumber("06 1234 5678", "39"));
      // international dialling prefix of the US, then the country code table
      assertEquals("+441234567", AndroidUtils.normalizePhoneNumber("011 44 1234567", "1"));
      assertEquals("+4912345", AndroidUtils.normalizePhoneNumber("+49 012345", ""));
      assertEquals("0001234", AndroidUtils.normalizePhoneNumber("0001234", "1"));
   }

   @Test
   public void sanitisesAndFormats() {
      assertEquals("+14155550123", AndroidUtils.sanitizePhoneNumber("+1 (415) 555-0123,99"));
      assertEquals("+1 (415) 555-0123", AndroidUtils.formatPhoneNumber("1", "4155550123"));
      assertEquals("+44 7911123456", AndroidUtils.formatPhoneNumber("44", "7911123456"));
      assertEquals("1 2a3 4", AndroidUtils.insertSpacesBetweenDigits("12a34").toString());
   }
}
