// Stand-in for the native phone engine's number formatter: groups digits, keeps a leading "+".
package com.belrozo.videobox.sip.server;

public class ZMPhoneNumberHelper {
   public static String formatPhoneNumber(String number) {
      if (number == null) {
         return "";
      }
      String digits = number.replaceAll("[^0-9+*#]", "");
      if (digits.length() == 10 && !digits.startsWith("+")) {
         return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
      }
      return digits;
   }

   public static boolean isE164Format(String number) {
      return number != null && number.matches("\\+[1-9][0-9]{6,14}");
   }

   /** Short codes (3 digits, like 911) are special numbers. */
   public static boolean isSpecialNumber(String number) {
      return number != null && number.matches("[0-9]{3}");
   }
}
