/*
 * UI task that reports the outcome of a join attempt when it runs with an activity. It removes the
 * join waiting dialog and, for a non-zero result on an active activity, shows one error dialog
 * chosen from the stored fields.
 */
package app.conf.intent;

import app.chat.input.MessageDialogFragment;

import app.util.AppUtils.AndroidUtils;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util2.AppUtils;

import com.belrozo.videobox.util.DialogUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class JoinOnZoomResult extends UiTask {
    /**
     * Zero means no error dialog is shown; 6 selects the errorMessage branch when a message is
     * present.
     */
    public final int resultCode;
    public final String errorMessage;
    public final String title;
    public final String subtitle;
    /**
     * Passed to newInstanceWithCode as its decimal string, so 5 becomes "5", when title and
     * subtitle are both empty.
     */
    public final int statusCode;

    public JoinOnZoomResult(String name, int resultCode, String errorMessage, String title, String subtitle, int statusCode) {
        super(name);
        this.resultCode = resultCode;
        this.errorMessage = errorMessage;
        this.title = title;
        this.subtitle = subtitle;
        this.statusCode = statusCode;
    }

    @Override
    public final void run(ShareCallback component) {
        // Any component that is not a ZMActivity is ignored, and the waiting dialog is then not
        // dismissed.
        if (component instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity) component;
            ZMLog.f("PreMeetingUtils", "joinOnZoomResult activity1==".concat(String.valueOf(activity)));
            AndroidUtils.dismissDialogFragment(activity.getSupportFragmentManager(), "join_onzoom_waiting_dialog");
            if (this.resultCode != 0 && activity.isActive()) {
                // Result 6 with a message shows that message. Otherwise the title and subtitle are
                // shown, or a status-code dialog when both are empty. newInstanceWithMessageAndTitle takes the
                // subtitle first.
                if (this.resultCode == 6 && !AppUtils.isEmpty(this.errorMessage)) {
                    DialogUtils.showSimpleMessage(activity, this.errorMessage, "");
                } else if (AppUtils.isEmpty(this.title) && AppUtils.isEmpty(this.subtitle)) {
                    // showNow commits the fragment transaction synchronously rather than
                    // scheduling it.
                    MessageDialogFragment.newInstanceWithCode("" + this.statusCode).showNow(activity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
                } else {
                    MessageDialogFragment.newInstanceWithMessageAndTitle(this.subtitle, this.title).showNow(activity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
                }
            }
        }
    }
}
