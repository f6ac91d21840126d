// Stand-in for the engine's address-book matching helper: it only tells the phone number the user
// registered (verified) with the engine stand-in; nothing is read from the device or a server.
package com.belrozo.videobox.ptapp;

public class ABContactsHelper {
   private final String verifiedPhoneNumber;

   public ABContactsHelper(String verifiedPhoneNumber) {
      this.verifiedPhoneNumber = verifiedPhoneNumber;
   }

   /** The registered number, or null when none is. */
   public String getVerifiedPhoneNumber() {
      return verifiedPhoneNumber;
   }
}
