package app.chat.input;

import java.io.Serializable;

/**
 * The country chosen for calling in or for "call my phone": its calling code, ISO code and name,
 * and the dial-in number of that country. It is kept in the preferences under a key.
 */
public final class CountryCodeHelper {

   private CountryCodeHelper() {
   }

   public static class CallinCountry implements Serializable {
      private static final long serialVersionUID = 1L;

      public String countryCode;
      public String isoCountryCode;
      public String countryName;
      public String number;
      public String displayNumber;
      public int callType;

      public CallinCountry(String countryCode, String isoCountryCode, String countryName) {
         this.countryCode = countryCode;
         this.isoCountryCode = isoCountryCode;
         this.countryName = countryName;
      }

      public CallinCountry(String countryCode, String isoCountryCode, String countryName, String number,
            String displayNumber, int callType) {
         this(countryCode, isoCountryCode, countryName);
         this.number = number;
         this.displayNumber = displayNumber;
         this.callType = callType;
      }

      /** A country of the meeting's call-me list (chat-ui part: the call-me country list). */
      public CallinCountry(com.belrozo.videobox.ptapp.MeetingInfoProtos.UserPhoneInfo info) {
         this(info.getCountryCode(), info.getCountryId(),
               app.client.core.util.ThemeUtils.getCountryDisplayName(info.getCountryId()));
      }

      /** The country saved under the key (as the call-me number screen saves it), or null when none is. */
      public static CallinCountry loadFromPreference(String key) {
         CountryPicker.CountryCode saved = CountryPicker.CountryCode.readFromPreference(key);
         return saved == null ? null : new CallinCountry(saved.countryCode, saved.isoCountryCode, saved.countryName);
      }
   }
}
