package com.belrozo.videobox.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The user's recent chat searches, newest first, at most {@link #MAX_COUNT}. The search screen
 * loads them when it opens ({@link #load()}), adds each search it runs ({@link #add(String)}) and saves
 * them when it closes ({@link #save()}).
 */
public final class RecentChatSearches {
   public static final int MAX_COUNT = 10;
   public static final String PREF_KEY = "mm_recent_searches";

   private static RecentChatSearches instance;

   private final ArrayList<String> searches = new ArrayList<>();

   public static synchronized RecentChatSearches getInstance() {
      if (instance == null) {
         instance = new RecentChatSearches();
      }
      return instance;
   }

   /** Adds a search (or moves it to the front); blank ones are not kept. */
   public void add(String keyword) {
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
   public ArrayList<String> getAll() {
      return new ArrayList<>(searches);
   }

   /** Removes one search. */
   public void remove(String keyword) {
      searches.remove(keyword);
   }

   /** Saves the list. */
   public void save() {
      PreferenceUtil.saveStringValue(PREF_KEY, TextUtils.join("\n", searches));
   }

   /** Clears the list, saved copy included. */
   public void clear() {
      searches.clear();
      save();
   }

   /** Loads the saved list. */
   public void load() {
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
