package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The welcome screen: shown while the saved sign-in is tried again (secondaryView) and after a
 * sign-out (primaryView, with the way to the sign-in screen). The outcome of the sign-in comes
 * back as a WebLoginResultTask.
 */
public class CallController extends ZMActivity implements View.OnClickListener {
   public static final String EXTRA_AUTO_LOGIN = "autoLogin";

   public static CallController instance;
   public static boolean rateAppPending = false;

   public View primaryView;
   public View secondaryView;
   /** Set once a sign-in error dialog was shown, until the next success. */
   public boolean loginErrorShown = false;
   /** Set when a certificate prompt was refused before a sign-in. */
   public boolean cancelled = false;

   /** Opens the welcome screen over a cleared task; autoLogin tries the saved sign-in at once. */
   public static void returnToLogin(Context context, boolean autoLogin, boolean fromMeeting) {
      Intent intent = new Intent(context, CallController.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.putExtra(EXTRA_AUTO_LOGIN, autoLogin);
      context.startActivity(intent);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      instance = this;
      setContentView(R.layout.zm_welcome_shell);
      primaryView = findViewById(R.id.panelWelcomeActions);
      secondaryView = findViewById(R.id.panelWelcomeLoggingIn);
      findViewById(R.id.btnWelcomeSignIn).setOnClickListener(this);
      setLoggingIn(false);
      if (getIntent().getBooleanExtra(EXTRA_AUTO_LOGIN, false)) {
         setLoggingIn(true);
         long result = PTApp.getInstance().autoSignin() ? 0 : AccountServer.TOKEN_FAILED;
         getNonNullEventTaskManagerOrThrowException().push("sinkWebLogin", new WebLoginResultTask(this, "sinkWebLogin", result), false);
      }
   }

   @Override
   public void onDestroy() {
      if (instance == this) {
         instance = null;
      }
      super.onDestroy();
   }

   /** Shows the signing-in panel (or the welcome actions) once this screen is active; only the latest state waits. */
   public void setLoggingIn(boolean loggingIn) {
      getNonNullEventTaskManagerOrThrowException().push("setLoggingIn", new ViewVisibilityTask(this, "setLoggingIn", loggingIn ? 1 : 0));
   }

   public void onLoginSuccess() {
      setLoggingIn(false);
      ConfActivity3.startLogin(this);
      finish();
   }

   /** The answer to a sign-in error dialog: on to the sign-in screen. */
   public void handleDialogClick() {
      LoginActivity.show(this, false, null);
      finish();
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.btnWelcomeSignIn) {
         handleDialogClick();
      }
   }
}
