/*
 * Carries a login result code to an SmsLoginFragment, which calls retryLogin when the result is 3
 * and PTApp is not already authenticating.
 */
package app.domains.v3;

import com.belrozo.videobox.ptapp.PTApp;

import app.model.task.UiTask;
import app.model.ShareCallback;

import us.zoom.androidlib.util.ZMLog;

public final class SinkImLoginTask extends UiTask {
    public final long result;

    /**
     * The fragment argument is not kept; the target arrives later as the run callback.
     */
    public SinkImLoginTask(SmsLoginFragment smsLoginFragment, String str, long j) {
        super(str);
        this.result = j;
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        // Any other callback type, including null, raises NullPointerException naming the task.
        if (!(shareCallback instanceof SmsLoginFragment)) {
            throw new NullPointerException("ZmSmsLoginFragment sinkIMLogin");
        }
        SmsLoginFragment smsLoginFragment = (SmsLoginFragment) shareCallback;
        long j = this.result;
        int i = SmsLoginFragment.smsState;
        ZMLog.f("ZmSmsLoginFragment", "onIMLogin, result=%d", Long.valueOf(j));
        if (j == 3 && !PTApp.getInstance().isAuthenticating()) {
            smsLoginFragment.retryLogin();
        }
    }
}
