/*
 * Holds the multi-factor state shared by the verification views. A MultiFactorAuth message is
 * unpacked into flags for the methods that are set up, the MFA token and the phone number.
 * sendMfaCode uses that token to ask PTApp for a code. On success it switches the hosting
 * MultiFactorAuthActivity's verify view into code entry and records the chosen type on that
 * activity.
 */
package app.login.mfa;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.chat.input.MessageDialogFragment;
import app.domains.v3.MultiFactorAuthActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.androidlib.app.ZMActivity;

/**
 * 业务--mfa类
 */
public class MfaBaseView extends LinearLayout {

  public PTAppProtos.MultiFactorAuth mMultiFactorAuth;

  public boolean smsSet;
  public boolean phoneSet;
  public boolean recoveryCodeSet;
  public boolean authAppSet;
  public int currentType = 1;// 1 authentication app type ; 2 sms type; 3 phone call type 4 recovery type
  public boolean showOtherOptions = false;

  public String userMfaToken;
  public String mfaPhoneNumber;

  public MfaBaseView(Context context, PTAppProtos.MultiFactorAuth multiFactorAuth) {
    super(context);
    applyMultiFactorAuth(multiFactorAuth);
  }

  public final void applyMultiFactorAuth(PTAppProtos.MultiFactorAuth multiFactorAuth) {
    // A null message is ignored, so the fields keep whatever an earlier call stored. Because the
    // constructor runs this first, a subclass can read these fields in its own constructor.
    if (multiFactorAuth == null) {
      return;
    }
    mMultiFactorAuth = multiFactorAuth;
    multiFactorAuth.getIsFirstTimeMFA();
    authAppSet = multiFactorAuth.getAuthAppSet();
    smsSet = multiFactorAuth.getSmsSet();
    phoneSet = multiFactorAuth.getPhoneSet();
    recoveryCodeSet = multiFactorAuth.getRecoveryCodeSet();
    multiFactorAuth.getFirstMFALink();
    //MFA认证的临时键值
    userMfaToken = multiFactorAuth.getUserMFAToken();
    //MFA的手机号码
    mfaPhoneNumber = multiFactorAuth.getMfaPhoneNumber();
  }

  /**
   * choice is the type code passed to requestMFACode and later stored as the activity's mfaType. A
   * nonzero result only shows the send-failure dialog and changes no state.
   */
  public final void sendMfaCode(int choice) {
    FragmentActivity context = (ZMActivity) getContext();
    int result = PTApp.getInstance().requestMFACode(userMfaToken, choice);
    if (result != 0) {
      MessageDialogFragment.newInstanceWithMessageId(
              R.string.zm_text_mfa_failed_send_code_176897)
          .show(context.getSupportFragmentManager(),
              MessageDialogFragment.class.getName());
    } else if (context instanceof MultiFactorAuthActivity) {
      // State changes happen only when the activity already has a verify view. Otherwise a
      // successful request changes nothing on screen.
      MfaVerifyView verifyView = ((MultiFactorAuthActivity) context).verifyView;
      if (verifyView != null) {
        verifyView.setIsVerify(choice);
        ((MultiFactorAuthActivity) context).mfaType = choice;
        ((MultiFactorAuthActivity) context).mfaVerified = true;
      }
    }

  }

  public void setmMultiFactorAuth(PTAppProtos.MultiFactorAuth multiFactorAuth) {
    applyMultiFactorAuth(multiFactorAuth);
  }

}
