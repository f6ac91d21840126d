/*
 * Watches the email field on the SSO login screen. After every edit it calls
 * updateEmailErrorState(true, 0). In uiMode 2 it also enables the continue button only while the
 * text is a valid email.
 */
package app.chat.input;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

public final class EmailTextWatcher implements TextWatcher {
    public final SsoLoginFragment owner;

    public EmailTextWatcher(SsoLoginFragment owner) {
        this.owner = owner;
    }

    @Override public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override public final void onTextChanged(CharSequence text, int start, int before, int count) {}

    @Override public final void afterTextChanged(Editable editable) {
        SsoLoginFragment owner = this.owner;
        int defaultState = SsoLoginFragment.DEFAULT_VALUE;
        owner.updateEmailErrorState(true, 0);
        if (this.owner.uiMode == 2) {
            // In any other mode the button's enabled state is left as it was.
            owner.continueButton.setEnabled(AppUtils.isValidEmail(editable.toString()));
        }
    }
}
