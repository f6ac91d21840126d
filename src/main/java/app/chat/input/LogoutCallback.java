package app.chat.input;

import com.belrozo.videobox.ptapp.LogoutHandler;

/**
 * Told by LogoutHandler once the sign-out that LogoutDialogFragment's "Sign out" button started
 * is done: closes the client's screens and opens the login screen.
 */
public final class LogoutCallback implements LogoutHandler.IListener {
   public final LogoutDialogFragment fragment;

   public LogoutCallback(LogoutDialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void afterLogout() {
      LogoutDialogFragment.finishAllActivities();
   }
}
