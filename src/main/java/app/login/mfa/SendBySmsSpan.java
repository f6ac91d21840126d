/*
 * Clickable SMS part of the finished resend text. It requests a type 2 code and hides the
 * invalid-code warning.
 */
package app.login.mfa;

import android.text.style.ClickableSpan;
import android.view.View;

public final class SendBySmsSpan extends ClickableSpan {

    public final MfaVerifyView view;

    public SendBySmsSpan(MfaVerifyView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View widget) {
        view.sendMfaCode(2);
        if (view.invalidWarn != null) {
            view.invalidWarn.setVisibility(View.GONE);
        }
    }
}
