/*
 * Dispatches typed commands and events arriving on the PT side. The static dispatchToPt holds the
 * whole switch, and two entry points reach it. sendToPt is a direct, same-thread call from code in
 * this process. onReceive handles send-to-pt intents delivered by the system. Branches show
 * dialogs in the current front activity or set pending flags to be acted on later, forward
 * requests to PTApp and its helpers, record tracking events, and adjust float-window and SIP
 * foreground state. Type 1 answers by pushing each buddy item back through
 * ConfBroadcastReceiver.sendToConf as type 12.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import app.camera2.AppContext2;
import app.camera2.CallController;
import app.camera2.ConfActivity3;
import app.ipc.data.IpcData;
import app.chat.input.JoinFailedDialogFragment;
import app.chat.input.RateAppDialogFragment;
import app.emoji.CommonEmojiHelper;
import app.im.util.AudioState;
import app.im.util.SipCallManager;
import app.ui.ForegroundTaskManager;
import app.common.util.CommonUtils;

import com.belrozo.videobox.JoinMeetingFailActivity;
import com.belrozo.videobox.broadcast.model.common.BooleanBroadcast;
import com.belrozo.videobox.broadcast.model.common.BuddyBroadcast;
import com.belrozo.videobox.broadcast.model.common.ClickHost;
import com.belrozo.videobox.broadcast.model.common.IntBroadcast;
import com.belrozo.videobox.broadcast.model.common.MoveMeetingBroadcast;
import com.belrozo.videobox.broadcast.model.pt.CallOutBroadcast;
import com.belrozo.videobox.broadcast.model.leave.LeaveBroadcast;
import com.belrozo.videobox.broadcast.model.conf.BOStatusChangeInfo;
import com.belrozo.videobox.confapp.bo.BOStatusChangeMgrOnPT;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTBuddyHelper;
import com.belrozo.videobox.ptapp.ZmMoveMeetingHelper;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.util.FloatWindowHelper;
import com.belrozo.videobox.util.SyncFileHelper;

import java.io.File;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class PtBroadcastReceiver extends BroadcastReceiver {

    public static PtBroadcastReceiver instance = null;

    /**
     * data may be null. Types with no branch, such as -1, 5 and 6, do nothing.
     */
    public static void dispatchToPt(int type, Parcelable data) {
        ZMLog.f("ZmPtBroadCastReceiver", "type =%d data=%s", type, data == null ? "data is null" : data.toString());
        if (type == 0) {
            ZMActivity zmActivity = ZMActivity.getFrontActivity();
            // The join-failed dialog appears at once only when an active ConfActivity3 is in
            // front. Otherwise the failure is recorded as pending.
            if (zmActivity instanceof ConfActivity3 && zmActivity.isActive()) {
                JoinFailedDialogFragment.show(zmActivity.getSupportFragmentManager());
            } else {
                // The flag is set before either path below, so it is already in place whether an
                // existing activity is used or ConfActivity3 is started.
                ConfActivity3.pendingJoinFailed = true;
                if (zmActivity != null) {
                    ConfActivity3.showPendingJoinFailed(zmActivity);
                } else {
                    Intent confIntent = new Intent(AppContext2.getContext(), ConfActivity3.class);
                    // NEW_TASK is needed because this starts from the application context rather
                    // than an Activity. REORDER_TO_FRONT brings an existing ConfActivity3 forward
                    // instead of stacking a new one.
                    confIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityStartHelper.startActivitySafe(AppContext2.getContext(), confIntent);
                }
            }
        } else if (type == 1) {
            PTBuddyHelper buddyHelper = PTApp.getInstance().getBuddyHelper();
            if (buddyHelper != null) {
                // Each item causes one synchronous sendToConf call. With a count of 0 nothing is
                // sent, and a null helper sends nothing either.
                int count = buddyHelper.getBuddyItemCount();
                for (int i = 0; i < count; i++) {
                    byte[] buddyItemData = buddyHelper.getBuddyItemData(i);
                    ConfBroadcastReceiver.sendToConf(AppContext2.getInstance(), new IpcData<>(12, new BuddyBroadcast(buddyItemData)));
                }
            }
        } else if (type == 2) {
            if (data instanceof CallOutBroadcast) {
                CallOutBroadcast callOutBroadcast = (CallOutBroadcast) data;
                MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
                if (meetingHelper != null) {
                    // Room id and name come from the payload, while the last argument is fixed.
                    meetingHelper.callOutRoomSystem(callOutBroadcast.roomId, callOutBroadcast.roomName, 2);
                }
            }
        } else if (type == 3) {
            if (data instanceof BOStatusChangeInfo) {
                BOStatusChangeMgrOnPT.getInstance().showStatusChangeUI((BOStatusChangeInfo) data);
            }
        } else if (type == 4) {
            BOStatusChangeMgrOnPT.getInstance().handleStatusChangeCompeleted();
        } else if (type == 7) {
            ZMLog.f("ZmPtBroadCastReceiver", "showRateZoomDialog");
            ZMActivity zmActivity = ZMActivity.getFrontActivity();
            // This mirrors type 0: the rate dialog is shown now only over an active ConfActivity3,
            // and otherwise a pending flag is set.
            if (zmActivity instanceof ConfActivity3 && zmActivity.isActive()) {
                RateAppDialogFragment.show(zmActivity.getSupportFragmentManager());
            } else {
                // The flag chosen depends on login type. For 102 or 97,
                // CallController.rateAppPending is set. For any other type,
                // ConfActivity3.pendingRateApp is set.
                if (PTApp.getInstance().getPTLoginType() != 102 && PTApp.getInstance().getPTLoginType() != 97) {
                    ConfActivity3.pendingRateApp = true;
                } else {
                    CallController.rateAppPending = true;
                }
            }
        } else if (type == 8) {
            if (data instanceof ClickHost) {
                ClickHost clickHost = (ClickHost) data;
                String processName = clickHost.processName;
                ZMLog.f("FloatWindow", "onConfUIMoveToFront");
                // This runs in the same order as the conference side's type 0: queued tasks for
                // the process run before the float window is updated.
                ForegroundTaskManager.getInstance().runTasksForProcess(processName);
                FloatWindowHelper.getInstance().onConfUIMoveToFront();
                // Type 8 marks the PT side as not in front, and type 9 sets it back to true.
                SipCallManager.getInstance().setPTInFront(false);
                boolean returnVal = false;

                ZMLog.f("ZmPtBroadCastReceiver", "PTservice checkSyncFile " + android.os.Process.myPid());
                // Consume the "alert_available" marker file if it exists
                File destDir = AppContext2.getContext().getFilesDir();
                if (destDir != null) {
                    destDir.mkdir();
                    if (destDir.exists() && destDir.isDirectory()) {
                        String destPath = destDir.getAbsolutePath();
                        // Exactly one separator goes before the file name. For example, a
                        // directory path x/files becomes x/files/alert_available, and x/files/ is
                        // used as is.
                        if (!destPath.endsWith("/")) {
                            destPath = CommonUtils.concatStrings(destPath, "/");
                        }
                        File destFile = new File(CommonUtils.concatStrings(destPath, "alert_available"));
                        // returnVal becomes true only when the marker existed at the time of this
                        // check, so onAlertAvailable runs at most once per type-8 message.
                        if (destFile.exists()) {
                            destFile.delete();
                            returnVal = true;
                        }
                    }
                }

                if (returnVal) {
                    SyncFileHelper.getInstance().onAlertAvailable();
                }
            }
        } else if (type == 9) {
            FloatWindowHelper.getInstance().onPTUIMoveToFront();
            // This is the opposite of type 8: the PT UI is in front and SIP is told so.
            SipCallManager.getInstance().setPTInFront(true);
        } else if (type == 10) {
            if (data instanceof BooleanBroadcast) {
                BooleanBroadcast booleanBroadcast = (BooleanBroadcast) data;
                PTApp.getInstance().stopPresentToRoom(booleanBroadcast.value);
            }
        } else if (type == 11) {
            if (data instanceof BooleanBroadcast) {
                BooleanBroadcast booleanBroadcast = (BooleanBroadcast) data;
                PTApp.getInstance().setNeedCheckSwitchCall(booleanBroadcast.value);
            }
        } else if (type == 12) {
            // The instance result is discarded, and getInstance runs before the static
            // checkPendingCalls.
            SipCallManager.getInstance();
            SipCallManager.checkPendingCalls();
        } else if (type == 13) {
            if (data instanceof IntBroadcast) {
                IntBroadcast intBroadcast = (IntBroadcast) data;
                int event = intBroadcast.value;
                // Only event value 47 is tracked, and every other value is ignored.
                if (event == 47) {
                    ZoomLogEventTracking.eventTrackForceSignIn();
                }
            }
        } else if (type == 14) {
            if (data instanceof IntBroadcast) {
                IntBroadcast intBroadcast = (IntBroadcast) data;
                ZoomLogEventTracking.eventTrackHostEndMeeting(intBroadcast.value);
            }
        } else if (type == 15) {
            // This only marks the state dirty; nothing is refreshed here.
            AppContext2.getInstance().stateDirty = true;
        } else if (type == 16) {
            if (data instanceof LeaveBroadcast) {
                LeaveBroadcast leaveBroadcast = (LeaveBroadcast) data;
                AppContext2 appContext = AppContext2.getInstance();
                String tag = JoinMeetingFailActivity.class.getName();
                int flag = JoinMeetingFailActivity.joinFailFlag;
                ZMLog.f("JoinMeetingFailActivity", "showJoinFailedMessage  tag=%s zmNormalJmf=%s", tag, leaveBroadcast.toString());
                Intent it = new Intent(appContext, JoinMeetingFailActivity.class);
                // NEW_TASK is required because the start uses the application context.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("tag", tag);
                // The LeaveBroadcast travels as a Parcelable extra under jmf, next to the
                // activity's class name under tag.
                it.putExtra("jmf", leaveBroadcast);
                // A failed start is logged and does not propagate to the dispatcher.
                try {
                    ActivityStartHelper.startActivitySafe(appContext, it);
                } catch (Exception e) {
                    ZMLog.b("JoinMeetingFailActivity", e, "showJoinFailedMessage exception");
                }
            }
        } else if (type == 17) {
            // Audio state is released first and then disabled.
            AudioState.release();
            AudioState.setEnabled(false);
        } else if (type == 18) {
            MoveMeetingBroadcast moveMeetingBroadcast = (MoveMeetingBroadcast) data;
            if (moveMeetingBroadcast != null) {
                ZmMoveMeetingHelper.getInstance().moveMeeting(moveMeetingBroadcast.meetingNo, moveMeetingBroadcast.password,
                        moveMeetingBroadcast.target);
            }
        } else if (type == 19) {
            // This branch needs no payload.
            ZmZRMgr.getInstance().clearPairedInfo();
        } else if (type == 20) {
            CommonEmojiHelper.getInstance().installEmoji();
        } else if (type == 21) {
            if (data instanceof ClickHost) {
                ClickHost clickHost = (ClickHost) data;
                CommonEmojiHelper.getInstance().recentStore.addRecent(clickHost.processName, false);
            }
        } else if (type == 22) {
            CommonEmojiHelper.getInstance().uninstallEmoji();
        }
    }

    /**
     * A null ctx is logged and the message dropped. For example, IpcData(9, null) gives
     * dispatchToPt(9, null).
     */
    public static void sendToPt(Context ctx, IpcData<? extends Parcelable> ipcData) {
        if (ctx == null) {
            ZMLog.a("ZmPtBroadCastReceiver", "context is null");
            return;
        }

        Intent intent = new Intent("us.zoom.videomeetings.send.to.pt");
        intent.setPackage(ctx.getPackageName());
        intent.putExtra("type", ipcData.mType);
        final Parcelable data = ipcData.mData;
        if (data != null) {
            intent.putExtra("data", data);
        }

        try {
            if (instance == null) {
                instance = new PtBroadcastReceiver();
            }
            // Only the type is read back from the Intent. The payload is passed as the original
            // object, not taken from the extras.
            dispatchToPt(intent.getIntExtra("type", -1), data);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("us.zoom.videomeetings.send.to.pt".equals(action)) {
            // A missing type becomes -1 and a missing payload becomes null, and dispatchToPt
            // handles both as no-ops for branches that need them.
            int type = intent.getIntExtra("type", -1);
            final Parcelable data = intent.getParcelableExtra("data");
            dispatchToPt(type, data);
        }
    }
}
