package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.model.briefcase.Briefcase;

/**
 * A briefcase that marks an item of the event for the user (favorite, note, schedule entry).
 */
public abstract class BookmarkBriefcase<A extends BookmarkBriefcase.BookmarkAttrs> extends Briefcase {
   @Override
   public abstract A attrs();

   public abstract BookmarkType getBookmarkType();

   /** The id of the item the bookmark is on. */
   public abstract String getTargetId();

   /** The item itself where it is known, else null. */
   public abstract Object getTarget();

   /**
    * The attributes every bookmark has: the event it belongs to.
    */
   public abstract static class BookmarkAttrs {
      public abstract String event();
   }
}
