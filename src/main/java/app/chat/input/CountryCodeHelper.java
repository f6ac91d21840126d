package app.chat.input;

import android.text.TextUtils;

import com.belrozo.videobox.util.PreferenceUtil;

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

      /** The country saved under the key, or null when none is. */
      public static CallinCountry loadFromPreference(String key) {
         String saved = PreferenceUtil.readStringValue(key, null);
         if (TextUtils.isEmpty(saved)) {
            return null;
         }
         String[] parts = saved.split("\n", -1);
         if (parts.length < 3) {
            return null;
         }
         return new CallinCountry(parts[0], parts[1], parts[2]);
      }

      public void saveToPreference(String key) {
         PreferenceUtil.saveStringValue(key, nz(countryCode) + "\n" + nz(isoCountryCode) + "\n" + nz(countryName));
      }

      private static String nz(String s) {
         return s == null ? "" : s;
      }
   }
}
