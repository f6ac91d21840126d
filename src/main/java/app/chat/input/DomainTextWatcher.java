/*
 * A text watcher for SsoLoginFragment. After every edit it calls updateDomainErrorState(true).
 * When uiMode is 1, it also enables the continue button only while the text is non-empty; for
 * example, deleting the last character disables the button.
 */
package app.chat.input;

import android.text.Editable;
import android.text.TextWatcher;

public final class DomainTextWatcher implements TextWatcher {
    public final SsoLoginFragment owner;

    public DomainTextWatcher(SsoLoginFragment ssoLoginFragment) {
        owner = ssoLoginFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        owner.updateDomainErrorState(true);
        if (owner.uiMode == 1) {
            owner.continueButton.setEnabled(editable.length() > 0);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
