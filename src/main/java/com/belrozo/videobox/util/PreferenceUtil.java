/*
 * Reads and writes single typed values in private SharedPreferences files: the DEFAULT_FILE one,
 * or a file the caller names, often built with getPreferenceName. Every method gets its file
 * through prefs, which needs the application context from AppContext2. While that context is null,
 * reads return the given default and writes are dropped without notice. Writes use apply, so they
 * reach memory at once and the disk later.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import app.camera2.AppContext2;

/**
 * The client's stored settings: values in the app's default preference file, or in a named file
 * (getPreferenceName gives the file name for a topic).
 */
public final class PreferenceUtil {

   public static final String DEFAULT_FILE = "ZoomApp_Preferences";

   private PreferenceUtil() {
   }

   /**
    * Android keeps one shared instance for each file name, so repeated calls here see the same
    * values.
    */
   private static SharedPreferences prefs(String file) {
      Context context = AppContext2.getContext();
      return context == null ? null : context.getSharedPreferences(file, Context.MODE_PRIVATE);
   }

   /** The preference file that holds the values of the topic. */
   public static String getPreferenceName(String topic) {
      // The topic "chat" gives the file ZoomApp_Preferences_chat; a null topic is not checked and
      // gives a name ending in "null".
      return DEFAULT_FILE + "_" + topic;
   }

   public static String readStringValue(String key, String defValue) {
      SharedPreferences p = prefs(DEFAULT_FILE);
      return p == null ? defValue : p.getString(key, defValue);
   }

   /** Saves the value; null removes the key. */
   public static void saveStringValue(String key, String value) {
      saveStringValue(DEFAULT_FILE, key, value);
   }

   public static void saveStringValue(String file, String key, String value) {
      SharedPreferences p = prefs(file);
      if (p != null) {
         if (value == null) {
            // Removing the key, rather than storing null, keeps later reads of it returning their
            // default.
            p.edit().remove(key).apply();
         } else {
            p.edit().putString(key, value).apply();
         }
      }
   }

   public static boolean readBooleanValue(String key, boolean defValue) {
      SharedPreferences p = prefs(DEFAULT_FILE);
      return p == null ? defValue : p.getBoolean(key, defValue);
   }

   public static void saveBooleanValue(String key, boolean value) {
      SharedPreferences p = prefs(DEFAULT_FILE);
      if (p != null) {
         p.edit().putBoolean(key, value).apply();
      }
   }

   public static int readIntValue(String key, int defValue) {
      SharedPreferences p = prefs(DEFAULT_FILE);
      return p == null ? defValue : p.getInt(key, defValue);
   }

   public static void saveIntValue(String key, int value) {
      SharedPreferences p = prefs(DEFAULT_FILE);
      if (p != null) {
         p.edit().putInt(key, value).apply();
      }
   }

   /**
    * A key stored with another type makes these getters throw ClassCastException; reading as a
    * long a key saved by saveIntValue is one example.
    */
   public static long readLongValue(String key, long defValue) {
      SharedPreferences p = prefs(DEFAULT_FILE);
      return p == null ? defValue : p.getLong(key, defValue);
   }

   public static void saveLongValue(String key, long value) {
      SharedPreferences p = prefs(DEFAULT_FILE);
      if (p != null) {
         p.edit().putLong(key, value).apply();
      }
   }

   /**
    * Callers must not change the set SharedPreferences returns; copy it before editing.
    */
   public static Set<String> readSetValues(String file, String key, Set<String> defValue) {
      SharedPreferences p = prefs(file);
      return p == null ? defValue : p.getStringSet(key, defValue);
   }

   public static void saveSetValues(String file, String key, Set<String> values) {
      SharedPreferences p = prefs(file);
      if (p != null) {
         p.edit().putStringSet(key, values).apply();
      }
   }

   /**
    * Only the default file is touched; the same key in a named file stays.
    */
   public static void removeValue(String key) {
      SharedPreferences p = prefs(DEFAULT_FILE);
      if (p != null) {
         p.edit().remove(key).apply();
      }
   }

   public static boolean readBooleanValue(String file, String key, boolean defValue) {
      SharedPreferences p = prefs(file);
      return p == null ? defValue : p.getBoolean(key, defValue);
   }

   public static void saveBooleanValue(String file, String key, boolean value) {
      SharedPreferences p = prefs(file);
      if (p != null) {
         p.edit().putBoolean(key, value).apply();
      }
   }

   /** A value of the given preference file (see getPreferenceName). */
   public static String readStringValue(String file, String key, String defValue) {
      SharedPreferences p = prefs(file);
      return p == null ? defValue : p.getString(key, defValue);
   }

   /** The user's safe driving mode setting (ChatSessionUtil.isDrivingModeEnabled). */
   public static final String DRIVING_MODE_ENABLED = "driving_mode_enabled";
}
