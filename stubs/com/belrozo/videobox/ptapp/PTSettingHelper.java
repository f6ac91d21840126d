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

   /** Call-me is possible when the signed-in account's audio plan lists call-in countries. */
   public static boolean canSetAutoCallMyPhone() {
      PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
      return profile != null && !profile.getCallinCountryCodes().getCallinCountryCodesList().isEmpty();
   }

   /** The number the meeting calls (saved by the "call me" number screen), or the default. */
   public static String getAutoCallPhoneNumber(android.content.Context context, String defaultValue) {
      String number = com.belrozo.videobox.util.PreferenceUtil.readStringValue("callme.phone_number", "");
      return android.text.TextUtils.isEmpty(number) ? defaultValue : number;
   }

   // Contacts list setting: offline contacts are listed.
   private static boolean showOfflineBuddies = true;

   public static boolean getShowOfflineBuddies() {
      return showOfflineBuddies;
   }

   // Whether link previews show the page's description and image.
   private static boolean linkPreviewDescription = true;

   public static boolean isImLlinkPreviewDescription() {
      return linkPreviewDescription;
   }
}
