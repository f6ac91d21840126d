// Stand-in for the engine's profile of the signed-in user: made from the account that the account
// service stand-in (AccountServer) signed in; names come from the address.
package com.belrozo.videobox.ptapp;

public class PTUserProfile {
   private final String email;

   public PTUserProfile(String email) {
      this.email = email;
   }

   public String getEmail() {
      return email;
   }

   public String getUserName() {
      return email.substring(0, email.indexOf('@'));
   }

   /** Only social sign-ins have a nickname; an address sign-in has none. */
   public String getOauthNickname() {
      return "";
   }

   public String getUserID() {
      return Integer.toHexString(email.hashCode());
   }
}
