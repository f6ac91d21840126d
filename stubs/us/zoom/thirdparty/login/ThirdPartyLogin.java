// Stand-in for the third-party sign-in library's login request: the real one opens the provider's
// page in a browser; this one only keeps the request (nothing is opened, no answer comes back).
package us.zoom.thirdparty.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public final class ThirdPartyLogin {
   public final LoginType type;
   public final Bundle params;

   ThirdPartyLogin(LoginType type, Bundle params) {
      this.type = type;
      this.params = params;
   }

   /** The page this request would open. */
   public String getUrl() {
      return params.getString(ThirdPartyLoginFactory.KEY_URL);
   }

   public void login(Activity activity, Handler handler) {
      if (activity == null) {
         return;
      }
      ThirdPartyLoginFactory.started.add(this);
   }
}
