package app.util2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.conf.audio.AudioStatusManager;

/**
 * The device facts steer the meeting's audio: a device without telephony and without a
 * headset hears the meeting on the speaker; a phone with the speaker off hears it on the handset.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

   @After
   public void leave() {
      DeviceUtils.featureCache.clear();
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void meetingAudioSourceFollowsTelephony() {
      ConfMgr.getInstance().joinMeeting(123L, "Weekly", "Me", true);
      ConfMgr.getInstance().getAudioObj().setLoudSpeakerStatus(false);
      ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

      packages.setSystemFeature("android.hardware.telephony", false);
      DeviceUtils.featureCache.clear();
      AudioStatusManager.instance.updateAudioSource();
      assertEquals(0, AudioStatusManager.instance.audioSourceType);

      packages.setSystemFeature("android.hardware.telephony", true);
      DeviceUtils.featureCache.clear();
      AudioStatusManager.instance.updateAudioSource();
      assertEquals(1, AudioStatusManager.instance.audioSourceType);
   }
}
