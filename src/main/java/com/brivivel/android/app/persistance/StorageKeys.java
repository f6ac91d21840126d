/*
 * String constants naming where each piece of the app's saved state is stored; the class is only a
 * holder for them.
 */
package com.brivivel.android.app.persistance;

/**
 * The keys the app's state is saved under.
 */
public final class StorageKeys {
   public static final String USER_EVENTS = "user_events";
   public static final String SCHEDULE_CONFIGS = "schedule_configs";
   public static final String NEED_CONFIRM_OVERLAP = "need_confirm_overlap";
   public static final String SCHEDULE_VIEW_POSITIONS = "schedule_view_positions";
   public static final String SESSION_REMINDERS = "session_reminders";

   /**
    * Private so the class is never instantiated.
    */
   private StorageKeys() {
   }
}
