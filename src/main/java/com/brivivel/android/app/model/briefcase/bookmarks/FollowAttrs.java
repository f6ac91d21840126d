package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.data.Followable;

/**
 * What a favorite is on: the item's id and kind, and the item itself where it is known.
 */
public abstract class FollowAttrs extends BookmarkBriefcase.BookmarkAttrs {
   public abstract String targetId();

   public abstract FollowType followType();

   public abstract Followable target();

   public static FollowAttrs create(String event, Followable followable) {
      return new AutoValue_FollowAttrs(event, followable.getId(), followable.getFollowType(), followable);
   }
}
