package app.domains.v3.tabs;

import app.domains.v3.LoginErrorDialog;
import app.login.mfa.LoginErrorView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

/**
 * Hears the engine's sign-out event for the sign-in screen and ends its form's wait; also the web sign-in
 * result of a sign-in the form waits for (the SSO page, the age confirmation).
 */
public final class LogoutHandler2 extends PTUI.SimplePTUIListener {
   public ErrorView listener;

   public LogoutHandler2() {
      PTUI.getInstance().addPTUIListener(this);
   }

   @Override
   public void onPTAppEvent(int event, long result) {
      if (event == PTUI.EVENT_WEB_LOGOUT && listener != null && ((LoginErrorView) listener).state.value != 0) {
         ((app.login.mfa.LoginErrorView) listener).setLoading(false);
      } else if (event == PTUI.EVENT_WEB_LOGIN && listener != null && ((LoginErrorView) listener).state.value != 0) {
         LoginErrorView form = (LoginErrorView) listener;
         int loginType = PTApp.getInstance().getPTLoginType();
         if (result == com.belrozo.videobox.ptapp.AccountServer.RECAPTCHA_NEEDED) {
            form.showCaptcha();
            return;
         }
         if (result == com.belrozo.videobox.ptapp.AccountServer.MFA_REQUIRED) {
            form.showMultiFactorAuth();
            return;
         }
         if (result == 0) {
            form.onLoginSuccess(loginType);
            return;
         }
         form.setLoading(false);
         if (SessionManager.instance.activity != null) {
            LoginErrorDialog.showErrorDialog(SessionManager.instance.activity, LoginUtils.getErrorMessage(form.getContext(), result, loginType));
         }
      }
   }

   /** The engine asks whether to trust a server: the prompt over the sign-in screen, in a screen that closes with the answer. */
   @Override
   public void onVerifyCertEvent(com.belrozo.videobox.ptapp.VerifyCertEvent event) {
      if (SessionManager.instance.activity != null) {
         SessionManager.instance.activity.startActivity(new android.content.Intent(SessionManager.instance.activity,
               app.camera2.HostActivity.class).putExtra("verifyCertEvent", event));
      }
   }

   public void unregister() {
      PTUI.getInstance().removePTUIListener(this);
   }
}
