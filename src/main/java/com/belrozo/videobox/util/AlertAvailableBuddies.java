package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.camera2.AppContext2;

import java.util.HashSet;
import java.util.Set;

/**
 * The contacts the user asked to be told about when they become available (the bell on a chat
 * row). load() loads the list once; contains(jid) says whether a contact is on it; add and remove change it.
 */
public final class AlertAvailableBuddies {
   private static final String PREFS = "alert_available_buddies";
   private static final String KEY = "jids";
   private static Set<String> jids;

   private AlertAvailableBuddies() {
   }

   public static synchronized void load() {
      if (jids != null) {
         return;
      }
      SharedPreferences prefs = prefs();
      jids = prefs == null ? new HashSet<>() : new HashSet<>(prefs.getStringSet(KEY, new HashSet<>()));
   }

   public static synchronized boolean contains(String jid) {
      load();
      return jid != null && jids.contains(jid);
   }

   public static synchronized void add(String jid) {
      load();
      if (jid != null && jids.add(jid)) {
         save();
      }
   }

   public static synchronized void remove(String jid) {
      load();
      if (jids.remove(jid)) {
         save();
      }
   }

   private static void save() {
      SharedPreferences prefs = prefs();
      if (prefs != null) {
         prefs.edit().putStringSet(KEY, new HashSet<>(jids)).apply();
      }
   }

   /** Null before the app singleton is made; the list then lives in memory only. */
   private static SharedPreferences prefs() {
      Context context = AppContext2.getContext();
      return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
   }
}
