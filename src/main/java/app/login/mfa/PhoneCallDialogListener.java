/*
 * Negative button of the resend chooser dialog. It requests a code by phone call (type 3) and
 * hides the invalid-code warning; the button index is ignored.
 */
package app.login.mfa;

import android.content.DialogInterface;
import android.view.View;

public final class PhoneCallDialogListener implements DialogInterface.OnClickListener {
  public final MfaVerifyView view;

  public PhoneCallDialogListener(MfaVerifyView view) {
    this.view = view;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    view.sendMfaCode(3);
    if (view.invalidWarn != null) {
      view.invalidWarn.setVisibility(View.GONE);
    }
  }
}
