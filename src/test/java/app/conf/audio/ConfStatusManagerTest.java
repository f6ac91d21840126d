package app.conf.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera2.AppContext2;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMInviteToVideoCall;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A call counts as "alone" until a second person is in it; the engine gets the network type. */
@RunWith(RobolectricTestRunner.class)
public class ConfStatusManagerTest {

    @After
    public void leave() {
        ConfMgr.getInstance().leaveConference();
    }

    @Test
    public void callIsAloneUntilSomeoneElseJoins() {
        AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0).start();
        ConfMgr.getInstance().joinMeeting(123L, "Meeting", "Me", true);
        // a meeting is no call
        assertFalse(ConfStatusManager.instance.isCallAlone());
        ConfMgr.getInstance().leaveConference();

        // calling a contact (contact details > Video call)
        assertEquals(0, new ZMInviteToVideoCall("ann@example.com", 1).startConfrence(RuntimeEnvironment.getApplication()));
        assertTrue(ConfStatusManager.instance.isCallAlone());
        assertEquals(1, ConfStatusManager.instance.getCachedUserCount());
        // the meeting ready, the engine is told the network type
        ShadowLooper.idleMainLooper();
        assertTrue(ConfMgr.getInstance().values.containsKey("androidNetworkType"));

        ConfMgr.getInstance().addUser("Ann");
        assertFalse(ConfStatusManager.instance.isCallAlone());
    }
}
