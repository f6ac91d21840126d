/*
 * Runs when an incoming call goes unanswered: for accessibility users it announces a missed call
 * using the caller name shown on screen, then clears the call UI state, reports the timeout to
 * IncomingCallManager and closes the activity.
 */
package app.camera2;

import android.widget.TextView;

import app.util.AppUtils.AndroidUtils;
import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IncomingCallManager;

public final class CallTimeoutTask implements Runnable {
    public final ConfServiceHolder activity;

    public CallTimeoutTask(ConfServiceHolder confServiceHolder) {
        this.activity = confServiceHolder;
    }

    @Override
    public final void run() {
        if (AndroidUtils.isAccessibilityServiceActive(this.activity)) {
            TextView callerNameView = this.activity.callerNameView;
            String callerName = callerNameView.getText().toString();
            // A null name is replaced by an empty string so the format argument never prints
            // "null".
            String announcement = this.activity.getString(R.string.zm_accessibility_call_missed_22876, new Object[]{callerName == null ? "" : callerName});
            AndroidUtils.sendAccessibilityAnnouncement(callerNameView, announcement, true);
        }
        this.activity.dismissCallState();
        this.activity.clearCallState();
        IncomingCallManager.getInstance().onCallTimeout();
        this.activity.finish();
    }
}
