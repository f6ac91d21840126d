package app.domains.v3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.view.ZMVerifyCodeView;

import app.ui.quicksearch.MfaProgressDialogFragment;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

/**
 * Sign-in by text message: a phone number, "send code" (then a countdown before Resend),
 * the code and "sign in". The engine's answers come as app events and are run as UiTasks while
 * the screen is in front (ReturnSmsCodeSink, WebLoginSink, WebAccessFailSink, LogoutSink,
 * SinkImLoginTask).
 */
public class SmsLoginFragment extends ZMDialogFragment implements View.OnClickListener {
   /** Request code of this screen when it is opened for a result. */
   public static final int TAG = 1003;
   /** 0 idle, 1 a code was asked for, 2 a code is being checked. */
   public static int smsState;

   public EditText phoneView;
   public EditText codeView;
   /** "Send code", then "Resend": the code entry's button, hidden while its count-down runs. */
   public TextView sendCodeButton;
   public Button loginButton;
   /** True while the entered code is being checked (its refusal reads differently). */
   public boolean verifyingCode;
   /** The code entry with its Resend count-down (ResendCodeTimer); an invalid number resets it. */
   public ZMVerifyCodeView smsCountdown;
   private String lastCode;

   private final PTUI.IPTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
      @Override
      public void onPTAppEvent(int event, long result) {
         ZMLog.f("ZmSmsLoginFragment", "onPTAppEvent, event=%d, result=%d", event, result);
         switch (event) {
            case PTUI.EVENT_WEB_LOGIN:
               push("sinkWebLogin", new WebLoginSink(SmsLoginFragment.this, "sinkWebLogin", result));
               break;
            case PTUI.EVENT_WEB_LOGOUT:
               push("sinkWebLogout", new LogoutSink(SmsLoginFragment.this, "sinkWebLogout", result));
               break;
            case PTUI.EVENT_IM_LOGIN:
               push("sinkIMLogin", new SinkImLoginTask(SmsLoginFragment.this, "sinkIMLogin", result));
               break;
            case PTUI.EVENT_WEB_ACCESS_FAIL:
               push("sinkWebAccessFail", new WebAccessFailSink(SmsLoginFragment.this, "sinkWebAccessFail", result));
               break;
            case PTUI.EVENT_SMS_CODE_RETURN:
               push("sinkReturnSMSCode", new ReturnSmsCodeSink(SmsLoginFragment.this, "sinkReturnSMSCode", result));
               break;
            default:
               break;
         }
      }
   };

   private void push(String name, app.model.task.UiTask task) {
      getNonNullEventTaskManagerOrThrowException().push(name, task);
   }

   /** Opens the screen on its own (SimpleActivity). */
   public static void show(android.app.Activity from) {
      com.belrozo.videobox.SimpleActivity.show(from, SmsLoginFragment.class.getName(), new Bundle(), 0);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_sms_login_shell, container, false);
      phoneView = view.findViewById(R.id.edtPhoneNumber);
      smsCountdown = view.findViewById(R.id.verifyCodeView);
      codeView = smsCountdown.codeInput;
      codeView.setHint(R.string.zm_hint_sms_code_shell);
      codeView.setFilters(new android.text.InputFilter[] {new android.text.InputFilter.LengthFilter(6)});
      sendCodeButton = smsCountdown.resendButton;
      sendCodeButton.setText(R.string.zm_btn_send_code_shell);
      smsCountdown.listener = this::sendCode;
      loginButton = view.findViewById(R.id.btnLogin);
      phoneView.addTextChangedListener(new PhoneInputWatcher(this));
      codeView.addTextChangedListener(new CodeInputWatcher(this));
      loginButton.setOnClickListener(this);
      onPhoneNumberChanged();
      onVerifyCodeChanged();
      PTUI.getInstance().addPTUIListener(ptuiListener);
      return view;
   }

   @Override
   public void onDestroyView() {
      PTUI.getInstance().removePTUIListener(ptuiListener);
      super.onDestroyView();
   }

   private String phone() {
      return phoneView == null ? "" : phoneView.getText().toString().trim();
   }

   private String code() {
      return codeView == null ? "" : codeView.getText().toString().trim();
   }

   /** "Send code" is on with a number (it is hidden while the count-down runs). */
   public void onPhoneNumberChanged() {
      if (sendCodeButton != null) {
         sendCodeButton.setEnabled(!phone().isEmpty());
      }
      onVerifyCodeChanged();
   }

   /** "Sign in" is on with a number and a six-digit code. */
   public void onVerifyCodeChanged() {
      if (loginButton != null) {
         loginButton.setEnabled(!phone().isEmpty() && code().length() == 6);
      }
   }

   @Override
   public void onClick(View view) {
      if (view == loginButton) {
         lastCode = code();
         login(lastCode);
      }
   }

   /** Send code (or Resend) pressed: the code entry then counts down before Resend shows again. */
   private void sendCode() {
      verifyingCode = false;
      if (PTApp.getInstance().sendSMSCodeForLogin("", phone())) {
         smsState = 1;
         showWaitingDialog();
      }
   }

   private void login(String code) {
      verifyingCode = true;
      if (PTApp.getInstance().loginWithSMSCode("", phone(), code)) {
         smsState = 2;
         showWaitingDialog();
      }
   }

   /** Tries the last code again (after the chat sign-in asked for it). */
   public void retryLogin() {
      if (lastCode != null) {
         login(lastCode);
      }
   }

   public void showWaitingDialog() {
      if (isAdded() && getParentFragmentManager().findFragmentByTag(MfaProgressDialogFragment.class.getName()) == null) {
         MfaProgressDialogFragment.newInstance(R.string.zm_msg_waiting).show(getParentFragmentManager(), MfaProgressDialogFragment.class.getName());
      }
   }

   public void dismissWaitingDialog() {
      if (!isAdded()) {
         return;
      }
      Fragment dialog = getParentFragmentManager().findFragmentByTag(MfaProgressDialogFragment.class.getName());
      if (dialog instanceof MfaProgressDialogFragment) {
         ((MfaProgressDialogFragment) dialog).dismissAllowingStateLoss();
      }
   }
}
