/*
 * Covers the conference service that a meeting's join starts, and the tracking it sets up when
 * created: headset state that reaches the meeting screen's audio button, and phone calls seen by
 * AudioStatusManager. Each test builds ConfService with Robolectric's ServiceController and
 * creates it. The @After destroys that service, leaves the conference and sets HeadsetUtil's
 * headset state back to false, since these singletons outlive a single test.
 */
package conf.callback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.ConfService;
import app.meeting.MeetingFixture;
import app.conf.audio.AudioStatusManager;
import us.zoom.androidlib.util.HeadsetUtil;

/** The meeting's service, started at the join, starts the phone-call, headset and audio-focus tracking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultConfCallbackTest {
   /**
    * Set by each test, destroyed in leave.
    */
   private org.robolectric.android.controller.ServiceController<ConfService> service;

   @After
   public void leave() {
      service.destroy();
      ConfMgr.getInstance().leaveConference();
      HeadsetUtil.getInstance().setHeadsetState(false, false);
   }

   /** A wired and a Bluetooth headset told by the system; the speaker button asks where the sound goes. */
   @Test
   public void headsetsToldByTheSystemOpenTheAudioRouteChoice() {
      Application application = RuntimeEnvironment.getApplication();
      // The fixture opens the meeting screen; the join happens as it starts.
      com.belrozo.videobox.ConfActivity screen = MeetingFixture.openMeeting().get();
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      // the join's status 13 starts the meeting's service
      android.content.Intent started = Shadows.shadowOf(application).getNextStartedService();
      org.junit.Assert.assertEquals(ConfService.class.getName(), started.getComponent().getClassName());
      service = Robolectric.buildService(ConfService.class, started).create();
      // In ACTION_HEADSET_PLUG, state 1 means a wired headset was plugged in.
      application.sendBroadcast(new android.content.Intent(android.media.AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
      // A Bluetooth headset reported as connected.
      application.sendBroadcast(new android.content.Intent(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            .putExtra(android.bluetooth.BluetoothProfile.EXTRA_STATE, android.bluetooth.BluetoothProfile.STATE_CONNECTED));
      // Delivers both broadcasts before the click.
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      screen.findViewById(com.brivivel.zoom.R.id.btnAudioSource).performClick();
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      // The dialog is looked up by its class name, used as its fragment tag.
      assertTrue(screen.getSupportFragmentManager().findFragmentByTag(app.meeting.dialogs.AudioSwitchDialog.class.getName()) != null);
   }

   @Test
   public void aPhoneCallDuringTheMeetingIsTracked() {
      Application app = RuntimeEnvironment.getApplication();
      MeetingFixture.startMeeting();
      // Here the service is created with no intent, after the fixture has started the meeting.
      service = Robolectric.buildService(ConfService.class).create();
      AudioStatusManager audio = AudioStatusManager.instance;
      // Creating the service registered AudioStatusManager among the headset listeners.
      assertTrue(java.util.Arrays.asList(HeadsetUtil.getInstance().headsetListeners.getAll()).contains(audio));
      TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
      // No idling follows: phoneCallActive changes right after setCallState, true on ringing,
      // false again on idle.
      Shadows.shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
      assertTrue(audio.phoneCallActive);
      Shadows.shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
      assertFalse(audio.phoneCallActive);
   }
}
