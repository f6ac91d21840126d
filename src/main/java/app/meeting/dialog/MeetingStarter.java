/*
 * Starts a meeting once any current call has ended, then records an event snapshot of that
 * meeting's settings. run reposts itself on the activity's decor view every 100 ms while PTApp
 * reports an active call. Once no call is active, it starts the conference from the stored number
 * and id. Only a zero result from that start leads on to looking up the meeting by number and
 * sending an event built from its fields to MonitorLogService.
 */
package app.meeting.dialog;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.collection.LongSparseArray;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.MonitorLogService;
import com.belrozo.videobox.ptapp.PTApp;

import app.conf.intent.MeetingSettingsHelper2;
import app.share.state.StateSnapshot;

import us.zoom.androidlib.app.ZMActivity;

public final class MeetingStarter implements Runnable {
    /**
     * The activity whose decor view carries the retry loop and which is passed in to start the
     * conference.
     */
    public final ZMActivity activity;
    public final long meetingNumber;
    public final String meetingId;

    public MeetingStarter(SwitchMeetingDialog switchMeetingDialog, ZMActivity activity, long meetingNo, String meetingId) {
        this.activity = activity;
        this.meetingNumber = meetingNo;
        this.meetingId = meetingId;

    }
    @Override
    public final void run() {
        // Retry until the previous call has been left
        if (PTApp.getInstance().hasActiveCall()) {
            // Reposting this same object repeats the check every 100 ms, with no retry limit,
            // until the call has ended.
            activity.getWindow().getDecorView().postDelayed(this, 100);
            return;
        }
        ZMStartMeeting meeting = new ZMStartMeeting(meetingNumber, meetingId);
        // Only a return value of zero goes on to event logging; any other result ends the run with
        // nothing more done.
        if (meeting.startConfrence(activity) == 0) {
            long meetingNo = meetingNumber;
            // The meeting item is looked up by number alone; if either the helper or the item is
            // missing, no event is sent.
            MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
            if (meetingHelper != null) {
                MeetingInfoProtos.MeetingInfoProto item = meetingHelper.getMeetingItemByNumber(meetingNo);
                if (item != null) {
                    // There is one keyed map per value type. The integer keys come from the code
                    // as written, and the blob map stays empty.
                    SparseBooleanArray booleanEventEntries = new SparseBooleanArray();
                    SparseIntArray integerEventEntries = new SparseIntArray();
                    LongSparseArray<Long> longArray = new LongSparseArray<>();
                    SparseArray<String> stringEventEntries = new SparseArray<>();
                    SparseArray blobEventEntries = new SparseArray();

                    booleanEventEntries.put(12, false);
                    // Stores true only when the meeting type is REPEAT.
                    booleanEventEntries.put(18, item.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT);
                    // The video flags are inverted, so a meeting whose host video is off stores
                    // false under 19.
                    booleanEventEntries.put(19, !item.getHostVideoOff());
                    booleanEventEntries.put(20, !item.getAttendeeVideoOff());
                    booleanEventEntries.put(25, item.getCanJoinBeforeHost());
                    booleanEventEntries.put(27, item.getUsePmiAsMeetingID());
                    // Whether a password is required is worked out from join-before-host, PMI use
                    // and the host ID, not read directly from the item.
                    booleanEventEntries.put(22, MeetingSettingsHelper2.isPasswordRequired(item.getCanJoinBeforeHost(), item.getUsePmiAsMeetingID(), item.getMeetingHostID()));

                    integerEventEntries.put(21, MeetingSettingsHelper2.getAudioTypeForMeeting(item.getMeetingHostID(), item));

                    longArray.put(15, item.getStartTime());
                    // The duration is widened to long so it can go into the long map.
                    longArray.put(16, (long) item.getDuration());

                    stringEventEntries.put(1, item.getTimeZoneId());

                    // The four leading ints and the final byte are fixed, so only the maps vary
                    // from one meeting to another.
                    StateSnapshot snapshot = new StateSnapshot(
                            0,
                            0,
                            0,
                            3,
                            booleanEventEntries,
                            integerEventEntries,
                            longArray,
                            stringEventEntries,
                            blobEventEntries,
                            (byte) 0);

                    MonitorLogService.eventTrack(snapshot);
                }
            }
        }
    }
}
