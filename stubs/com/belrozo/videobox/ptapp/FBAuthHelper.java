// Stand-in for the engine's third-party sign-in helper: it makes the provider page addresses for
// the active sign-in domain (workspace). Nothing is reached.
package com.belrozo.videobox.ptapp;

public final class FBAuthHelper {
   private int requests;

   private String url(String provider) {
      String domain = AccountServer.getInstance().getActiveDomain();
      if (domain == null) {
         return null;
      }
      requests++;
      return "https://" + domain + "/signin/" + provider + "?request=" + requests;
   }

   public String generateGoogleLoginURL() {
      return url("google");
   }

   public String generateAppleLoginURL() {
      return url("apple");
   }

   public String generateFBLoginURL() {
      return url("facebook");
   }
}
