package com.brivivel.android.app.persistance;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Saves pieces of the app's state between runs: sets of strings and other serializable values in
 * the app's preferences, the rest for the life of the process.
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
      Object stored = preferences.getAll().get(key);
      if (stored instanceof String) {
         try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode((String) stored, Base64.NO_WRAP)))) {
            return in.readObject();
         } catch (IOException | ClassNotFoundException e) {
            return null;
         }
      }
      return stored;
   }

   @SuppressWarnings("unchecked")
   public synchronized void save(String key, Object value) {
      if (value instanceof Set && isStringSet((Set<Object>) value)) {
         values.remove(key);
         preferences.edit().putStringSet(key, new HashSet<>((Set<String>) (Set<?>) value)).apply();
         return;
      }
      String serialized = value instanceof Serializable ? serialize((Serializable) value) : null;
      if (serialized != null) {
         values.remove(key);
         preferences.edit().putString(key, serialized).apply();
      } else {
         preferences.edit().remove(key).apply();
         values.put(key, value);
      }
   }

   /** The value's serialized form; null when a part of it is not serializable. */
   private static String serialize(Serializable value) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
         out.writeObject(value);
      } catch (IOException e) {
         return null;
      }
      return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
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
