/*
 * Deferred action that, when executed, hands meetingId and the fragment's hosting activity to a
 * new ZmCheckExistingCall. It does nothing when the fragment has no ZMActivity context, and the
 * created object is not kept.
 */
package app.files.ui;

import android.content.Context;

import app.meeting.dialogs.ConfStarter;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZmCheckExistingCall;

import us.zoom.androidlib.app.ZMActivity;

public final class CheckExistingCallTask extends ConfStarter.BaseAction {

    public final SmsComposeFragment fragment;
    public final long meetingId;


    public CheckExistingCallTask(SmsComposeFragment fragment, long meetingId) {
        this.fragment = fragment;
        this.meetingId = meetingId;
    }

    @Override
    public final void execute() {
        SmsComposeFragment fragment = this.fragment;

        Context ctx = fragment.getContext();

        // getContext() is null once the fragment is detached, and instanceof is false for null, so
        // a detached fragment returns here.
        if (!(ctx instanceof ZMActivity)) {
            return;
        }
        new ZmCheckExistingCall((ZMActivity) ctx, meetingId);
    }
}
