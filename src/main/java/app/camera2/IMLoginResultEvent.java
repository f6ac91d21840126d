/*
 * UI task that reacts to an IM login result on the LoginActivity passed to run. For result code 3,
 * when PTApp is not still authenticating, it stops the login view's loading indicator. If the
 * view's state value is also 2, it shows a web-auth-failed error dialog.
 */
package app.camera2;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.Objects;

import app.login.mfa.LoginErrorView;
import app.domains.v3.LoginErrorDialog;
import app.model.ShareCallback;
import app.model.task.UiTask;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class IMLoginResultEvent extends UiTask {
   public final long resultCode;

   public IMLoginResultEvent(LoginActivity activity, String name, long resultCode) {
      super(name);
      this.resultCode = resultCode;
   }

   @Override
   public final void run(ShareCallback callback) {
      // The callback must be a LoginActivity, or this cast throws ClassCastException.
      LoginActivity activity = (LoginActivity)callback;
      long result = this.resultCode;
      LoginErrorView loginView = activity.loginView;
      // Fails fast with a NullPointerException if the activity's login view has not been set.
      Objects.requireNonNull(loginView);
      ZMLog.f("LoginView", "onIMLogin, result=%d", result);
      // Any other code, or code 3 while authentication is still in progress, only gets logged.
      if (result == 3L && !PTApp.getInstance().isAuthenticating()) {
         loginView.setLoading(false);
         if (loginView.state.value == 2) {
            LoginErrorDialog.showErrorDialog((ZMActivity)loginView.getContext(), loginView.getResources().getString(R.string.zm_alert_web_auth_failed_33814));
         }
      }

   }
}
