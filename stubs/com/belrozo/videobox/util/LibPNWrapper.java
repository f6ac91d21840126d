// Stand-in for the native phone-number library: hands its checks and formats on to the served
// libphonenumber. The region is a country ("US") or its calling code ("1"); prefixCode a calling code ("1", "+86").
package com.belrozo.videobox.util;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;

public final class LibPNWrapper {
   private static final PhoneNumberUtil util = PhoneNumberUtil.getInstance();

   /** The country a number without '+' is read in: the region, else the country of prefixCode, else the US. */
   private static String region(String region, String prefixCode) {
      if (region != null && region.matches("[A-Za-z]{2}")) {
         return region.toUpperCase(java.util.Locale.ROOT);
      }
      String code = (region == null || region.isEmpty() ? prefixCode : region);
      code = code == null ? "" : code.replaceAll("[^0-9]", "");
      String found = code.isEmpty() ? "ZZ" : util.getRegionCodeForCountryCode(Integer.parseInt(code));
      return "ZZ".equals(found) ? "US" : found;
   }

   private static Phonenumber.PhoneNumber parse(String number, String region, String prefixCode) {
      try {
         return number == null ? null : util.parse(number, region(region, prefixCode));
      } catch (NumberParseException e) {
         return null;
      }
   }

   /** 0 when the numbers match (the same number, or the same national number when asked), 1 when not, -1 for no number. */
   public static int isNumberMatched(String a, String b, boolean withoutCountryCode) {
      PhoneNumberUtil.MatchType match = util.isNumberMatch(a == null ? "" : a, b == null ? "" : b);
      if (match == PhoneNumberUtil.MatchType.NOT_A_NUMBER) {
         return -1;
      }
      return match == PhoneNumberUtil.MatchType.EXACT_MATCH || withoutCountryCode
            && (match == PhoneNumberUtil.MatchType.NSN_MATCH || match == PhoneNumberUtil.MatchType.SHORT_NSN_MATCH) ? 0 : 1;
   }

   public static boolean isValidPhoneNumber(String number, String region, String prefixCode) {
      Phonenumber.PhoneNumber parsed = parse(number, region, prefixCode);
      return parsed != null && util.isValidNumber(parsed);
   }

   /** "+" country code and national digits; empty for a number that cannot be read. */
   public static String formatE164(String number, String region, String prefixCode) {
      Phonenumber.PhoneNumber parsed = parse(number, region, prefixCode);
      return parsed == null ? "" : util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164);
   }

   /** The international form for display ("+1 415-555-0100"); empty for a number that cannot be read. */
   public static String formatE123(String number, String region, String prefixCode) {
      Phonenumber.PhoneNumber parsed = parse(number, region, prefixCode);
      return parsed == null ? "" : util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
   }

   /**
    * A number of the app's table (EmergencyNumberChecker.emergencyNumbers, in the '+' and digits form it builds), else a
    * national emergency number of the number's country (countryCode, else the one of a '+' number).
    */
   public static boolean isEmergencyNumber(String number, String countryCode) {
      if (java.util.Arrays.asList(EmergencyNumberChecker.emergencyNumbers).contains(number)) {
         return true;
      }
      Phonenumber.PhoneNumber parsed = parse(number, countryCode, "");
      if (parsed == null) {
         return false;
      }
      String country = util.getRegionCodeForCountryCode(parsed.getCountryCode());
      return ShortNumberInfo.getInstance().isEmergencyNumber(util.getNationalSignificantNumber(parsed), country);
   }
}
