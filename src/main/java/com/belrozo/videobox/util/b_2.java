package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.camera2.AppContext2;

import java.util.HashSet;
import java.util.Set;

/**
 * The contacts the user asked to be told about when they become available (the bell on a chat
 * row). a() loads the list once; d(jid) says whether a contact is on it; e/f add and remove.
 */
public final class b_2 {
   private static final String PREFS = "alert_available_buddies";
   private static final String KEY = "jids";
   private static Set<String> jids;

   private b_2() {
   }

   public static synchronized void a() {
      if (jids != null) {
         return;
      }
      SharedPreferences prefs = prefs();
      jids = prefs == null ? new HashSet<>() : new HashSet<>(prefs.getStringSet(KEY, new HashSet<>()));
   }

   public static synchronized boolean d(String jid) {
      a();
      return jid != null && jids.contains(jid);
   }

   public static synchronized void e(String jid) {
      a();
      if (jid != null && jids.add(jid)) {
         save();
      }
   }

   public static synchronized void f(String jid) {
      a();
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
