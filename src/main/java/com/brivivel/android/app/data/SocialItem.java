package com.brivivel.android.app.data;

/**
 * An organization's contacts and social accounts (exhibitor, sponsor), as its profile shows them.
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
      return email();
   }

   default String getPhone() {
      return phone();
   }

   default String getWebsite() {
      return website();
   }

   default String getLinkedIn() {
      return linkedin();
   }

   default String getFacebook() {
      return facebook();
   }

   default String getTwitter() {
      return twitter();
   }

   default String getInstagram() {
      return instagram();
   }
}
