package com.brivivel.android.app.persistance;

/**
 * The keys the app's state is saved under.
 */
public final class StorageKeys {
   public static final String USER_EVENTS = "user_events";
   public static final String SCHEDULE_CONFIGS = "schedule_configs";

   private StorageKeys() {
   }
}
