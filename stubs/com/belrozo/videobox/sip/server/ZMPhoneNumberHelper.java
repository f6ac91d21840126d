// Stand-in for the native phone engine's number formatter: groups digits, keeps a leading "+".
package com.belrozo.videobox.sip.server;

public class ZMPhoneNumberHelper {
   private static final ZMPhoneNumberHelper instance = new ZMPhoneNumberHelper();

   /** Handle of the native helper; non-zero while the engine runs. */
   public long a = 1L;

   public static ZMPhoneNumberHelper getInstance() {
      return instance;
   }

   /** The number without its country code: "+1 415 555 0100" gives "4155550100". */
   public String getNationalNumberImpl(long handle, String number, String countryCode, String region) {
      if (handle == 0 || number == null) {
         return "";
      }
      String digits = number.replaceAll("[^0-9+]", "");
      if (digits.startsWith("+1") && digits.length() == 12) {
         return digits.substring(2);
      }
      return digits.startsWith("+") ? digits.substring(1) : digits;
   }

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

   public boolean isE164FormatImpl(long handle, String number) {
      return handle != 0 && isE164Format(number);
   }
}
