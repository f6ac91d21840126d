/*
 * Forwards single-character input to the code view's static p method, then clears w.
 */
package app.login.mfa;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrozo.videobox.login.view.ZmVerifySmsCodeView;

import app.util2.AppUtils;

public final class OtpTextWatcher implements TextWatcher {

    public final ZmVerifySmsCodeView view;

    public OtpTextWatcher(ZmVerifySmsCodeView view) {
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String temp = s.toString();
        if (!AppUtils.isEmpty(temp)) {
            // Only text of exactly one character reaches p. Longer text, such as a pasted
            // six-digit code, is dropped, though w is still cleared.
            if (temp.length() == 1) {
                ZmVerifySmsCodeView.p(view, temp);
            }
            view.w.setText("");
        }
    }

}
