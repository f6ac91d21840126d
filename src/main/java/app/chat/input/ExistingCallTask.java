/*
 * Stores a meeting id, passcode and source when constructed, and on execute passes them, together
 * with the owner fragment's activity, to a new ZmCheckExistingCall.
 */
package app.chat.input;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.meeting.dialogs.ConfStarter;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZmCheckExistingCall;

import us.zoom.androidlib.app.ZMActivity;

public final class ExistingCallTask extends ConfStarter.BaseAction {
    public final MMThreadsFragment owner;
    public final long meetingId;
    public final String passcode;
    public final String source;

    public ExistingCallTask(MMThreadsFragment owner, long meetingId, String passcode, String source) {
        this.owner = owner;
        this.meetingId = meetingId;
        this.passcode = passcode;
        this.source = source;
    }

    @Override
    public final void execute() {
        Fragment fragment = owner;
        long meetingId = this.meetingId;
        String passcode = this.passcode;
        String source = this.source;

        Context context = fragment.getContext();
        // Nothing happens when the fragment is detached and has a null context, or when its
        // context is not a ZMActivity, because instanceof is false for null.
        if (context instanceof ZMActivity) {
            new ZmCheckExistingCall((ZMActivity) context, meetingId, passcode, source);
        }
    }
}
