/*
 * Dialog click handler that first hangs up every SIP call through SipCallManager, whichever button
 * was pressed. It then starts an existing-call check for the stored call id, using the fragment's
 * host activity. The call id and fragment are fixed when the listener is built.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.im.util.SipCallManager;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZmCheckExistingCall;

import us.zoom.androidlib.app.ZMActivity;

public final class ExistingCallClickListener implements DialogInterface.OnClickListener {

    public final app.chat.input.MMThreadsFragment fragment;
    public final long callId;

    public ExistingCallClickListener(app.chat.input.MMThreadsFragment fragment, long callId) {
        this.fragment = fragment;
        this.callId = callId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SipCallManager.getInstance().hangupAllCalls();
        Fragment fragment = this.fragment;
        long callId = this.callId;

        int flag = ContactEntry.flag;
        Context context = fragment.getContext();
        // getContext gives null once the fragment is detached, and instanceof is false for null.
        // In that case the calls are still hung up, but no check object is created.
        if (context instanceof ZMActivity) {
            new ZmCheckExistingCall((ZMActivity)context, callId);
        }
    }
}
