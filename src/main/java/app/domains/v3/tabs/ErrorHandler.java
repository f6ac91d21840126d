/*
 * An abstract base for login error handling that uses the activity stored in SessionManager. The
 * message methods resolve a string resource and pass it to the listener's showError. handleError
 * handles code 2011 by logging out and opening a ForceRedirectDialog, and returns true. It returns
 * false for every other code, leaving those codes to the caller or a subclass.
 */
package app.domains.v3.tabs;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.chat.input.SsoLoginFragment;
import app.login.mfa.LoginErrorView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import app.common.util.CommonUtils;
import app.domains.v3.ForceRedirectDialog;

public abstract class ErrorHandler {
   /**
    * Typed as ErrorView, but every use casts it to LoginErrorView, so any object assigned here
    * must be a LoginErrorView or a ClassCastException follows.
    */
   public ErrorView listener;

   /**
    * Returns silently when SessionManager holds no activity or no listener is set.
    */
   public final void showErrorMessage(int messageId) {
      Context context = SessionManager.instance.activity;
      if (context == null) {
         return;
      }

      if (this.listener != null) {
         String msg = context.getResources().getString(messageId);
         LoginErrorView errorView = (LoginErrorView) this.listener;
         errorView.showError(msg);
      }
   }

   public final void showNetworkDisconnected() {
      Context context = SessionManager.instance.activity;
      if (context == null) {
         return;
      }

      if (this.listener != null) {
         String msg = context.getResources().getString(R.string.zm_alert_network_disconnected);
         LoginErrorView errorView = (LoginErrorView) this.listener;
         errorView.showError(msg);
      }
   }

   /**
    * Returns true for code 2011 even when nothing is done, for example when there is no listener,
    * the UI is not ready, or there is no activity.
    */
   public boolean handleError(long errorCode) {
      if (errorCode == 2011) {
         if (listener != null) {
            if(((LoginErrorView)listener).isUiReady()) {
               FragmentActivity activity = SessionManager.instance.activity;

               if (activity == null) {
                  return true;
               }

               // The order is: remove the SSO login fragment found by its tag, reset the recent
               // JID through setRencentJid, log out, clear the listener's busy state, then show
               // the redirect dialog.
               SsoLoginFragment fragment = (SsoLoginFragment)activity.getSupportFragmentManager().findFragmentByTag("MMSSOLoginFragment");
               if (fragment != null) {
                  fragment.removeLoginFragment();
               }

               PTApp.getInstance().setRencentJid("");
               PTApp.getInstance().logout(0);
               if (listener != null) {
                  LoginErrorView errorView = (LoginErrorView)listener;
                  errorView.setBusy(false);
               }

               // The dialog receives "mode" set to 2, can be cancelled, and is tagged with its
               // class name.
               Bundle arguments = CommonUtils.createIntBundle("mode", 2);
               ForceRedirectDialog dialog = new ForceRedirectDialog();
               dialog.setArguments(arguments);
               dialog.setCancelable(true);
               dialog.show(activity.getSupportFragmentManager(), ForceRedirectDialog.class.getName());
            }
         }
         return true;
      }
      return false;
   }
}
