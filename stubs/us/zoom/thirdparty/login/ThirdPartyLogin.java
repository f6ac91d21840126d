// Stand-in for the third-party sign-in library's login request: the real one opens the provider's
// page in a browser. This one opens nothing; it keeps the request, and the page's answer comes on the
// handler: the account last signed in on this device, or a refusal when there is none.
package us.zoom.thirdparty.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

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
      final String account = AccountServer.getInstance().getLastEmail();
      final String code = "code-" + ThirdPartyLoginFactory.started.size();
      handler.post(() -> {
         if (type == LoginType.Google) {
            PTUI.getInstance().dispatchPKCEGoogleAuthReturn(account == null ? null : code, account, account == null ? 1 : 0, null);
         } else if (type == LoginType.Sso) {
            PTApp.getInstance().loginSsoWithToken(account);
         }
      });
   }
}
