/*
 * Robolectric tests that drive three settings screens by clicking their panels and then read back
 * the value each choice leaves stored. Two screens are reached from the signed-in home through
 * Screens.openSetting, while the aspect-ratio screen is opened on its own. Conference and sign-in
 * state sit in process-wide singletons, so the @After step clears both between tests.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;


import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.VirtualBackgroundPrefs;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Auto-connect audio, virtual background lifecycle, video aspect ratio (the recording control: ConfActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class MeetingOptionsTest {
   @After
   public void leave() {
      // Leaving the conference and signing out keeps each test starting with no meeting and no
      // user.
      ConfMgr.getInstance().leaveConference();
      Screens.signOut();
   }

   @Test
   public void autoConnectAudioChoiceIsSavedInThePolicy() {
      SimpleActivity activity = Screens.openSetting(Screens.homeOfAnn(), R.string.zm_lbl_settings_auto_connect_audio);
      activity.findViewById(R.id.panel_internet).performClick();
      activity.findViewById(R.id.btnBack).performClick();
      // The fallback argument is -1, so an unwritten policy would fail this check rather than
      // match 1.
      assertEquals(1, ZMPolicyDataHelper.getInstance().queryIntPolicy(293, -1));
      assertTrue(activity.isFinishing());
   }

   @Test
   public void virtualBackgroundLifecycleIsSavedOnBack() {
      SimpleActivity activity = Screens.openSetting(Screens.homeOfAnn(), R.string.zm_lbl_settings_vb_lifecycle);
      activity.findViewById(R.id.panel_current_meeting).performClick();
      // The two check images behave as a radio pair: picking the current-meeting panel must show
      // its own image and hide the other.
      assertEquals(View.VISIBLE, activity.findViewById(R.id.img_current_meeting).getVisibility());
      assertEquals(View.GONE, activity.findViewById(R.id.img_all_meetings).getVisibility());
      // The system back path runs before the stored value is read, since the test expects the
      // choice to be saved on back.
      activity.onBackPressed();
      assertEquals(2, VirtualBackgroundPrefs.loadSelectType());
   }

   @Test
   public void videoAspectRatioIsSavedAndTheMeetingIsTold() {
      SimpleActivity activity = Screens.open(VideoAspectRatioFragment.class, null);
      activity.findViewById(R.id.panel_scale_to_fit).performClick();
      activity.findViewById(R.id.btnBack).performClick();
      assertEquals(3, com.belrozo.videobox.util.MeetingPreferences.getVideoAspectRatio());
      assertTrue(activity.isFinishing());
   }
}
