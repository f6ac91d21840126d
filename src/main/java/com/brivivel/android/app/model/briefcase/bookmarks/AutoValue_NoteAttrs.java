/*
 * Holds a note's event, text, target and tags as one immutable value with equality and hashing
 * over all four fields. The constructor is the only place values enter, and it refuses any null,
 * so the accessors, equals and hashCode can call methods on every field without checks.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.data.Bookmarkable;

import java.util.List;

/**
 * The value class of NoteAttrs: event, text, target and tags, all required.
 */
final class AutoValue_NoteAttrs extends NoteAttrs {
   private final String event;
   private final String text;
   private final Bookmarkable target;
   private final List<Bookmarkable> tags;

   AutoValue_NoteAttrs(String event, String text, Bookmarkable target, List<Bookmarkable> tags) {
      if (event == null || text == null || target == null || tags == null) {
         throw new NullPointerException("Null event, text, target or tags");
      }
      this.event = event;
      this.text = text;
      this.target = target;
      // The list is kept as passed, so later changes the caller makes to it show through tags()
      // and alter equals and hashCode.
      this.tags = tags;
   }

   @Override
   public String event() {
      return event;
   }

   @Override
   public String text() {
      return text;
   }

   @Override
   public Bookmarkable target() {
      return target;
   }

   @Override
   public List<Bookmarkable> tags() {
      return tags;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (!(o instanceof NoteAttrs)) {
         return false;
      }
      NoteAttrs that = (NoteAttrs) o;
      // tags compares with List.equals, so the same tags in another order make two notes unequal.
      return event.equals(that.event()) && text.equals(that.text()) && target.equals(that.target())
            && tags.equals(that.tags());
   }

   @Override
   public int hashCode() {
      return ((event.hashCode() * 1000003 ^ text.hashCode()) * 1000003 ^ target.hashCode()) * 1000003 ^ tags.hashCode();
   }
}
