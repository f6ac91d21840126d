/*
 * Drives the verification screen, which is inflated from one layout holding three panels: code
 * entry, recovery, and the SMS/phone chooser. currentType picks the panel in updateLayout, which
 * also labels the other-options links from the flags the base class unpacked. onClick routes every
 * button and link to one of three actions: verifying a typed code, requesting a code through
 * sendMfaCode, or switching type. After a code is sent, setIsVerify reuses the code-entry panel
 * and starts a ResendCountDownTimer. That timer writes into resendView and stores its remaining
 * time back here, and it is cancelled when the view leaves the window.
 */
package app.login.mfa;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.domains.v3.MfaTryAnotherFragment;
import app.domains.v3.MultiFactorAuthActivity;

import app.common.util.CommonUtils;
import app.ui.BaseBottomSheet;
import app.ui.quicksearch.MfaProgressDialogFragment;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.login.view.ZmVerifySmsCodeView;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * 业务--mfa类
 */
public class MfaVerifyView extends MfaBaseView
        implements View.OnClickListener, ZmVerifySmsCodeView.CodeListener {

  public ImageButton backButton;
  public Button cancelButton;
  public ScrollView appAuthView;
  public TextView enterCodeByApp;
  public ZmVerifySmsCodeView verifyCodeView;
  public EditText enterCode;
  public Button verifyButton;
  public TextView invalidWarn;
  public TextView otherOptionsInVerify;
  public TextView recoveryOtherOptions;
  public TextView otherOptionsForSms;
  public TextView resendView;
  public TextView phoneNumberView;
  public ScrollView recoveryView;
  public ScrollView smsView;
  public Button sendViaSmsButton;
  public Button sendViaPhoneButton;
  /**
   * Set true only by setIsVerify and cleared by the cancel button. The resend timer writes its
   * links only while this is true.
   */
  public boolean verified = false;
  public CountDownTimer resendTimer;
  /**
   * Remaining countdown in milliseconds, written on every tick and reset to 0 when the timer
   * finishes. A value of 0 makes setIsVerify start a fresh 60-second countdown; any other value
   * makes it resume from that time.
   */
  public long resendTimeoutMillis = 0;

  public MfaVerifyView(Context context, PTAppProtos.MultiFactorAuth multiFactorAuth) {
    super(context, multiFactorAuth);
    View view = View.inflate(getContext(), R.layout.zm_layout_mfa_auth, this);
    this.backButton = view.findViewById(R.id.btnBack);
    this.cancelButton = view.findViewById(R.id.btnCancel);

    //初始都是显示 应用认证界面
    appAuthView = view.findViewById(R.id.appAuthView);
    enterCodeByApp = (TextView) view.findViewById(R.id.enterCodeByApp);
    verifyCodeView = (ZmVerifySmsCodeView) view.findViewById(R.id.verifyCode);
    invalidWarn = (TextView) view.findViewById(R.id.invalidwarn);
    otherOptionsInVerify = (TextView) view.findViewById(R.id.otherOptionsInVerify);
    resendView = view.findViewById(R.id.resend);
    //初始都是隐藏
    recoveryView = view.findViewById(R.id.recoveryView);
    TextView enterCodeRecovery = view.findViewById(R.id.enterCodeRecovery);
    enterCode = view.findViewById(R.id.enterCode);
    verifyButton = view.findViewById(R.id.btnMFAVerify);
    recoveryOtherOptions = view.findViewById(R.id.recoveryOtherOptions);
    smsView = view.findViewById(R.id.smsView);
    phoneNumberView = view.findViewById(R.id.phoneNumber);
    otherOptionsForSms = view.findViewById(R.id.otherOptionsForSms);
    sendViaSmsButton = view.findViewById(R.id.sendViaSMS);
    sendViaPhoneButton = view.findViewById(R.id.sendViaPhone);
    // mfaPhoneNumber is already set, because the base constructor unpacked the message before this
    // body ran.
    phoneNumberView.setText(mfaPhoneNumber);

    otherOptionsForSms.setOnClickListener(this);
    sendViaSmsButton.setOnClickListener(this);
    sendViaPhoneButton.setOnClickListener(this);
    verifyButton.setOnClickListener(this);
    otherOptionsInVerify.setOnClickListener(this);
    recoveryOtherOptions.setOnClickListener(this);
    verifyCodeView.setmVerifyCodeListener(this);
    cancelButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    // Runs last, after every view is found and wired, so the first layout reflects the default
    // type 1 and the message's flags.
    updateLayout();
  }

  /**
   * Shows one panel for currentType and sets the other-options labels. Any value outside 1 to 4
   * only resets the header buttons and the warning, and leaves the panels as they were.
   */
  public final void updateLayout() {

    if (this.backButton != null) {
      this.backButton.setVisibility(GONE);
    }

    if (this.cancelButton != null) {
      this.cancelButton.setVisibility(VISIBLE);
    }
    if (invalidWarn != null) {
      invalidWarn.setVisibility(GONE);
    }

    //Authentication app
    if (currentType == 1) {
      // When both SMS and recovery codes are set, the link opens a chooser. Otherwise it names the
      // single alternative: smsSet true with recoveryCodeSet false gives the SMS label, and
      // neither set gives the recovery-code label.
      showOtherOptions = smsSet && recoveryCodeSet;
      if (!showOtherOptions) {
        if (otherOptionsInVerify != null) {
          if (smsSet) {
            otherOptionsInVerify.setText(R.string.zm_text_mfa_get_code_via_sms_176897);
          } else {
            otherOptionsInVerify.setText(R.string.zm_text_mfa_enter_recovery_code_instead_176897);
          }
        }
      }
      if (appAuthView != null) {
        appAuthView.setVisibility(VISIBLE);
        enterCodeByApp.setText(R.string.zm_text_mfa_enter_auth_app_code_176897);
      }
      if (recoveryView != null) {
        recoveryView.setVisibility(GONE);
      }
      if (smsView != null) {
        smsView.setVisibility(GONE);
      }
      updateOtherOptionsVisibility(currentType);
      if (resendView != null) {
        resendView.setVisibility(GONE);
      }
      if (verifyCodeView != null) {
        verifyCodeView.q();
      }
    } else if (currentType == 2 || currentType == 3) {//SMS verify or Phone Call verify
      if (appAuthView != null) {
        appAuthView.setVisibility(GONE);
      }
      if (recoveryView != null) {
        recoveryView.setVisibility(GONE);
      }
      if (smsView != null) {
        smsView.setVisibility(VISIBLE);
      }
      if (sendViaPhoneButton != null) {
        if (phoneSet) {
          sendViaPhoneButton.setVisibility(VISIBLE);
        } else {
          sendViaPhoneButton.setVisibility(GONE);
        }
      }

      updateOtherOptionsVisibility(currentType);
      // Here the alternatives are the auth app and recovery codes. With only authAppSet the link
      // shows the app label; in every other case without both flags it shows the recovery label.
      showOtherOptions = authAppSet && recoveryCodeSet;
      if (!showOtherOptions) {
        if (otherOptionsForSms != null) {
          if (authAppSet) {
            otherOptionsForSms.setText(R.string.zm_text_mfa_use_auth_app_176897);
          } else {
            otherOptionsForSms.setText(R.string.zm_text_mfa_enter_recovery_code_instead_176897);
          }
        }
      }
    } else if (currentType == 4) {
      // Recovery offers a chooser only when the auth app and at least one phone method are set.
      // Otherwise the SMS label takes priority over the app label, and with neither set the link
      // keeps its previous text.
      showOtherOptions = authAppSet && (smsSet || phoneSet);
      if (!showOtherOptions) {
        if (otherOptionsForSms != null) {
          if (smsSet) {
            recoveryOtherOptions.setText(R.string.zm_text_mfa_get_code_via_sms_176897);
          } else if (authAppSet) {
            recoveryOtherOptions.setText(R.string.zm_text_mfa_use_auth_app_176897);
          }
        }
      }
      if (appAuthView != null) {
        appAuthView.setVisibility(GONE);
      }
      if (recoveryView != null) {
        recoveryView.setVisibility(VISIBLE);
      }
      if (smsView != null) {
        smsView.setVisibility(GONE);
      }
      updateOtherOptionsVisibility(currentType);
    }

    // When a chooser is available, every link gets the generic other-options label, overriding the
    // labels set above. onClick checks the same flag to choose between the bottom sheet and a
    // direct switch.
    if (showOtherOptions) {
      if (otherOptionsInVerify != null) {
        otherOptionsInVerify.setText(R.string.zm_text_mfa_other_options_176897);
      }

      if (recoveryOtherOptions != null) {
        recoveryOtherOptions.setText(R.string.zm_text_mfa_other_options_176897);
      }
      if (otherOptionsForSms != null) {
        otherOptionsForSms.setText(R.string.zm_text_mfa_other_options_176897);
      }

    }

  }

  /**
   * Only the link inside the visible panel is shown: the code-entry link for type 1, the SMS link
   * for type 2 and the recovery link for type 4. Type 3 hides all three.
   */
  public final void updateOtherOptionsVisibility(int type) {
    if (otherOptionsInVerify != null) {
      otherOptionsInVerify.setVisibility(type == 1 ? VISIBLE : GONE);
    }
    if (otherOptionsForSms != null) {
      otherOptionsForSms.setVisibility(type == 2 ? VISIBLE : GONE);
    }
    if (recoveryOtherOptions != null) {
      recoveryOtherOptions.setVisibility(type == 4 ? VISIBLE : GONE);
    }
  }

  // go to verify
  public final void verifyCode(String code) {
    ZMLog.f("ZmMultiFactorAuthView", "doMultiAuthenticate: type:%d", currentType);
    // Nothing is sent without an MFA token. The code is confirmed for currentType, so that value
    // must match how the code was obtained. A zero result shows a waiting dialog on the activity;
    // any other result finishes it.
    if (!AppUtils.isEmpty(userMfaToken)) {
      int result = PTApp.getInstance().confirmMultiFactorAuth(userMfaToken, code, currentType);

      ZMActivity context = (ZMActivity) getContext();
      if (result == 0) {
        if (context instanceof MultiFactorAuthActivity) {
          MfaProgressDialogFragment
              .newInstance(R.string.zm_msg_waiting)
              .show(((MultiFactorAuthActivity) context).getSupportFragmentManager(),
                  MfaProgressDialogFragment.class.getName());
        }
      } else {
        ZMLog.f("ZmMultiFactorAuthView", "doMultiAuthenticate: sucess");
        if (context instanceof MultiFactorAuthActivity) {
          context.finish();
        }
      }


    }
  }

  // go to Verify or try another
  @Override
  public void onClick(View v) {
    ZMLog.f("ZmMultiFactorAuthView", "onClick: v " + v.toString());
    ZMActivity context = (ZMActivity) getContext();
    if (context == null) {
      return;
    }
    // Two separate chains follow: the first handles verify, cancel and back, and the second
    // handles the send buttons and the other-options links. An id matches at most one branch
    // across both.
    int vId = v.getId();
    if (vId == R.id.btnMFAVerify) {
      String code = CommonUtils.getTrimmedText(enterCode);
      // Blank or whitespace-only input in enterCode does nothing.
      if (!AppUtils.isEmpty(code)) {
        verifyCode(code);
      }
    } else if (vId == R.id.btnCancel) {
      // Cleared first, so a countdown that finishes afterwards writes no resend links.
      verified = false;
      if (context instanceof MultiFactorAuthActivity) {
        AndroidUtils.hideSoftInput(context, this, 0);
        context.finish();
      }
    } else if (vId == R.id.btnBack) {
      if (context instanceof MultiFactorAuthActivity) {
        AndroidUtils.hideSoftInput(context, this, 0);
        ((MultiFactorAuthActivity) context).selectSmsVerifyType();
      }
    }
    if (vId == R.id.sendViaSMS || vId == R.id.sendViaPhone) {
      // The phone button maps to type 3 and the SMS button to 2. currentType is set first so that
      // a later verifyCode confirms with the same type.
      int type = vId == R.id.sendViaPhone ? 3 : 2;
      currentType = type;
      sendMfaCode(type);
    } else if (vId == R.id.recoveryOtherOptions
        || vId == R.id.otherOptionsInVerify
        || vId == R.id.otherOptionsForSms) {
      ZMLog.f("ZmMultiFactorAuthView", "onClick: show otherOptions");
      ZMActivity parent = (ZMActivity) getContext();
      if (parent == null) {
        return;
      }
      if (parent instanceof MultiFactorAuthActivity) {
        AndroidUtils.hideSoftInput(parent, this, 0);
      }
      // The try-another bottom sheet is shown under a fixed tag, and only when
      // BaseBottomSheet.shouldShow allows it for that tag.
      if (showOtherOptions) { // show other options
        ZMLog.f("ZmMultiFactorAuthView", "onClick: show otherOptions");
        FragmentManager fm = parent.getSupportFragmentManager();
        if (BaseBottomSheet.shouldShow(fm, "ZmMultiFactorAuthTryAnotherBottomSheet", null)) {
          new MfaTryAnotherFragment().showNow(fm, "ZmMultiFactorAuthTryAnotherBottomSheet");
        }
      } else {
        // Without a chooser, the first alternative that differs from the current type is taken, in
        // the order SMS, recovery, auth app; phoneSet is not consulted. For example, type 1 with
        // smsSet false and recoveryCodeSet true switches to type 4.
        if (parent instanceof MultiFactorAuthActivity) {
          if (smsSet && currentType != 2) {
            ((MultiFactorAuthActivity) parent).selectSmsVerifyType();
          } else if (recoveryCodeSet && currentType != 4) {
            MultiFactorAuthActivity activity = ((MultiFactorAuthActivity) parent);
            // goto recovery type
            MfaVerifyView verifyView = activity.verifyView;
            // The activity's verify view is switched and laid out again, and the activity's
            // mfaType and mfaVerified are updated with it. Nothing changes when the activity has
            // no verify view.
            if (verifyView != null) {
              verifyView.currentType = 4;
              verifyView.updateLayout();
              activity.mfaType = 4;
              activity.mfaVerified = false;
            }
          } else if (authAppSet && currentType != 1) {
            // goto app auth type
            MultiFactorAuthActivity activity = ((MultiFactorAuthActivity) parent);
            MfaVerifyView verifyView = activity.verifyView;
            if (verifyView != null) {
              verifyView.currentType = 1;
              verifyView.updateLayout();
              activity.mfaType = 1;
              activity.mfaVerified = false;
            }
          }
        }
      }
    }
  }


  @Override
  public void onDetachedFromWindow() {
    // Cancelling stops later ticks and the finish callback from touching a detached view.
    // resendTimeoutMillis is kept, so a later setIsVerify resumes from it: 42000 ms left restarts
    // a 42-second countdown.
    if (resendTimer != null) {
      resendTimer.cancel();
      resendTimer = null;
    }
    super.onDetachedFromWindow();
  }

  /**
   * Puts the screen into code entry after a code was sent. Back replaces cancel, the code-entry
   * panel is shown for every choice, and for SMS the header names the phone number. For choice 3
   * the header keeps its previous text.
   */
  public void setIsVerify(int choice) { // sms , phone
    this.verified = true;
    this.currentType = choice;
    //back/title/hide
    if (backButton != null) {
      backButton.setVisibility(VISIBLE);
    }
    if (cancelButton != null) {
      cancelButton.setVisibility(GONE);
    }
    if (enterCodeByApp != null) {
      if (currentType == 1) {
        enterCodeByApp.setText(R.string.zm_text_mfa_enter_auth_app_code_176897);
      } else if (currentType == 2) {
        String codeSendTo = getContext().getString(R.string.zm_text_mfa_enter_code_sended_to_176897,
            mfaPhoneNumber);
        enterCodeByApp.setText(codeSendTo);
      }
    }

    if (appAuthView != null) {
      appAuthView.setVisibility(VISIBLE);
    }
    if (recoveryView != null) {
      recoveryView.setVisibility(GONE);
    }
    if (smsView != null) {
      smsView.setVisibility(GONE);
    }
    // Here the chooser needs both recovery codes and the auth app; otherwise the link offers
    // recovery codes.
    if (recoveryCodeSet && authAppSet) {
      otherOptionsInVerify.setText(R.string.zm_text_mfa_other_options_176897);
      showOtherOptions = true;
    } else {
      otherOptionsInVerify.setText(R.string.zm_text_mfa_enter_recovery_code_instead_176897);
      showOtherOptions = false;
    }
    otherOptionsInVerify.setVisibility(VISIBLE);
    this.invalidWarn.setVisibility(GONE);
    if (verifyCodeView != null) {
      verifyCodeView.q();
    }
    // When the resend line exists, it replaces the other-options link, which is hidden again right
    // after being shown above.
    if (resendView != null) {
      if (otherOptionsInVerify != null) {
        otherOptionsInVerify.setVisibility(GONE);
      }
      resendView.setVisibility(VISIBLE);
      // Any earlier timer is cancelled so only one countdown writes to resendView. The new timer
      // runs for the stored remaining time, or 60000 ms when nothing is stored.
      if (resendTimer != null) {
        resendTimer.cancel();
      }
      resendTimer = new ResendCountDownTimer(this,
              resendTimeoutMillis == 0
                      ? 60000L : resendTimeoutMillis);
      resendTimer.start();
    }
  }

}
