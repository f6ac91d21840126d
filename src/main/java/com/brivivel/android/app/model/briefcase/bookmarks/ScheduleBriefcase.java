/*
 * Builds and reads a schedule entry. create sets three things: an id derived from the session id,
 * attrs holding the event, session id and reminder, and the type "schedule". The target id is read
 * back from the session field of those attrs.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.model.briefcase.Briefcase;

/**
 * A session the user put in their schedule.
 */
public abstract class ScheduleBriefcase extends BookmarkBriefcase<ScheduleAttrs> {
   public static final String SCHEDULE = "schedule";

   public abstract static class Builder implements Briefcase.Builder<Builder, ScheduleBriefcase> {
      public abstract Builder attrs(ScheduleAttrs attrs);
   }

   /**
    * Session "abc" gives the id "schedule:abc", so scheduling one session twice yields equal ids.
    */
   public static ScheduleBriefcase create(String event, String sessionId, int reminder, boolean initialized) {
      Builder builder = new AutoValue_ScheduleBriefcase.Builder();
      Briefcase.initialize(builder, initialized);
      return builder
            .id("schedule:" + sessionId)
            .attrs(ScheduleAttrs.create(event, sessionId, reminder))
            .type(SCHEDULE)
            .build();
   }

   @Override
   public BookmarkType getBookmarkType() {
      return BookmarkType.schedule;
   }

   @Override
   public String getTargetId() {
      return attrs().session();
   }

   @Override
   public Object getTarget() {
      // Only the session id is stored, so this is always null; use getTargetId to find the
      // session.
      return null;
   }

   @Override
   public abstract ScheduleAttrs attrs();

   @Override
   public abstract Builder toBuilder();
}
