/*
 * UI task that handles the result of a password reset request on a ResetPasswordFragment. It first
 * removes any progress dialog. A nonzero code then shows a failure message; a zero code closes the
 * fragment and opens the login screen.
 */
package app.chat.input;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMActivity;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.camera2.LoginActivity;

public final class ResetPasswordCallback extends UiTask {
    public final long errorCode;

    public ResetPasswordCallback(ResetPasswordFragment resetPasswordFragment, long errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final void run(ShareCallback resetPasswordFragment) {
        // The run argument must be a ResetPasswordFragment; any other type makes this cast throw.
        ResetPasswordFragment resetPasswordFragment2 = (ResetPasswordFragment) resetPasswordFragment;
        long code = errorCode;
        if (resetPasswordFragment2.progressDialog != null) {
            resetPasswordFragment2.progressDialog.dismiss();
            resetPasswordFragment2.progressDialog = null;
        }
        // The code is narrowed to int before the test, so only its low 32 bits decide success.
        if (((int) code) != 0) {
            MessageDialogFragment.newInstanceWithMessageId(R.string.zm_msg_resetpwd_failed).show(resetPasswordFragment2.getFragmentManager(), MessageDialogFragment.class.getName());
            return;
        }
        resetPasswordFragment2.dismiss();
        ZMActivity zMActivity = (ZMActivity) resetPasswordFragment2.getActivity();
        if (zMActivity != null) {
            LoginActivity.show(zMActivity, false, null);
            zMActivity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
        }
    }
}
