// Stand-in for the engine's sign-out service (LogoutHandler): signs out through PTApp (the account
// stand-in) and tells the caller when it is done, or that it failed (no data network); nothing is sent anywhere.
package com.belrozo.videobox.ptapp;

import us.zoom.androidlib.app.ZMActivity;

public class LogoutHandler {

   /** Told once the sign-out is done. */
   public interface IListener {
      void afterLogout();
   }

   private static LogoutHandler instance;
   private boolean loggingOut;

   public static synchronized LogoutHandler getInstance() {
      if (instance == null) instance = new LogoutHandler();
      return instance;
   }

   /** Signs out with no screen to report to. */
   public void startLogout() {
      startLogout(null, null);
   }

   /** Who asked for the sign-out that failed: a retry with no listener of its own tells it. */
   private IListener failedListener;

   /**
    * Signs out; the listener (may be null) hears when it is done. A second call while one runs is ignored.
    * False when it failed: with the data network off the account service cannot be told (a retry goes on
    * with that sign-out).
    */
   public boolean startLogout(ZMActivity activity, IListener listener) {
      if (loggingOut) {
         return true;
      }
      if (listener == null) {
         listener = failedListener;
      }
      failedListener = null;
      if (!PTApp.getInstance().isDataNetworkAvailable() && PTApp.getInstance().isWebSignedOn()) {
         failedListener = listener;
         return false;
      }
      loggingOut = true;
      try {
         PTApp.getInstance().logout(0);
      } finally {
         loggingOut = false;
      }
      if (listener != null) {
         listener.afterLogout();
      }
      return true;
   }
}
