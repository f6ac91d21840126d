package app.domains.v3.tabs;

import android.os.Bundle;

import app.chat.v3.tabs.SsoLoginListener;
import app.login.mfa.LoginErrorView;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.thirdparty.login.LoginType;
import us.zoom.thirdparty.login.ThirdPartyLoginFactory;

import app.client.core.util.ThemeUtils;

/**
 * The sign-in handler behind the sign-in form (errorView): it starts a sign-in through a browser page
 * and shows its errors on the form, through the shared error rules of ErrorHandler.
 */
public abstract class LoginBaseFragment {
   public ErrorView errorView;
   public SsoLoginListener listener;
   /** The SSO address found for the e-mail typed on the SSO screen. */
   public String ssoVanityUrl;
   /** The SSO address of the last SSO sign-in started. */
   public String lastSsoUrl;

   private final ErrorHandler errors = new ErrorHandler() {
   };

   /** True when the shared rules handled the code (2011: the SSO redirect dialog). */
   public boolean handleErrorCode(long errorCode) {
      errors.listener = errorView;
      return errors.handleError(errorCode);
   }

   public void showErrorMessage(int messageId) {
      errors.listener = errorView;
      errors.showErrorMessage(messageId);
   }

   public void showNetworkError() {
      errors.listener = errorView;
      errors.showNetworkDisconnected();
   }

   /** Opens the SSO page of the address; nothing without a current activity. */
   public void startSsoLogin(String ssoUrl) {
      ZMActivity activity = SessionManager.instance.activity;
      if (ssoUrl == null || activity == null) {
         return;
      }
      lastSsoUrl = ssoUrl;
      if (errorView != null) {
         ((LoginErrorView) errorView).showLoading();
      }
      Bundle bundle = ThirdPartyLoginFactory.buildSsoBundle(ssoUrl);
      ThirdPartyLoginFactory.build(LoginType.Sso, bundle).login(activity, ThemeUtils.getLoginHandler());
   }

   /** SSO again at the last address (the redirect dialog's choice). */
   public void loginWithSso() {
      if (lastSsoUrl != null) {
         startSsoLogin(lastSsoUrl);
      }
   }
}
