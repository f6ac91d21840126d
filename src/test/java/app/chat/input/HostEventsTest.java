package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.MeetingEndMessageActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.IMView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ConfActivity3;
import meeting.api.ConfMainActivity;

/** What the host and the meeting server do reaches the meeting screen, joined from the home screen's Meetings tab (issue 69). */
@RunWith(RobolectricTestRunner.class)
public class HostEventsTest {
   private ConfActivity3 home;
   private ConfMainActivity screen;

   /** Ann joins Rae Lin's "Design review" from the Meetings tab. */
   @Before
   public void join() {
      home = Screens.homeOfAnn();
      HomeFragment f = Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class);
      f.passcodeEdit.setText("4821");
      f.meetingNumberEdit.setText("234 567 8901");
      f.getView().findViewById(R.id.btnJoinMeeting).performClick();
      screen = Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      ShadowLooper.idleMainLooper();
   }

   @After
   public void reset() {
      ConfMgr.getInstance().leaveConference();
      Screens.signOut();
   }

   private AlertDialog shown(String tag) {
      ShadowLooper.idleMainLooper();
      DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
      return dialog == null ? null : (AlertDialog) dialog.getDialog();
   }

   private static void click(AlertDialog dialog, int which) {
      dialog.getButton(which).performClick();
      ShadowLooper.idleMainLooper();
   }

   /** Item 1: asked to unmute, Stay muted keeps me muted and Unmute unmutes; spotlighted while unmuted I am asked nothing, muted I am. */
   @Test
   public void hostAsksToUnmuteAndSpotlightsMe() {
      Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
      CmmUser me = ConfMgr.getInstance().getMyself();
      assertTrue(ConfMgr.getInstance().hostAsksMeToUnmute());
      click(shown("ConfAllowTalkDialog"), DialogInterface.BUTTON_NEGATIVE);
      assertTrue(me.getAudioStatusObj().getIsMuted());
      assertTrue(ConfMgr.getInstance().hostAsksMeToUnmute());
      click(shown("ConfAllowTalkDialog"), DialogInterface.BUTTON_POSITIVE);
      assertFalse(me.getAudioStatusObj().getIsMuted());
      assertFalse(ConfMgr.getInstance().hostAsksMeToUnmute()); // not muted: nothing to ask

      assertTrue(ConfMgr.getInstance().hostSpotlightsMe());
      assertNull(shown(app.meeting.dialogs.SpotlightUnmuteDialog.class.getName()));
      me.getAudioStatusObj().values.put("isMuted", true);
      assertTrue(ConfMgr.getInstance().hostSpotlightsMe());
      click(shown(app.meeting.dialogs.SpotlightUnmuteDialog.class.getName()), DialogInterface.BUTTON_POSITIVE);
      assertFalse(me.getAudioStatusObj().getIsMuted());
   }

   /** Item 2: the host starts attention mode and I am told. */
   @Test
   public void hostStartsAttentionMode() {
      assertTrue(ConfMgr.getInstance().hostStartsAttentionMode());
      AlertDialog notice = shown(app.meeting.dialogs.AttentionModeDialog.class.getName());
      assertTrue(notice.isShowing());
      assertTrue(ConfMgr.getInstance().getVideoObj().isInVideoAttentionMode());
   }

   /** Item 10: the host ends the meeting: I leave it, the meeting screen closes and the end message shows; Close closes it. */
   @Test
   public void hostEndsTheMeeting() {
      assertTrue(ConfMgr.getInstance().hostEndsMeeting());
      ShadowLooper.idleMainLooper();
      assertFalse(ConfMgr.getInstance().isConfConnected());
      assertTrue(screen.isFinishing());
      Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
      assertEquals(MeetingEndMessageActivity.class.getName(), next.getComponent().getClassName());
      MeetingEndMessageActivity end = Robolectric.buildActivity(MeetingEndMessageActivity.class, next).setup().get();
      end.h.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertTrue(end.isFinishing());
      assertFalse(ConfMgr.getInstance().hostEndsMeeting()); // no meeting left to end
   }
}
