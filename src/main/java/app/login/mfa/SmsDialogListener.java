/*
 * Positive button of the resend chooser dialog. It requests an SMS code (type 2) and hides the
 * invalid-code warning; the button index is ignored.
 */
package app.login.mfa;

import android.content.DialogInterface;
import android.view.View;

public final class SmsDialogListener implements DialogInterface.OnClickListener {
  public final MfaVerifyView view;

  public SmsDialogListener(MfaVerifyView view) {
    this.view = view;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    view.sendMfaCode(2);
    if (view.invalidWarn != null) {
      view.invalidWarn.setVisibility(View.GONE);
    }
  }
}
