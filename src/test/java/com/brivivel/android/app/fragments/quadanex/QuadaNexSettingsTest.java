package com.brivivel.android.app.fragments.quadanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.data.reductor.MeetingState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "Meet" on a free representative, then "Video call", opens the pre-call settings; the camera
 * turned off there carries into the call that Start begins with the person, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class QuadaNexSettingsTest {

   @Test
   public void preCallSettingsCarryIntoTheStartedCall() throws Exception {
      FullScreenActivity settings = MeetNowFixture.meetFirstRepresentative(QuadaNexMenuItem.VideoCall.INSTANCE);
      assertTrue(settings.getCurrentFragment() instanceof QuadaNexSettingsFragment);
      assertEquals(settings.getString(R.string.meeting_with, "Ana"),
            ((Toolbar) settings.findViewById(R.id.toolbar)).getTitle().toString());

      SwitchCompat camera = settings.findViewById(R.id.camera_switch);
      camera.setChecked(true);
      camera.performClick(); // the user turns the camera off
      settings.findViewById(R.id.start_meeting_button).performClick();
      shadowOf(Looper.getMainLooper()).idle();

      MeetingState call = settings.getAppStageComponent().getMeetingsProvider().getMeetingState();
      assertEquals("Ana", call.getCallInfo().getCallee().getFirstName());
      assertFalse(call.getCallSettings().getCameraEnabled());
      assertTrue(call.getCallSettings().getMicEnabled());
      assertTrue(settings.isFinishing());
   }
}
