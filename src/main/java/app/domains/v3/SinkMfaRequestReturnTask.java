/*
 * Handles the result of a verification-code request for MultiFactorAuthActivity. It closes the
 * progress dialog and shows an error message for a nonzero result.
 */
package app.domains.v3;

import app.chat.input.MessageDialogFragment;
import app.model.task.UiTask;
import app.model.ShareCallback;

import com.brivivel.zoom.R;

import us.zoom.androidlib.util.ZMLog;

public final class SinkMfaRequestReturnTask extends UiTask {
    public final long result;

    /**
     * Only the name and result are kept; the activity arrives later as the run callback.
     */
    public SinkMfaRequestReturnTask(MultiFactorAuthActivity multiFactorAuthActivity, String str, long j) {
        super(str);
        this.result = j;
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        if (!(shareCallback instanceof MultiFactorAuthActivity)) {
            throw new NullPointerException("ZmMultiFactorAuthActivity sinkMFARequestReturnWithResult");
        }
        MultiFactorAuthActivity multiFactorAuthActivity = (MultiFactorAuthActivity) shareCallback;
        long j = this.result;
        ZMLog.f("ZmMultiFactorAuthActivity", "handleMFARequestReturnWithResult: result " + j);
        // The progress dialog closes for every result, including 0, which shows nothing more.
        multiFactorAuthActivity.dismissProgressDialog();
        if (3083 == j) {
            multiFactorAuthActivity.showErrorDialog(R.string.zm_msg_verify_send_sms_failed_109213, false);
        } else if (3088 == j) {
            multiFactorAuthActivity.showErrorDialog(R.string.zm_text_mfa_too_manny_176897, false);
        } else if (j != 0) {
            MessageDialogFragment.newInstanceWithMessage(multiFactorAuthActivity.getResources().getString(R.string.zm_text_mfa_failed_send_code_error_176897, Long.valueOf(j))).show(multiFactorAuthActivity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
        }
    }
}
