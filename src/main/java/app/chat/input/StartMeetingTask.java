/*
 * A conference-start action for MeetingStartFragment. It reads the video and PMI checkboxes when
 * it runs, not when it is built. Every path except PairedRoomDialog receives those two flags.
 */
package app.chat.input;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.ZmZRMgr;

import app.conf.intent.MeetingSettingsHelper2;
import app.conf.intent.MeetingUtils;
import app.meeting.dialogs.ConfStarter;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Starts an instant meeting from MeetingStartFragment's checkboxes, or goes through JoinRoomDialog
 * first when a room is paired (PairedRoomDialog when that room is in a meeting).
 */
public final class StartMeetingTask extends ConfStarter.BaseAction {
    public final MeetingStartFragment owner;

    public StartMeetingTask(MeetingStartFragment meetingStartFragment) {
        owner = meetingStartFragment;
    }

    @Override
    public final void execute() {
        MeetingStartFragment fragment = owner;
        ZMActivity context = (ZMActivity) fragment.getActivity();
        // With no activity, nothing happens.
        if (context != null) {
            boolean video = fragment.videoCheckBox.isChecked();
            // PMI is used only when its box is checked and
            // MeetingSettingsHelper2.isPmiDisabled(null) returns false. For example, a checked box
            // with PMI disabled gives false.
            boolean bool3 = fragment.pmiCheckBox.isChecked() && !MeetingSettingsHelper2.isPmiDisabled(null);
            // The in-meeting check comes first, so a paired room that is in a meeting never
            // reaches JoinRoomDialog.
            if (ZmZRMgr.getInstance().isRoomInMeeting()) {
                // the paired room is already in a meeting: PairedRoomDialog offers to join it in companion mode
                new PairedRoomDialog().show(context.getSupportFragmentManager(), PairedRoomDialog.class.getName());
            } else if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
                FragmentManager fragmentManager = context.getSupportFragmentManager();
                // If shouldShow returns false for this tag, no dialog is opened and no meeting
                // starts.
                if (ZMDialogFragment.shouldShow(fragmentManager, JoinRoomDialog.class.getName(), null)) {
                    Bundle bundle = new Bundle();
                    // The dialog receives mode 1 plus the video and PMI flags, and it can be
                    // cancelled.
                    bundle.putInt("mode", 1);
                    bundle.putBoolean("videoOn", video);
                    bundle.putBoolean("usePMI", bool3);
                    JoinRoomDialog joinRoomDialog = new JoinRoomDialog();
                    joinRoomDialog.setArguments(bundle);
                    joinRoomDialog.setCancelable(true);
                    joinRoomDialog.showNow(fragmentManager, JoinRoomDialog.class.getName());
                }
            } else {
                MeetingUtils.startInstantMeeting(context, video, bool3);
            }
        }
    }
}
