// Stand-in for the native phone-number library: digits-only checks and formats, with the
// country calling code given as prefixCode (like "1" or "+86").
package com.belrozo.videobox.util;

public final class LibPNWrapper {
   private static String digits(String s) {
      return s == null ? "" : s.replaceAll("[^0-9]", "");
   }

   private static String code(String prefixCode) {
      String c = digits(prefixCode);
      return c.isEmpty() ? "1" : c;
   }

   /** 0 when the numbers match (the same digits, or the same national part when asked). */
   public static int isNumberMatched(String a, String b, boolean withoutCountryCode) {
      String da = digits(a), db = digits(b);
      if (da.isEmpty() || db.isEmpty()) {
         return -1;
      }
      if (da.equals(db)) {
         return 0;
      }
      if (withoutCountryCode) {
         int n = Math.min(da.length(), db.length());
         if (n >= 7 && da.endsWith(db.substring(db.length() - n)) && db.endsWith(da.substring(da.length() - n))) {
            return 0;
         }
      }
      return 1;
   }

   public static boolean isValidPhoneNumber(String number, String region, String prefixCode) {
      String d = digits(number);
      return d.length() >= 7 && d.length() <= 15;
   }

   /** "+" country code and national digits; empty for a number that is not valid. */
   public static String formatE164(String number, String region, String prefixCode) {
      if (!isValidPhoneNumber(number, region, prefixCode)) {
         return "";
      }
      if (number.trim().startsWith("+")) {
         return "+" + digits(number);
      }
      return "+" + code(prefixCode) + digits(number);
   }

   /** E.164 with a space after the country code. */
   public static String formatE123(String number, String region, String prefixCode) {
      String e164 = formatE164(number, region, prefixCode);
      if (e164.isEmpty()) {
         return "";
      }
      String c = number.trim().startsWith("+") ? "" : code(prefixCode);
      if (c.isEmpty() || !e164.startsWith("+" + c)) {
         return e164;
      }
      return "+" + c + " " + e164.substring(1 + c.length());
   }

   /** A national emergency number, after the country code (countryCode, else the first one to three digits of a '+' number). */
   public static boolean isEmergencyNumber(String number, String countryCode) {
      String d = digits(number);
      String c = digits(countryCode);
      for (int n = 0; n <= 3; n++) {
         String national = d.substring(Math.min(n, d.length()));
         boolean codeOk = !c.isEmpty() ? d.startsWith(c) && n == c.length() : n == 0 || number.trim().startsWith("+");
         if (codeOk && (national.equals("911") || national.equals("112") || national.equals("999") || national.equals("110")
               || national.equals("119") || national.equals("120"))) {
            return true;
         }
      }
      return false;
   }
}
