package app.chat.v3.sso;

import app.chat.v3.tabs.SsoLoginListener;
import app.domains.v3.tabs.LoginBaseFragment;

/** Goes on with SSO at the address that the handler found for the e-mail's company. */
public final class SsoLoginHandler implements SsoLoginListener {
   public final LoginBaseFragment login;

   public SsoLoginHandler(LoginBaseFragment login) {
      this.login = login;
   }

   @Override
   public void onVanityUrlResolved(boolean found) {
      if (found && login.ssoVanityUrl != null && !login.ssoVanityUrl.isEmpty()) {
         login.startSsoLogin("https://" + login.ssoVanityUrl);
      }
   }
}
