/*
 * Counts down 60 seconds in 1-second ticks for a verification-code view, showing the seconds left
 * and then bringing back the resend button and clearing the entered code.
 */
package app.chat.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.ZMVerifyCodeView;

public final class ResendCodeTimer extends CountDownTimer {

    public final ZMVerifyCodeView codeView;

    public ResendCodeTimer(final ZMVerifyCodeView codeView) {
        super(60000, 1000);
        this.codeView = codeView;
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        final var ctx = codeView.getContext();
        if (ctx == null) {
            return;
        }
        // Whole seconds are floored by integer division, e.g. 59,400 ms left shows 59.
        codeView.countdownView.setText(ctx.getString(R.string.zm_description_resend_code_seconds_109213, millisUntilFinished / 1000));
    }

    @Override
    public final void onFinish() {
        if (codeView.resendButton != null && codeView.countdownView != null) {
            codeView.resendButton.setVisibility(View.VISIBLE);
            codeView.resendButton.setText(R.string.zm_msg_resend_70707);
            codeView.countdownView.setVisibility(View.GONE);
            codeView.clearCode();
        }
        // Clearing the view's timer reference marks that no countdown is running; it is cleared
        // even when the resend button or countdown view is missing.
        codeView.timer = null;
    }

}
