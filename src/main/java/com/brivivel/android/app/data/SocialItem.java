package com.brivivel.android.app.data;

/**
 * An organization's contacts and social accounts (exhibitor, sponsor), as its profile shows them;
 * the get* forms give "" for a missing one.
 */
public interface SocialItem {
   String email();

   String phone();

   String website();

   String linkedin();

   String facebook();

   String twitter();

   String instagram();

   default String getEmail() {
      return email() == null ? "" : email();
   }

   default String getPhone() {
      return phone() == null ? "" : phone();
   }

   default String getWebsite() {
      return website() == null ? "" : website();
   }

   default String getLinkedIn() {
      return linkedin() == null ? "" : linkedin();
   }

   default String getFacebook() {
      return facebook() == null ? "" : facebook();
   }

   default String getTwitter() {
      return twitter() == null ? "" : twitter();
   }

   default String getInstagram() {
      return instagram() == null ? "" : instagram();
   }
}
