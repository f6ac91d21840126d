package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.cmmlib.AppContext;

/**
 * The client's own settings, in one shared preferences file of the engine's application context.
 * Before the engine is started there is no context: reads give the default, writes are dropped.
 */
public class PreferenceUtil {
   private static final String PREFERENCE_NAME = "ZoomPreferences";

   private static SharedPreferences preferences() {
      Context context = AppContext.getContext();
      return context == null ? null : context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
   }

   public static boolean readBooleanValue(String key, boolean defaultValue) {
      SharedPreferences preferences = preferences();
      return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
   }

   public static String readStringValue(String key, String defaultValue) {
      SharedPreferences preferences = preferences();
      return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
   }

   public static void saveBooleanValue(String key, boolean value) {
      SharedPreferences preferences = preferences();
      if (preferences != null) preferences.edit().putBoolean(key, value).apply();
   }

   public static void saveStringValue(String key, String value) {
      SharedPreferences preferences = preferences();
      if (preferences != null) preferences.edit().putString(key, value).apply();
   }
}
