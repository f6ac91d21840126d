/*
 * Click handler that ResendCountDownTimer puts on the whole resend line when an accessibility
 * service is active. Without a phone option it requests an SMS code at once. With one, it opens a
 * dialog whose positive button resends by SMS and whose negative button requests a phone call.
 */
package app.login.mfa;

import android.content.DialogInterface;
import android.view.View;

import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class ResendClickListener implements View.OnClickListener{

  public final MfaVerifyView view;
  public final boolean showChooser;

  public ResendClickListener(MfaVerifyView view, boolean showChooser) {
    this.view = view;
    this.showChooser = showChooser;
  }

  @Override
  public final void onClick(View v){
    // showChooser is the phoneSet flag read when the countdown finished.
    if (!showChooser) {
      view.sendMfaCode(2);
    } else {
      ZMActivity zmActivity = (ZMActivity) view.getContext();
      if (zmActivity == null) {
        return;
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(zmActivity);
      builder.style = 1;
      builder.setMessage(zmActivity.getString(R.string.zm_accessbility_mfa_choose_186496));
      builder.cancelable = true;
      builder.needCloseDialog = true;
      builder.positiveListener = new SmsDialogListener(view);
      builder.positiveText = builder.context.getString(R.string.zm_text_mfa_sms_resend_by_sms_176897);
      PhoneCallDialogListener phoneCallListener = new PhoneCallDialogListener(view);
      builder.negativeText = builder.context.getString(R.string.zm_text_mfa_sms_phone_call_176897);
      builder.negativeListener = phoneCallListener;

      // The dialog is built from the builder fields set above, and the builder gets a reference
      // back to it. The back key can cancel it, but touching outside cannot.
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      dialog.setCancelable(builder.cancelable);
      DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
      if (dismissListener != null) {
        dialog.setOnDismissListener(dismissListener);
      }
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    }
  }

}
