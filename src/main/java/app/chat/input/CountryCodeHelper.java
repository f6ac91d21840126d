package app.chat.input;

/**
 * The country chosen for calling in or for "call my phone": its calling code, ISO code and name,
 * and the dial-in number of that country. It is kept in the preferences under a key.
 */
public final class CountryCodeHelper {

   private CountryCodeHelper() {
   }

   public static class CallinCountry extends CountryPicker.CountryCode {
      private static final long serialVersionUID = 1L;

      public CallinCountry(String countryCode, String isoCountryCode, String countryName) {
         super(countryCode, isoCountryCode, countryName);
      }

      public CallinCountry(String countryCode, String isoCountryCode, String countryName, String number,
            String displayNumber, String callType) {
         super(countryCode, isoCountryCode, countryName, number, displayNumber, callType);
      }

      /** A country of the meeting's call-me list (the call-me country list). */
      public CallinCountry(com.belrozo.videobox.ptapp.MeetingInfoProtos.UserPhoneInfo info) {
         this(info.getCountryCode(), info.getCountryId(),
               app.client.core.util.ThemeUtils.getCountryDisplayName(info.getCountryId()));
      }

      /** The country saved under the key (as the call-me number screen saves it), or null when none is. */
      public static CallinCountry loadFromPreference(String key) {
         CountryPicker.CountryCode saved = CountryPicker.CountryCode.readFromPreference(key);
         return saved == null ? null : new CallinCountry(saved.countryCode, saved.isoCountryCode, saved.countryName,
               saved.number, saved.displayNumber, saved.callType);
      }
   }
}
