/*
 * Opens the meeting screen through MeetingFixture and checks its requested orientation and the
 * audio source picker. The headset tests set flags on the HeadsetUtil singleton before clicking
 * and reset them in finally. That way a failed assertion cannot leave a headset marked as
 * connected for the next test. The picker is read as the AudioSwitchDialog fragment tagged with
 * its class name, after the main looper is idled.
 */
package meeting.api;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The meeting screen turns with the sensor and stays full screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfMainActivityTest {

    /**
     * Leaves any meeting joined during the test, so the ConfMgr singleton starts clean for the
     * next one.
     */
    @After
    public void leave() {
        ConfMgr.getInstance().leaveConference();
    }

    @Test
    public void meetingScreenFollowsTheSensor() {
        ConfMainActivity screen = app.meeting.MeetingFixture.openMeeting().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, screen.getRequestedOrientation());
    }

    /** With a wired and a Bluetooth headset, the top bar's speaker button asks where my sound goes. */
    @Test
    public void audioSourceButtonOffersBothHeadsetsAndTheSpeaker() {
        ConfMainActivity screen = app.meeting.MeetingFixture.openMeeting().get();
        us.zoom.androidlib.util.HeadsetUtil headsets = us.zoom.androidlib.util.HeadsetUtil.getInstance();
        // Both flags are set before the click, so the dialog is built with both headset routes
        // present.
        headsets.isWiredHeadsetOn = true;
        headsets.isBluetoothHeadsetOn = true;
        try {
            android.view.View button = screen.findViewById(com.brivivel.zoom.R.id.btnAudioSource);
            assertEquals(android.view.View.VISIBLE, button.getVisibility());
            button.performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            app.meeting.dialogs.AudioSwitchDialog routes = (app.meeting.dialogs.AudioSwitchDialog) screen.getSupportFragmentManager()
                    .findFragmentByTag(app.meeting.dialogs.AudioSwitchDialog.class.getName());
            // Three items, the two headsets and the speaker, with the speaker last at index 2.
            assertEquals(3, routes.adapter.getItemCount());
            assertEquals(screen.getString(com.brivivel.zoom.R.string.zm_lbl_speaker), routes.adapter.items.get(2).label);
        } finally {
            headsets.isWiredHeadsetOn = false;
            headsets.isBluetoothHeadsetOn = false;
        }
    }

    /** With only a wired headset, the speaker button asks between it and the speaker. */
    @Test
    public void audioSourceButtonOffersTheOneHeadsetAndTheSpeaker() {
        ConfMainActivity screen = app.meeting.MeetingFixture.openMeeting().get();
        // Only the wired flag is set; the Bluetooth flag stays false as the previous test's
        // finally left it.
        us.zoom.androidlib.util.HeadsetUtil.getInstance().isWiredHeadsetOn = true;
        try {
            screen.findViewById(com.brivivel.zoom.R.id.btnAudioSource).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            app.meeting.dialogs.AudioSwitchDialog routes = (app.meeting.dialogs.AudioSwitchDialog) screen.getSupportFragmentManager()
                    .findFragmentByTag(app.meeting.dialogs.AudioSwitchDialog.class.getName());
            // Two items, the wired headset first at index 0 and then the speaker.
            assertEquals(2, routes.adapter.getItemCount());
            assertEquals(screen.getString(com.brivivel.zoom.R.string.zm_mi_wired_headset), routes.adapter.items.get(0).label);
        } finally {
            us.zoom.androidlib.util.HeadsetUtil.getInstance().isWiredHeadsetOn = false;
        }
    }
}
