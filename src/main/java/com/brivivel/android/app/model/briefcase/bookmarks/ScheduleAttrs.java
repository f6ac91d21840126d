package com.brivivel.android.app.model.briefcase.bookmarks;

/**
 * A session in the user's schedule, with the reminder before it in minutes (0: none).
 */
public abstract class ScheduleAttrs extends BookmarkBriefcase.BookmarkAttrs {
   public abstract String session();

   public abstract int reminder();

   public static ScheduleAttrs create(String event, String session, int reminder) {
      return new AutoValue_ScheduleAttrs(event, session, reminder);
   }
}
