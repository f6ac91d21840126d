package com.brivivel.android.app.persistance;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Saves pieces of the app's state between runs: sets of strings in the app's preferences, other
 * values for the life of the process.
 */
public class Persister {
   private final SharedPreferences preferences;
   private final Map<String, Object> values = new HashMap<>();

   public Persister(Context context) {
      this.preferences = context.getSharedPreferences("brivivel_state", Context.MODE_PRIVATE);
   }

   /**
    * The value saved under the key, or null when nothing was.
    */
   public synchronized Object load(String key) {
      if (values.containsKey(key)) {
         return values.get(key);
      }
      return preferences.getStringSet(key, null);
   }

   @SuppressWarnings("unchecked")
   public synchronized void save(String key, Object value) {
      if (value instanceof Set && isStringSet((Set<Object>) value)) {
         values.remove(key);
         preferences.edit().putStringSet(key, new HashSet<>((Set<String>) (Set<?>) value)).apply();
      } else {
         preferences.edit().remove(key).apply();
         values.put(key, value);
      }
   }

   private static boolean isStringSet(Set<Object> set) {
      for (Object o : set) {
         if (!(o instanceof String)) {
            return false;
         }
      }
      return true;
   }
}
