/*
 * Exercises ConfControllerMgr's routing of native messages against a meeting that is set up fresh
 * for each test: @Before initialises Mainboard with the Robolectric application and joins, and
 * @After leaves. Most checks read recorded effects from the ConfMgr singleton (its calls list,
 * status values and context values) rather than from screens. The assertions therefore depend on
 * the order of steps and on idling the main looper where work is posted. Two tests leave the
 * pre-joined meeting first, so that they can start a meeting through the join or start scene
 * instead.
 */
package conf.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import app.conf.audio.BoStatusManager;
import app.conf.audio.ConfStatusManager;
import app.conf.message.ConfNativeMsg;
import app.conf.message.ConfNativeMsgType;
import app.chat.input.RemoveParticipantFragment;
import conf.contextgroup.ContextGroupSessionMgr;
import conf.contextgroup.UserMsgPolicy;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOStatusChangeMgrOnPT;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting;
import com.belrozo.videobox.mainboard.Mainboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The native meeting messages as ConfControllerMgr routes them (status 13 at a join; user events) and the breakout moves it reports to the main side. */
@RunWith(RobolectricTestRunner.class)
public class ConfControllerMgrTest {

    @Before
    public void joinMeeting() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
    }

    @After
    public void leave() {
        ConfMgr.getInstance().leaveConference();
    }

    /** A join of a meeting of the service is reported as the native engine reports it: status 13 readies the meeting. */
    @Test
    public void aJoinIsReportedAsTheMeetingReady() {
        ConfMgr confMgr = ConfMgr.getInstance();
        // Leaves the meeting that @Before joined, so the join below starts from no meeting.
        confMgr.leaveConference();
        // startConfrence is asserted to return 0. langcode is still unset right after the call,
        // which shows the ready handling runs later on the main looper, not inside the call.
        assertEquals(0, new ZMJoinById(2345678901L, "Me", null, "4821", false, false).startConfrence(RuntimeEnvironment.getApplication()));
        assertNull(confMgr.getConfStatusObj().values.get("langcode"));
        // Running the posted work delivers the ready status. That sets langcode to en-US and
        // records mmrMonitorLog in calls.
        ShadowLooper.idleMainLooper();
        assertEquals("en-US", confMgr.getConfStatusObj().values.get("langcode"));
        assertTrue(confMgr.calls.contains("mmrMonitorLog"));
    }

    /** A participant's join and removal reach the open participant picker through the batched user events. */
    @Test
    public void userJoinsAndLeavesReachTheParticipantListInBatches() {
        ConfMgr confMgr = ConfMgr.getInstance();
        confMgr.leaveConference();
        // the batchers of a fresh meeting process (a test's looper drops their ticks)
        ContextGroupSessionMgr.instance.userCachePolicies = new UserMsgPolicy();
        // the host starts a meeting of the service with two people in
        new ZMStartMeeting(2345678901L, null).startConfrence(RuntimeEnvironment.getApplication());
        // Lets the started meeting settle before the participant screen is opened.
        ShadowLooper.idleMainLooper();
        PListActivity activity = Robolectric.buildActivity(PListActivity.class).setup().get();
        RemoveParticipantFragment picker = new RemoveParticipantFragment();
        picker.show(activity.getSupportFragmentManager(), "remove");
        ShadowLooper.idleMainLooper();
        // The count is taken once the picker has been shown and the looper run, so the later
        // assertions compare against the list as first shown, not against a fixed number.
        int shown = picker.participantAdapter.getCount();

        CmmUser zed = confMgr.addUser("Zed");
        // The count is checked only after two seconds of main-looper time, which gives the batched
        // user event its chance to be delivered; the count is then one higher.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(shown + 1, picker.participantAdapter.getCount());
        // handleUserCmd with 32 and Zed's node id, followed by the same two-second idle, brings
        // the count back to its first value.
        confMgr.handleUserCmd(32, zed.getNodeId());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(shown, picker.participantAdapter.getCount());
    }

    @Test
    public void askToLeaveLeavesWithTheReasonButNotForADeclinedCallInCallMode() {
        ConfMgr confMgr = ConfMgr.getInstance();
        // With call set true in the meeting context, an ask-to-leave carrying 45 is still handled
        // (true is returned), but no leaveConference is recorded and myself stays.
        confMgr.getConfContext().values.put("call", true);
        assertTrue(ConfControllerMgr.instance.onConfNativeMsg(new ConfNativeMsg<>(ConfNativeMsgType.PT_ASK_TO_LEAVE, 45)));
        assertFalse(confMgr.calls.contains("leaveConference"));
        assertNotNull(confMgr.getMyself());

        // With call false, the same message carrying 10 stores 10 as leaveReason, records
        // leaveConference and clears myself.
        confMgr.getConfContext().values.put("call", false);
        assertTrue(ConfControllerMgr.instance.onConfNativeMsg(new ConfNativeMsg<>(ConfNativeMsgType.PT_ASK_TO_LEAVE, 10)));
        assertEquals(10, ConfStatusManager.instance.leaveReason);
        assertTrue(confMgr.calls.contains("leaveConference"));
        assertNull(confMgr.getMyself());
    }

    @Test
    public void meetingReadySetsTheLanguageAndBreakoutMovesReachTheMainSide() {
        BOStatusChangeMgrOnPT pt = BOStatusChangeMgrOnPT.getInstance();
        // Clears what earlier tests left on this singleton, so the assertions see only this test's
        // effects.
        pt.calls.clear();
        pt.shownStatus = null;

        // Status 20 sets boInProgress and gives pt a shown status. Status 13 then clears
        // boInProgress, records handleStatusChangeCompeleted and sets langcode, so the order of
        // these two messages matters.
        ConfControllerMgr.instance.onConfNativeMsg(new ConfNativeMsg<>(ConfNativeMsgType.CONF_STATUS_CHANGED, 20));
        assertTrue(BoStatusManager.instance.boInProgress);
        assertNotNull(pt.shownStatus);

        ConfControllerMgr.instance.onConfNativeMsg(new ConfNativeMsg<>(ConfNativeMsgType.CONF_STATUS_CHANGED, 13));
        assertFalse(BoStatusManager.instance.boInProgress);
        assertTrue(pt.calls.contains("handleStatusChangeCompeleted"));
        assertEquals("en-US", ConfMgr.getInstance().getConfStatusObj().values.get("langcode"));
    }
}
