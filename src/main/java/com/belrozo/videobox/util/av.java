package com.belrozo.videobox.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The user's recent chat searches, newest first, at most {@link #MAX_COUNT}. The search screen
 * loads them when it opens ({@link #e()}), adds each search it runs ({@link #a(String)}) and saves
 * them when it closes ({@link #c()}).
 */
public final class av {
   public static final int MAX_COUNT = 10;
   public static final String PREF_KEY = "mm_recent_searches";

   private static av instance;

   private final ArrayList<String> searches = new ArrayList<>();

   public static synchronized av a() {
      if (instance == null) {
         instance = new av();
      }
      return instance;
   }

   /** Adds a search (or moves it to the front); blank ones are not kept. */
   public void a(String keyword) {
      if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
         return;
      }
      String key = keyword.trim();
      searches.remove(key);
      searches.add(0, key);
      while (searches.size() > MAX_COUNT) {
         searches.remove(searches.size() - 1);
      }
   }

   /** The recent searches, newest first (a copy). */
   public ArrayList<String> b() {
      return new ArrayList<>(searches);
   }

   /** Removes one search. */
   public void b(String keyword) {
      searches.remove(keyword);
   }

   /** Saves the list. */
   public void c() {
      PreferenceUtil.saveStringValue(PREF_KEY, TextUtils.join("\n", searches));
   }

   /** Clears the list, saved copy included. */
   public void d() {
      searches.clear();
      c();
   }

   /** Loads the saved list. */
   public void e() {
      String saved = PreferenceUtil.readStringValue(PREF_KEY, "");
      searches.clear();
      if (!TextUtils.isEmpty(saved)) {
         Set<String> keys = new LinkedHashSet<>();
         Collections.addAll(keys, saved.split("\n"));
         for (String key : keys) {
            if (searches.size() < MAX_COUNT && !TextUtils.isEmpty(key)) {
               searches.add(key);
            }
         }
      }
   }
}
