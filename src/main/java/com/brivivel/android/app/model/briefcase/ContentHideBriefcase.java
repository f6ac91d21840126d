package com.brivivel.android.app.model.briefcase;

/**
 * Hides a piece of content (a post, a photo) from the user's feed.
 */
public abstract class ContentHideBriefcase extends Briefcase {
   @Override
   public abstract ContentHideAttrs attrs();

   public abstract static class ContentHideAttrs {
      public abstract String contentId();
   }
}
