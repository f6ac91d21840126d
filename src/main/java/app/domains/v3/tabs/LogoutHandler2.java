package app.domains.v3.tabs;

import com.belrozo.videobox.ptapp.PTUI;

/** Hears the engine's sign-out event for the sign-in screen and tells its form. */
public final class LogoutHandler2 extends PTUI.SimplePTUIListener {
   public ErrorView listener;

   public LogoutHandler2() {
      PTUI.getInstance().addPTUIListener(this);
   }

   @Override
   public void onPTAppEvent(int event, long result) {
      if (event == PTUI.EVENT_WEB_LOGOUT && listener != null) {
         ((app.login.mfa.LoginErrorView) listener).setLoading(false);
      }
   }

   public void unregister() {
      PTUI.getInstance().removePTUIListener(this);
   }
}
