/*
 * Handles the delete key for the code view. On key down with x nonzero, it announces v[x-1]'s
 * text, decrements x, clears v[x] and calls o and r. For example, x of 3 clears v[2] and leaves x
 * at 2.
 */
package app.login.mfa;

import android.view.KeyEvent;
import android.view.View;

import com.brivivel.zoom.R;
import com.belrozo.videobox.login.view.ZmVerifySmsCodeView;

public final class OtpKeyListener implements View.OnKeyListener {

    public final ZmVerifySmsCodeView view;

    public OtpKeyListener(ZmVerifySmsCodeView view) {
        this.view = view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (view.x != 0) {
                view.n(R.string.zm_accessbility_mfa_delete_digit_186496, view.x,
                        view.v[view.x - 1].getText().toString());
                view.v[--view.x].setText("");
                view.o(view.v[view.x], view.x, "");
                view.r();
            }
            // Every delete key-down is consumed, even when x is 0. Delete key-up and all other
            // keys return false.
            return true;
        }
        return false;
    }
}
