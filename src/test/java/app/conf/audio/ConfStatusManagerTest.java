package app.conf.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera2.AppContext2;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MT-12: a call turned meeting counts as "alone" until a second person is in it. */
@RunWith(RobolectricTestRunner.class)
public class ConfStatusManagerTest {

    @After
    public void leave() {
        ConfMgr.getInstance().leaveConference();
    }

    @Test
    public void callIsAloneUntilSomeoneElseJoins() {
        AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0).start();
        ConfMgr.getInstance().joinMeeting(123L, "Call", "Me", true);
        ConfMgr.getInstance().getConfContext().values.put("call", true);
        // only a call launched for reason 1 counts as alone
        ConfMgr.getInstance().getConfContext().values.put("launchReason", 2);
        assertFalse(ConfStatusManager.instance.isCallAlone());
        ConfMgr.getInstance().getConfContext().values.put("launchReason", 1);
        assertTrue(ConfStatusManager.instance.isCallAlone());

        ConfMgr.getInstance().addUser("Ann");
        assertFalse(ConfStatusManager.instance.isCallAlone());
    }
}
