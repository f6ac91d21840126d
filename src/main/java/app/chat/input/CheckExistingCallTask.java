/*
 * A conference-start action that gives a stored meeting number to ZmCheckExistingCall, using the
 * activity that hosts the owning ItemFragment.
 */
package app.chat.input;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZmCheckExistingCall;

import app.meeting.dialogs.ConfStarter;
import us.zoom.androidlib.app.ZMActivity;

public final class CheckExistingCallTask extends ConfStarter.BaseAction {
    public final ItemFragment owner;
    public final long meetingNumber;

    /**
     * The meeting number is passed on to ZmCheckExistingCall.
     */
    public CheckExistingCallTask(ItemFragment pinHistoryFragment, long meetingNumber) {
        owner = pinHistoryFragment;
        this.meetingNumber = meetingNumber;
    }

    @Override
    public final void execute() {
        Fragment fragment = owner;
        long number = meetingNumber;
        // The context is read when execute runs, not when the task is built. A fragment with no
        // context, or one hosted outside a ZMActivity, makes the action do nothing, because
        // ZmCheckExistingCall needs a ZMActivity.
        Context context = fragment.getContext();
        if (context instanceof ZMActivity) {
            new ZmCheckExistingCall((ZMActivity)context, number);
        }
    }
}
