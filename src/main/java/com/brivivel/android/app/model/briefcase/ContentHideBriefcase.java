package com.brivivel.android.app.model.briefcase;

/**
 * Hides a piece of content (a post, a photo) from the user's feed.
 */
public abstract class ContentHideBriefcase extends Briefcase {
   public static final String CONTENT_HIDE = "content_hide";

   @Override
   public abstract ContentHideAttrs attrs();

   public abstract static class ContentHideAttrs {
      public abstract String contentId();

      public static ContentHideAttrs create(String contentId) {
         return new AutoValue_ContentHideBriefcase_ContentHideAttrs(contentId);
      }
   }
}
