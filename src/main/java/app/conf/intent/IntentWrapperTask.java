package app.conf.intent;

import app.model.ShareCallback;
import app.model.task.UiTask;

import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Task that passes the wrapped conference intent to
 * {@code PreMeetingUtils.launchConfAfterWaiting} when it runs on a {@link ZMActivity}.
 */

public final class IntentWrapperTask extends UiTask {
    public final ZMConfIntentWrapper intentWrapper;

    public IntentWrapperTask(final String threadName, final ZMConfIntentWrapper intentWrapper_) {
        super(threadName);
        intentWrapper = intentWrapper_;
    }

    /**
     * Does nothing when the callback is not a ZMActivity, so the wrapped intent is dropped rather
     * than launched without an activity.
     */
    @Override
    public void run(final ShareCallback threadLoader) {
        if (threadLoader instanceof ZMActivity) {
            PreMeetingUtils.launchConfAfterWaiting((ZMActivity) threadLoader, intentWrapper, true);
        }
    }
}
