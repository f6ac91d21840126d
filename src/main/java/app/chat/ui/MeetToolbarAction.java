/*
 * Starts joining a meeting from the home meeting bar. When ZmZRMgr reports paired ZR info, it
 * shows JoinRoomDialog for the meeting instead of joining. Otherwise it runs
 * PreMeetingUtils.startJoinFlow directly. The bar's context is cast to ZMActivity, so the bar must
 * be hosted in one.
 */
package app.chat.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.chat.input.JoinRoomDialog;
import app.conf.intent.PreMeetingUtils;
import app.meeting.dialogs.ConfStarter;

import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.androidlib.app.ZMActivity;

public final class MeetToolbarAction extends ConfStarter.BaseAction {
    
    public final HomeMeetingBar toolbar;
    public final MeetingItem2 meetingOwner;
    
    public MeetToolbarAction(@NonNull HomeMeetingBar toolbar, @NonNull MeetingItem2 meetingOwner) {
        this.toolbar = toolbar;
        this.meetingOwner = meetingOwner;
    }
    
    @Override
    public void execute() {
        ZMActivity activity = (ZMActivity) toolbar.getContext();
        if (activity == null) {
            return;
        }
        ZmZRMgr zoomZRMgr = ZmZRMgr.getInstance();
        if (zoomZRMgr.hasPairedZRInfo()) {
            FragmentManager manager = activity.getSupportFragmentManager();
            JoinRoomDialog.show(manager, meetingOwner);
            return;
        }
        PreMeetingUtils.startJoinFlow(activity, meetingOwner, false);
    }
}
