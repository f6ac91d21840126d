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
}
