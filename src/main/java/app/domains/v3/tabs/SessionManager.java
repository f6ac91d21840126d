/*
 * A single shared instance holds the current activity, which ErrorHandler reads, plus the SSO and
 * logout handlers. reset unregisters each handler that is present, clears that handler's listener,
 * then drops both references; it leaves activity unchanged.
 */
package app.domains.v3.tabs;

import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.app.ZMActivity;

public final class SessionManager {
   public static final SessionManager instance = new SessionManager();
   public InternationalMultiLogin ssoHandler;
   public LogoutHandler2 sessionHandler;
   public ZMActivity activity;

   public final void reset() {
      InternationalMultiLogin handler = ssoHandler;
      if (handler != null) {
         PTUI.getInstance().removeAuthSsoHandler(handler);
         ssoHandler.listener = null;
      }

      LogoutHandler2 handler2 = sessionHandler;
      if (handler2 != null) {
         handler2.unregister();
         sessionHandler.listener = null;
      }

      ssoHandler = null;
      sessionHandler = null;
   }
}
