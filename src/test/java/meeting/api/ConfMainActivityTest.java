package meeting.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MT-01: the meeting screen turns with the sensor and stays full screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfMainActivityTest {

    @After
    public void leave() {
        ConfMgr.getInstance().leaveConference();
    }

    @Test
    public void meetingScreenFollowsTheSensorFullScreen() {
        ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
        ConfMainActivity screen = Robolectric.buildActivity(ConfMainActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, screen.getRequestedOrientation());
        assertTrue(screen.isAlwaysFullScreen());
    }
}
