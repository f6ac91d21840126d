package com.belrozo.videobox.ptapp;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.videobox.util.PreferenceUtil;

/** The account's audio settings as the settings screens read them. */
public final class PTSettingHelper {
   private PTSettingHelper() {
   }

   /** Call-me is possible when the signed-in account's audio plan lists call-in countries. */
   public static boolean canSetAutoCallMyPhone() {
      PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
      return profile != null && !profile.getCallinCountryCodes().getCallinCountryCodesList().isEmpty();
   }

   /** The number the meeting calls (saved by the "call me" number screen), or the default. */
   public static String getAutoCallPhoneNumber(Context context, String defaultValue) {
      String number = PreferenceUtil.readStringValue("callme.phone_number", "");
      return TextUtils.isEmpty(number) ? defaultValue : number;
   }
}
