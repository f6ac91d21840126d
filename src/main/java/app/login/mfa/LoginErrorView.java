package app.login.mfa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.camera2.ConfActivity3;
import app.domains.v3.tabs.ErrorView;
import app.camera2.FragmentLaunchAction;
import app.domains.v3.tabs.LoginUtils;
import app.ui.ForegroundTaskManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;

/**
 * The sign-in form of LoginActivity: address, password, sign in and sign up, with the error line
 * and the busy state that the sign-in callbacks (ErrorHandler, InternationalMultiLogin,
 * IMLoginResultEvent) drive.
 */
public class LoginErrorView extends LinearLayout implements ErrorView, View.OnClickListener {
   /** 0 = idle, 1 = signing in here, 2 = signing in through a browser. */
   public static final class State {
      public int value;
   }

   public final State state = new State();
   public EditText emailView;
   public EditText passwordView;
   public Button signInButton;
   public Button signUpButton;
   public Button smsLoginButton;
   public Button forgotPasswordButton;
   public Button ssoLoginButton;
   public Button googleLoginButton;
   public TextView errorView;
   public ProgressBar progressView;
   /** The login type of the last successful sign-in, -1 before one. */
   public int loginType = -1;

   public LoginErrorView(Context context) {
      super(context);
      setOrientation(VERTICAL);
      LayoutInflater.from(context).inflate(R.layout.zm_login_view, this, true);
      emailView = findViewById(R.id.edtUserName);
      passwordView = findViewById(R.id.edtPassword);
      signInButton = findViewById(R.id.btnSignIn);
      signUpButton = findViewById(R.id.btnSignUp);
      errorView = findViewById(R.id.txtLoginError);
      progressView = findViewById(R.id.progressLogin);
      signInButton.setOnClickListener(this);
      signUpButton.setOnClickListener(this);
      smsLoginButton = findViewById(R.id.btnSmsLogin);
      smsLoginButton.setOnClickListener(this);
      forgotPasswordButton = findViewById(R.id.btnForgotPassword);
      forgotPasswordButton.setOnClickListener(this);
      ssoLoginButton = findViewById(R.id.btnSsoLogin);
      ssoLoginButton.setOnClickListener(this);
      googleLoginButton = findViewById(R.id.btnGoogleLogin);
      googleLoginButton.setOnClickListener(this);
   }

   public boolean isAttached() {
      return isAttachedToWindow();
   }

   public boolean isUiReady() {
      return isAttachedToWindow() && state.value != 1;
   }

   public void setLoginEnabled(boolean enabled) {
      signInButton.setEnabled(enabled);
      signUpButton.setEnabled(enabled);
   }

   public void showLoading() {
      setLoading(true);
   }

   public void setLoading(boolean loading) {
      state.value = loading ? 1 : 0;
      progressView.setVisibility(loading ? VISIBLE : GONE);
      setLoginEnabled(!loading);
   }

   public void setBusy(boolean busy) {
      setLoading(busy);
   }

   /** A null message only hides the error line. */
   public void showError(String message) {
      setLoading(false);
      errorView.setText(message);
      errorView.setVisibility(message == null ? GONE : VISIBLE);
   }

   public void onLoginSuccess(int type) {
      loginType = type;
      if (AccountServer.getInstance().needsAgeConfirmation()) {
         // Every sign-in of an account with no birth date passes the age gate over this screen first;
         // once the age is confirmed the web sign-in event comes back here (LogoutHandler2), else
         // LoginActivity hears the refusal (IAgeGatingCallback).
         showLoading();
         ForegroundTaskManager.getInstance().postTask(new FragmentLaunchAction("sinkAgeGating"));
         return;
      }
      setLoading(false);
      showError(null);
      ConfActivity3.startLogin(getContext());
      if (getContext() instanceof android.app.Activity) {
         ((android.app.Activity) getContext()).finish();
      }
   }

   @Override
   public void onClick(View view) {
      if (view == forgotPasswordButton) {
         // The mail holds the link that opens the reset page (AccountVerifyActivity).
         String address = emailView.getText().toString();
         boolean sent = AccountServer.getInstance().requestPasswordReset(address);
         showError(getResources().getString(sent ? R.string.zm_msg_reset_mail_sent_shell
               : AccountServer.isValidEmail(address) ? R.string.zm_msg_reset_unknown_email_shell : R.string.zm_msg_invalid_email_shell));
         return;
      }
      if (view == ssoLoginButton) {
         // The SSO screen (company domain or e-mail) covers the form.
         app.chat.input.SsoLoginFragment.show(((androidx.fragment.app.FragmentActivity) getContext()).getSupportFragmentManager(), false);
         return;
      }
      if (view == googleLoginButton) {
         app.domains.v3.tabs.InternationalMultiLogin handler = app.domains.v3.tabs.SessionManager.instance.ssoHandler;
         if (handler != null) {
            handler.loginWithGoogle();
         }
         return;
      }
      if (view == smsLoginButton) {
         app.domains.v3.SmsLoginFragment.show((android.app.Activity) getContext());
         return;
      }
      String email = emailView.getText().toString();
      String password = passwordView.getText().toString();
      if (view == signUpButton && email.trim().isEmpty()) {
         // No address yet: the age gate before sign-up (no account is signed in, so the engine asks
         // type 102); once passed, the sign-up page (BirthActivity) takes the new account's address.
         ForegroundTaskManager.getInstance().postTask(new FragmentLaunchAction("sinkAgeGating"));
         return;
      }
      AccountServer server = AccountServer.getInstance();
      int result;
      if (view == signUpButton) {
         result = server.signUp(email, password);
         if (result != AccountServer.OK) {
            showError(getResources().getString(result == AccountServer.ILLEGAL_INPUT
                  ? R.string.zm_msg_sign_up_rules : R.string.zm_msg_sign_up_taken));
            return;
         }
      }
      showLoading();
      result = server.signIn(email, password);
      if (result == AccountServer.OK) {
         onLoginSuccess(100);
      } else if (result == AccountServer.MFA_REQUIRED) {
         showMultiFactorAuth();
      } else if (result == AccountServer.RECAPTCHA_NEEDED) {
         showCaptcha();
      } else {
         showError(LoginUtils.getErrorMessage(getContext(), result, PTApp.getInstance().getPTLoginType()));
      }
   }

   /** The second factor is asked on its own screen, which opens the home screen when done. */
   public void showMultiFactorAuth() {
      setLoading(false);
      android.content.Intent intent = new android.content.Intent(getContext(), app.domains.v3.MultiFactorAuthActivity.class);
      intent.putExtra("ARG_MFA", PTApp.getInstance().getPendingMultiFactorAuth().toByteArray());
      getContext().startActivity(intent);
   }

   /** The service wants a captcha read before the sign-in goes on: its page over the form, in place of one still open (after a misread one: told so). */
   public void showCaptcha() {
      for (int i = us.zoom.androidlib.app.ZMActivity.getInProcessActivityCountInStack() - 1; i >= 0; i--) {
         us.zoom.androidlib.app.ZMActivity page = us.zoom.androidlib.app.ZMActivity.getInProcessActivityInStackAt(i);
         if (page instanceof com.belrozo.videobox.SimpleActivity && !page.isFinishing()
               && ((com.belrozo.videobox.SimpleActivity) page).getContentFragment() instanceof app.chat.input.RecaptchaDialog) {
            ((app.chat.input.RecaptchaDialog) ((com.belrozo.videobox.SimpleActivity) page).getContentFragment()).dismiss();
         }
      }
      android.os.Bundle args = new android.os.Bundle();
      args.putString("image", AccountServer.getInstance().captchaImage(getContext()));
      args.putString("audio", "");
      args.putBoolean("last_status", AccountServer.getInstance().isCaptchaMisread());
      com.belrozo.videobox.SimpleActivity.show((android.app.Activity) getContext(), app.chat.input.RecaptchaDialog.class.getName(), args, 0);
   }
}
