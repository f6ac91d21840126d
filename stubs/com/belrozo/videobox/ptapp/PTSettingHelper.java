// Stand-in for the engine's user settings helper (the app's alert and notification settings as the
// engine keeps them): values are kept in memory, defaults as the engine ships them.
package com.belrozo.videobox.ptapp;

public class PTSettingHelper {

   private static boolean playAlertVibrate = true;

   private PTSettingHelper() {
   }

   /** Whether alerts (and new notification channels) vibrate. */
   public static boolean getPlayAlertVibrate() {
      return playAlertVibrate;
   }

   public static void setPlayAlertVibrate(boolean vibrate) {
      playAlertVibrate = vibrate;
   }

   /**
    * The phone number the engine calls for "call me" (added by the sip part): the number saved on
    * the call-me page; def when none is saved.
    */
   public static String getAutoCallPhoneNumber(android.content.Context context, String def) {
      String number = com.belrozo.videobox.util.PreferenceUtil.readStringValue("callme.phone_number", "");
      return number == null || number.isEmpty() ? def : number;
   }
}
