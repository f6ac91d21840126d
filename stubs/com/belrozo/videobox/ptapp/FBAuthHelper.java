// Stand-in for the engine's third-party sign-in helper: it makes the provider page addresses for
// the active sign-in domain (workspace), else the service's web domain. Nothing is reached.
package com.belrozo.videobox.ptapp;

public final class FBAuthHelper {
   private int requests;

   private String url(String provider) {
      String domain = AccountServer.getInstance().getActiveDomain();
      if (domain == null) {
         // none picked yet (a new device): the service's own web domain
         domain = MeetingServer.getInstance().getWebDomain();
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
