/*
 * Builds and reads the user's note on an item. create sets three things: an id derived from the
 * target, attrs holding the event, text and target, and the type "note". The getters read the
 * target back from those attrs.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.Briefcase;

/**
 * The user's note on an item of the event.
 */
public abstract class NoteBriefcase extends BookmarkBriefcase<NoteAttrs> {
   public static final String NOTE = "note";

   public abstract static class Builder implements Briefcase.Builder<Builder, NoteBriefcase> {
      public abstract Builder attrs(NoteAttrs attrs);
   }

   /**
    * Target id "s1" gives the id "note:s1", so a second note on the same target gets the same id.
    * A null target throws a NullPointerException at target.getId().
    */
   public static NoteBriefcase create(String event, String text, Bookmarkable target, boolean initialized) {
      Builder builder = new AutoValue_NoteBriefcase.Builder();
      Briefcase.initialize(builder, initialized);
      return builder
            .id("note:" + target.getId())
            .attrs(NoteAttrs.create(event, text, target))
            .type(NOTE)
            .build();
   }

   @Override
   public BookmarkType getBookmarkType() {
      return BookmarkType.note;
   }

   @Override
   public String getTargetId() {
      return attrs().target().getId();
   }

   @Override
   public Bookmarkable getTarget() {
      return attrs().target();
   }

   @Override
   public abstract NoteAttrs attrs();

   @Override
   public abstract Builder toBuilder();
}
