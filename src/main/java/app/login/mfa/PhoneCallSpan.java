/*
 * Clickable phone-call part of the finished resend text. It requests a type 3 code and hides the
 * invalid-code warning.
 */
package app.login.mfa;

import android.text.style.ClickableSpan;
import android.view.View;

public final class PhoneCallSpan extends ClickableSpan {

  public final MfaVerifyView view;

  public PhoneCallSpan(MfaVerifyView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View widget) {
    view.sendMfaCode(3);
    if (view.invalidWarn != null) {
      view.invalidWarn.setVisibility(View.GONE);
    }
  }
}
