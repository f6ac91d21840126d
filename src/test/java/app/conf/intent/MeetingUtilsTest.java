/*
 * Exercises static MeetingUtils helpers against ConfMgr's meeting state. The tests set that state
 * directly, by joining a meeting and putting keys into the values maps of the conference context,
 * the status object and the current user. Each test joins its own meeting and the @After step
 * leaves it, so the maps and recording state of one test do not affect the next.
 */
package app.conf.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.confapp.ConfMgr;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MeetingUtils on the meeting stand-in: cloud recording, chat rights, watermark. */
@RunWith(RobolectricTestRunner.class)
public class MeetingUtilsTest {

    @After
    public void leave() {
        ConfMgr.getInstance().leaveConference();
    }

    /** The stop confirmation's call (no force) stops a running recording. */
    @Test
    public void stopEndsTheRunningCloudRecording() {
        ConfMgr.getInstance().joinMeeting(124L, "Weekly", "Me", true);
        // A recording is started first, so the stop has something to end.
        assertTrue(MeetingUtils.startCloudRecord());
        assertTrue(MeetingUtils.stopCloudRecord(false));
        // a running recording is stopped with force, whatever the caller asked
        assertTrue(ConfMgr.getInstance().getRecordMgr().calls.contains("stopRecord true"));
        // After the stop, no cloud recording is in progress.
        assertFalse(ConfMgr.getInstance().getRecordMgr().isCMRInProgress());
    }

    @Test
    public void chatFollowsTheMeetingsChatSettingsExceptForHosts() {
        ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", false);
        // While chat is not turned off, an ordinary participant may send.
        assertTrue(MeetingUtils.canSendChat());
        ConfMgr.getInstance().getConfContext().values.put("chatOff", true);
        assertFalse(MeetingUtils.canSendChat());
        // Marking the user as host lets them send again, despite chatOff.
        ConfMgr.getInstance().getMyself().values.put("host", true);
        assertTrue(MeetingUtils.canSendChat());
        assertEquals(true, MeetingUtils.isHostOrCoHost());
    }

    /** A leave for error 10 with no screen left leaves the meeting without a crash. */
    @Test
    public void leaveForErrorWithNoScreenLeaves() {
        ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", false);
        // The first argument is null. The call must return without throwing and leave the
        // conference disconnected.
        MeetingUtils.leaveConfForError(null, 10, false);
        assertFalse(ConfMgr.getInstance().isConfConnected());
    }

    @Test
    public void watermarkImageOnlyWhenTheMeetingTurnsItOn() {
        app.camera2.AppContext2.initialize(org.robolectric.RuntimeEnvironment.getApplication(), false, 0).start();
        ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", false);
        // Without the meeting's watermark settings, no bitmap is made.
        assertEquals(null, MeetingUtils.createWatermarkBitmap(400, 300, com.brivivel.zoom.R.color.zm_conf_text));
        ConfMgr.getInstance().getConfContext().values.put("supportConfidentialWaterMarker", true);
        ConfMgr.getInstance().getConfContext().values.put("confidentialWaterMarker", "me@example.com");
        // All three keys are needed here: support for the watermark, its text, and the status flag
        // that turns it on.
        ConfMgr.getInstance().getConfStatusObj().values.put("watermarkOn", true);
        assertEquals("me@example.com", MeetingUtils.getConfidentialWatermark());
        android.graphics.Bitmap bitmap = MeetingUtils.createWatermarkBitmap(400, 300, com.brivivel.zoom.R.color.zm_conf_text);
        // The bitmap is checked for existence and a positive size, not for what it shows.
        assertTrue(bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0);
    }
}
