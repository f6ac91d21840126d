/*
 * Chooses how to start a meeting item from whether room-device pairing info exists and whether a
 * call is already active, and in what order those checks run.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Bundle;

import app.chat.input.JoinRoomDialog;
import app.conf.intent.MeetingUtils;
import app.conf.intent.PreMeetingUtils;
import app.meeting.dialog.SwitchMeetingDialog;
import app.meeting.dialogs.ConfStarter;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.androidlib.app.ZMActivity;

public final class ZrPairingAction extends ConfStarter.BaseAction {

    public final MeetingItem2 meetingItem;
    public final Context context;

    public ZrPairingAction(final MeetingItem2 meetingItem, final Context context) {
        super();
        this.meetingItem = meetingItem;
        this.context = context;
    }

    @Override
    public final void execute() {
        // Without a ZMActivity context or paired room info, the normal join flow runs for the
        // item.
        if (!(context instanceof ZMActivity) || !ZmZRMgr.getInstance().hasPairedZRInfo()) {
            PreMeetingUtils.startJoinFlow(context, meetingItem, true);
            return;
        }
        // With paired room info and no active call, the join-room dialog is shown for the item.
        if (!PTApp.getInstance().hasActiveCall()) {
            JoinRoomDialog.show((((ZMActivity) context).getSupportFragmentManager()), meetingItem);
            return;
        }
        final long callMeetNum = PTApp.getInstance().getActiveMeetingNo();
        final var callMeetId = PTApp.getInstance().getActiveCallId();
        final var meetNum = MeetingItem2.getMeetingNumber(meetingItem);
        final var meetId = MeetingItem2.getMeetingId(meetingItem);
        // A match on either the meeting number or the meeting id counts as the meeting already in
        // the call, so the app returns to that conference instead of joining again.
        if (callMeetNum == meetNum || (callMeetId != null && callMeetId.equals(meetId))) {
            MeetingUtils.returnToConf(context);
            return;
        }
        // A different meeting while a call is active goes to the switch dialog, which receives
        // both the number and the id of the new meeting.
        final var dialog = new SwitchMeetingDialog();
        final var bundle = new Bundle();
        bundle.putLong("meetingNumber", meetNum);
        bundle.putString("meetingId", meetId);
        dialog.setArguments(bundle);
        dialog.show(((ZMActivity) context).getSupportFragmentManager(), SwitchMeetingDialog.class.getName());
    }

}
