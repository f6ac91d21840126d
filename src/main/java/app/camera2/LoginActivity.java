package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.login.mfa.LoginErrorView;

import com.belrozo.videobox.ptapp.AutoLogoffChecker;
import com.belrozo.videobox.ptapp.IAgeGatingCallback;
import com.belrozo.videobox.login.view.ZmChinaLoginPanel;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import app.chat.v3.sso.SsoLoginHandler;
import app.domains.v3.tabs.InternationalMultiLogin;
import app.domains.v3.tabs.LogoutHandler2;
import app.domains.v3.tabs.SessionManager;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The sign-in screen: the form in loginView, with the account offered again after a sign-out and
 * the reason for it. A successful sign-in opens the home screen and closes this one.
 */
public class LoginActivity extends ZMActivity implements IAgeGatingCallback {
   public static final String EXTRA_AUTO_LOGIN = "autoLogin";
   public static final String EXTRA_USER_NAME = "userName";
   public static final String EXTRA_REASON = "reason";

   public LoginErrorView loginView;
   public View rootView;

   public static boolean show(Context context, boolean autoLogin, AutoLogoffChecker.AutoLogoffInfo info) {
      Intent intent = newIntent(context, autoLogin);
      if (info != null && info.userName != null) {
         intent.putExtra(EXTRA_USER_NAME, info.userName);
      }
      context.startActivity(intent);
      return true;
   }

   public static void showWithReason(Context context, boolean autoLogin, String reason) {
      Intent intent = newIntent(context, autoLogin);
      intent.putExtra(EXTRA_REASON, reason);
      context.startActivity(intent);
   }

   /** Signs out first when asked to, then shows the screen on top of a cleared task. */
   public static void openLoginScreen(Context context, boolean autoLogin, boolean logout) {
      if (logout) {
         PTApp.getInstance().logout(0);
      }
      Intent intent = newIntent(context, autoLogin);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
   }

   private static Intent newIntent(Context context, boolean autoLogin) {
      Intent intent = new Intent(context, LoginActivity.class);
      if (!(context instanceof android.app.Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      intent.putExtra(EXTRA_AUTO_LOGIN, autoLogin);
      return intent;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      loginView = new LoginErrorView(this);
      rootView = loginView;
      if (ZmChinaLoginPanel.isUsedFor(this)) {
         // The form becomes the panel's first tab.
         rootView = new ZmChinaLoginPanel(this);
         setContentView(rootView);
      } else {
         setContentView(loginView);
      }
      Intent intent = getIntent();
      String userName = intent.getStringExtra(EXTRA_USER_NAME);
      if (!TextUtils.isEmpty(userName)) {
         loginView.emailView.setText(userName);
      }
      loginView.showError(intent.getStringExtra(EXTRA_REASON));
      // The third-party and SSO sign-in handlers report to this screen's form.
      SessionManager session = SessionManager.instance;
      session.reset();
      session.activity = this;
      InternationalMultiLogin handler = new InternationalMultiLogin();
      handler.errorView = loginView;
      handler.listener = new SsoLoginHandler(handler);
      session.ssoHandler = handler;
      PTUI.getInstance().addAuthInternationalHandler(handler);
      session.sessionHandler = new LogoutHandler2();
      session.sessionHandler.listener = loginView;
      // With a saved sign-in the screen goes straight on to the home screen.
      if (intent.getBooleanExtra(EXTRA_AUTO_LOGIN, false) && PTApp.getInstance().autoSignin()) {
         loginView.onLoginSuccess(100);
      }
   }

   /** The age the account confirmed was refused: it is signed out and the form says why, as the gate's dialog (1041: too young). */
   @Override
   public void onConfirmAgeFailed(int result) {
      PTApp.getInstance().logout(0);
      loginView.showError(getString(result == 1041 ? com.brivivel.zoom.R.string.zm_input_age_illegal_msg_148333 : com.brivivel.zoom.R.string.zm_alert_network_disconnected));
   }

   /** Another sign-in domain was picked: the form says which one is used now. */
   public void onWorkspaceChanged() {
      com.belrozo.videobox.ptapp.PTAppProtos.ZoomWorkSpace active = PTApp.getInstance().getActiveZoomWorkspace();
      loginView.showError(active == null ? null : getString(com.brivivel.zoom.R.string.zm_msg_domain_used_shell, active.getUrl()));
   }

   @Override
   public void onDestroy() {
      if (SessionManager.instance.activity == this) {
         SessionManager.instance.reset();
         SessionManager.instance.activity = null;
      }
      super.onDestroy();
   }
}
