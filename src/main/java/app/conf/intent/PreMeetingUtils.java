/*
 * Static helpers that start or join a meeting from pre-meeting screens and launch the conference
 * activity. startJoinFlow chooses between starting a meeting, opening the join URL in a browser
 * and checking for an existing call. startMeetingAndTrack starts the meeting and records a
 * tracking snapshot on success. runWhenConfReady polls through the shared handler until the
 * conference process runs, and launchConfAfterWaiting dismisses the waiting dialog before
 * launchConfActivity builds and starts the intent.
 */
package app.conf.intent;

import androidx.collection.LongSparseArray;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import app.camera2.AppContext2;
import app.im.util.ChatUtils;
import app.chat.ui.MeetingItem2;
import app.share.state.StateSnapshot;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZmCheckExistingCall;
import com.belrozo.videobox.ptapp.MonitorLogService;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class PreMeetingUtils {
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first initialises this class; runWhenConfReady posts its retries here.
     */
    public static Handler handler = new Handler();

    /**
     * Meeting number 0 or useUrl joins by URL, without token or invite id. A missing profile gives
     * an empty user name. Returns the join scene's result.
     */
    public static int joinConference(Context context, long meetingNumber, String meetingUrl, String password, String token, String inviteId, boolean useUrl, String source) {
        String userName;
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile != null) {
            userName = currentUserProfile.getUserName();
        } else {
            userName = "";
        }
        // Otherwise the numeric constructor is used, which also carries token and inviteId.
        if (meetingNumber == 0 || useUrl) {
            return new ZMJoinById(userName, meetingUrl, password, useUrl, source).startConfrence(context);
        }
        return new ZMJoinById(meetingNumber, userName, password, token, inviteId, source).startConfrence(context);
    }

    public static void launchConfActivity(Context context, ZMConfIntentWrapper zMConfIntentWrapper) {
        try {
            // A null intent from the wrapper means nothing is launched; the wrapper itself travels
            // along as the "confintent" extra.
            Intent createIntent = zMConfIntentWrapper.createIntent(context);
            if (createIntent != null) {
                ZMLog.f("PreMeetingUtils", "launchConfActivity");
                createIntent.putExtra("confintent", zMConfIntentWrapper);
                ActivityStartHelper.startActivitySafe(context, createIntent);
            }
        } catch (Exception e) {
            ZMLog.a("PreMeetingUtils", "runOnConfProcessReady: e".concat(String.valueOf(e)));
        }
    }

    public static void startJoinFlow(Context context, MeetingItem2 item, boolean track) {
        boolean isHostMeeting = item.isHostMeeting();
        String joinTarget = "";
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        // Without a profile, joining ticket meetings counts as disabled.
        boolean isJoinMeetingByTicketEnable = currentUserProfile != null ? currentUserProfile.isJoinMeetingByTicketEnable() : false;
        // Ticket meetings with ticket joining disabled go to the last two branches: the host
        // starts the meeting and everyone else opens the join URL in a browser.
        if (!item.isTicketMeeting() || isJoinMeetingByTicketEnable) {
            // A host meeting that has no host user id and is not a ticket meeting is started
            // directly; for example, a non-ticket host meeting with an empty host user id goes to
            // startMeetingAndTrack.
            if (!isHostMeeting || !AppUtils.isEmpty(item.getHostUserId()) || item.isTicketMeeting()) {
                if (item.isTicketMeeting()) {
                    if (isHostMeeting) {
                        joinTarget = item.getHostJoinUrl();
                    } else {
                        joinTarget = item.getJoinUrl();
                    }
                } else {
                    joinTarget = item.getJoinId();
                }
                // The existing-call check is created only for an activity context; for any other
                // context the computed join target goes unused.
                if (context instanceof ZMActivity) {
                    new ZmCheckExistingCall((ZMActivity) context, item, joinTarget);
                }
            } else {
                startMeetingAndTrack(context, item, track);
            }
        } else if (isHostMeeting) {
            startMeetingAndTrack(context, item, track);
        } else {
            ChatUtils.openUrlInBrowser(context, item.getJoinUrl());
        }
    }

    /**
     * Runs the runnable at once if the conference process is running. Otherwise it rechecks every
     * 20 ms and takes 20 off the budget each time. With 100, the checks see 100, 80, 60, 40, 20
     * and 0. If the process never comes up, the check at 0 resets the conference process instead
     * of running the runnable. A zero or negative budget gives a single check.
     */
    public static void runWhenConfReady(final Runnable runnable, final long remainingMillis) {
        if (AppContext2.getInstance().isConfProcessRunning()) {
            runnable.run();
        } else if (remainingMillis > 0) {
            // Retries run on the shared handler's thread, not necessarily the caller's.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PreMeetingUtils.runWhenConfReady(runnable, remainingMillis - 20);
                }
            }, 20);
        } else {
            AppContext2.getInstance().resetConfProcess(false);
        }
    }

    public static void launchConfAfterWaiting(Context context, ZMConfIntentWrapper zMConfIntentWrapper, boolean dismissWaiting) {
        // The dialog is dismissed only when asked and when the context is an active ZMActivity;
        // the launch happens in every case.
        if (dismissWaiting && (context instanceof ZMActivity)) {
            ZMActivity activity = (ZMActivity) context;
            if (activity.isActive()) {
                AndroidUtils.dismissDialogFragment(activity.getSupportFragmentManager(), "join_onzoom_waiting_dialog");
            }
        }
        launchConfActivity(context, zMConfIntentWrapper);
    }

    public static void startMeetingAndTrack(Context context, MeetingItem2 item, boolean track) {
        // Nothing is started for a non-activity context, and nothing is tracked unless
        // startConfrence returns 0.
        if ((context instanceof ZMActivity) && new ZMStartMeeting(item.getStartMeetingNumber(), item.getStartMeetingId()).startConfrence(context) == 0) {
            // Both branches record identical values and differ only in the fourth StateSnapshot
            // argument: 4 when tracking is requested, 3 otherwise.
            if (track) {
                SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                SparseIntArray sparseIntArray = new SparseIntArray();
                LongSparseArray numberValues = new LongSparseArray<>();
                SparseArray sparseArray = new SparseArray();
                SparseArray sparseArray2 = new SparseArray();
                sparseBooleanArray.put(12, false);
                sparseBooleanArray.put(18, item.isUsePmi());
                // true ^ x equals !x, so keys 19 and 20 both hold inverted video flags.
                sparseBooleanArray.put(19, true ^ item.isHostVideoOn());
                sparseBooleanArray.put(20, !item.isAttendeeVideoOn());
                sparseBooleanArray.put(25, item.isTelephonyOff());
                sparseBooleanArray.put(27, item.isVoipOff());
                sparseBooleanArray.put(22, MeetingSettingsHelper2.resolveAudioFlag(item.isTelephonyOff(), item.isVoipOff(), item.getOtherAudioInfo()));
                sparseIntArray.put(21, MeetingSettingsHelper2.getAudioTypeForWrapper(item, item.getHostID()));
                numberValues.put(15, item.getMeetingNumber());
                numberValues.put(16, (long) item.getMeetingType());
                sparseArray.put(1, item.getMeetingTopic());
                MonitorLogService.eventTrack(new StateSnapshot(0, 0, 0, 4, sparseBooleanArray, sparseIntArray, numberValues, sparseArray, sparseArray2, (byte) 0));
                return;
            }
            SparseBooleanArray sparseBooleanArray2 = new SparseBooleanArray();
            SparseIntArray sparseIntArray2 = new SparseIntArray();
            LongSparseArray numberValues2 = new LongSparseArray<>();
            SparseArray sparseArray3 = new SparseArray();
            SparseArray sparseArray4 = new SparseArray();
            sparseBooleanArray2.put(12, false);
            sparseBooleanArray2.put(18, item.isUsePmi());
            sparseBooleanArray2.put(19, true ^ item.isHostVideoOn());
            sparseBooleanArray2.put(20, !item.isAttendeeVideoOn());
            sparseBooleanArray2.put(25, item.isTelephonyOff());
            sparseBooleanArray2.put(27, item.isVoipOff());
            sparseBooleanArray2.put(22, MeetingSettingsHelper2.resolveAudioFlag(item.isTelephonyOff(), item.isVoipOff(), item.getOtherAudioInfo()));
            sparseIntArray2.put(21, MeetingSettingsHelper2.getAudioTypeForWrapper(item, item.getHostID()));
            numberValues2.put(15, item.getMeetingNumber());
            numberValues2.put(16, (long) item.getMeetingType());
            sparseArray3.put(1, item.getMeetingTopic());
            MonitorLogService.eventTrack(new StateSnapshot(0, 0, 0, 3, sparseBooleanArray2, sparseIntArray2, numberValues2, sparseArray3, sparseArray4, (byte) 0));
        }
    }
}
