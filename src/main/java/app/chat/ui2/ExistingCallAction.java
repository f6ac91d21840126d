/*
 * Holds a meeting number and two caller strings until execute runs. Execute then takes the host
 * fragment's context and, only if that context is a ZMActivity, creates a ZmCheckExistingCall with
 * those values.
 */
package app.chat.ui2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZmCheckExistingCall;

import app.meeting.dialogs.ConfStarter.BaseAction;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Checks for an existing call from the host fragment's activity.
 */
public final class ExistingCallAction extends BaseAction {

    public final MessageActionHandler host;
    public final long meetingId;
    public final String callerName;
    public final String callerToken;

    public ExistingCallAction(MessageActionHandler host, long meetingId, String callerName, String callerToken) {
        this.host = host;
        this.meetingId = meetingId;
        this.callerName = callerName;
        this.callerToken = callerToken;
    }

    @Override
    public final void execute() {
        // The handler is used here as the Fragment whose context is needed.
        Fragment owner = host;
        long meetingId = this.meetingId;
        String callerName = this.callerName;
        String callerToken = this.callerToken;
        // getContext is null when the fragment is detached; instanceof is false for null, so
        // execute then returns silently.
        Context context = owner.getContext();
        ZMActivity zMActivity;
        if (context instanceof ZMActivity) {
            zMActivity = (ZMActivity) context;
        } else {
            return;
        }

        // The created object is not kept by this action.
        new ZmCheckExistingCall(zMActivity, meetingId, callerName, callerToken);
    }
}
