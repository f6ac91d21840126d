// Stand-in for the third-party sign-in library's factory: builds the provider's login request from
// the page address the engine made. Started requests are kept in memory, newest last.
package us.zoom.thirdparty.login;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ThirdPartyLoginFactory {
   static final String KEY_URL = "url";
   static final String KEY_REQUEST_CODE = "requestCode";
   static final List<ThirdPartyLogin> started = new ArrayList<>();

   private ThirdPartyLoginFactory() {
   }

   public static ThirdPartyLogin build(LoginType type, Bundle params) {
      return new ThirdPartyLogin(type, params == null ? new Bundle() : params);
   }

   private static Bundle urlBundle(String url) {
      Bundle bundle = new Bundle();
      bundle.putString(KEY_URL, url);
      return bundle;
   }

   public static Bundle buildGoogleBundle(String url) {
      return urlBundle(url);
   }

   public static Bundle buildAppleBundle(String url) {
      return urlBundle(url);
   }

   public static Bundle buildSsoBundle(String url) {
      return urlBundle(url);
   }

   public static Bundle buildFacebookBundle(String url, int requestCode) {
      Bundle bundle = urlBundle(url);
      bundle.putInt(KEY_REQUEST_CODE, requestCode);
      return bundle;
   }

   /** The login requests started so far, oldest first. */
   public static List<ThirdPartyLogin> getStartedLogins() {
      return new ArrayList<>(started);
   }
}
