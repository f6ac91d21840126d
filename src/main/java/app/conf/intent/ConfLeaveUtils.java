/*
 * Static helpers for leaving a conference and for handing over the host role first.
 * stopPresentOrLeave dispatches an IntBroadcast through PtBroadcastReceiver and then either stops
 * presenting to a room or quits the conference. moveMeetingAndExit requests a meeting move before
 * calling it. canAssignNewHost combines the caller's master-host status, a conference setting and
 * hasAssignableMasterUser, which scans the master user list through isAssignableHostCandidate.
 * Each helper reads its state from the ConfMgr singleton at call time.
 */
package app.conf.intent;

import android.content.Intent;

import app.camera2.AppContext2;
import app.broadcast.PtBroadcastReceiver;
import app.common.util.CommonUtils;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.broadcast.model.common.IntBroadcast;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class ConfLeaveUtils {
    /**
     * Does nothing unless the activity is a ConfActivity. A null AppContext2 only skips the
     * broadcast; the stop or quit step below still runs.
     */
    public static void stopPresentOrLeave(ZMActivity activity) {
        if (activity instanceof ConfActivity) {
            AppContext2 context = AppContext2.getInstance();
            IntBroadcast data = new IntBroadcast(45);
            if (context == null) {
                ZMLog.a("ZmPtBroadCastReceiver", "context is null");
            } else {
                Intent intent = new Intent("us.zoom.videomeetings.send.to.pt");
                CommonUtils.setPackageAndExtra(context, intent, "type", 14);
                intent.putExtra("data", data);
                try {
                    if (PtBroadcastReceiver.instance == null) {
                        PtBroadcastReceiver.instance = new PtBroadcastReceiver();
                    }
                    // The type passed on is read back from the intent extra set just above, and
                    // defaults to -1 if that extra is absent.
                    PtBroadcastReceiver.dispatchToPt(intent.getIntExtra("type", -1), data);
                } catch (Exception e) {
                    throw e;
                }
            }
            // A direct-share client only stops presenting to the room; every other client quits
            // the conference through MeetingUtils.
            if (MeetingUtils.isDirectShareClient()) {
                PTAppDelegation.getInstance().stopPresentToRoom(true);
            } else {
                MeetingUtils.quitConfAndNotify((ConfActivity) activity);
            }
        }
    }

    /**
     * The cheap flag checks come first, so the master user list is scanned only when the caller is
     * master host and the conference allows assigning a new host on leave.
     */
    public static boolean canAssignNewHost() {
        if (!MeetingUtils.isMyselfMasterHost()) {
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.isLeaveAssignNewHostEnabled() || !hasAssignableMasterUser()) {
            return false;
        }
        return true;
    }

    public static boolean isAssignableHostCandidate(CmmUser user) {
        // A null user, or a user of any of these special kinds, is never a candidate.
        boolean assignable = user != null && !user.inSilentMode() && !user.isH323User() && !user.isViewOnlyUserCanTalk() && !user.isViewOnlyUser() && !user.isPureCallInUser() && !user.isMMRUser();
        if (assignable) {
            BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
            // Without a BOMgr this check is skipped and the earlier result stands.
            if (boMgr != null) {
                assignable = boMgr.canBeAssignedHost(user.getNodeId(), true);
            }
        }
        if (assignable) {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself == null) {
                return false;
            }
            // Null GUIDs are compared as empty strings. This excludes the current user, and it
            // also rejects a user whose GUID is null when the current user's GUID is null too.
            String userGuid = user.getUserGUID();
            if (userGuid == null) {
                userGuid = "";
            }
            String myGuid = myself.getUserGUID();
            if (myGuid == null) {
                myGuid = "";
            }
            return !userGuid.equals(myGuid);
        }
        return false;
    }

    /**
     * The move request is sent only when both the conference context and its meeting item exist;
     * the leave step runs in any case.
     */
    public static void moveMeetingAndExit(ZMActivity activity) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            if (meetingItem != null) {
                PTAppDelegation.getInstance().moveMeeting(false, meetingItem.getMeetingNumber(), meetingItem.getPassword());
            }
        }
        stopPresentOrLeave(activity);
    }

    public static boolean hasAssignableMasterUser() {
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (boMgr == null) {
            return false;
        }
        CmmMasterUserList masterUserList = boMgr.getMasterConfUserList();
        // A list with fewer than two users returns false without a scan; otherwise the first
        // assignable user ends the scan with true.
        if (masterUserList == null || masterUserList.getUserCount() < 2) {
            return false;
        }
        int userCount = masterUserList.getUserCount();
        for (int i = 0; i < userCount; i++) {
            if (isAssignableHostCandidate(masterUserList.getUserAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static void leaveMeetingWithTelephone(ZMActivity activity) {
        if (activity instanceof ConfActivity) {
            int confStatus = ConfMgr.getInstance().getConfStatus();
            // Status 8 or 9 reports leave reason "10", and any other status reports "1"; the leave
            // command is issued either way.
            if (confStatus == 8 || confStatus == 9) {
                ConfMgr.getInstance().notifyConfLeaveReason("10", true);
            } else {
                ConfMgr.getInstance().notifyConfLeaveReason("1", true);
            }
            ZMLog.f("ZmLeaveMeetingUtils", "leave meeting with telephone connected");
            ConfMgr.getInstance().handleConfCmd(54);
        }
    }
}
