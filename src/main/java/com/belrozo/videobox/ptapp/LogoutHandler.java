package com.belrozo.videobox.ptapp;

import android.app.Activity;

/**
 * Signs the user out: ends the engine's session, forgets the last user's id, then tells the
 * caller (which usually opens the sign-in screen).
 */
public class LogoutHandler {
   /** Told once the sign-out is done. */
   public interface IListener {
      void afterLogout();
   }

   private static final LogoutHandler INSTANCE = new LogoutHandler();

   public static LogoutHandler getInstance() {
      return INSTANCE;
   }

   public void startLogout() {
      startLogout(null, null);
   }

   public void startLogout(Activity activity, IListener listener) {
      PTApp.getInstance().setRencentJid("");
      PTApp.getInstance().logout(0);
      if (listener != null) {
         listener.afterLogout();
      }
   }
}
