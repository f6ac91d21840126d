/*
 * Robolectric tests for starting meetings: the start screen opened by "New meeting" on the
 * Meetings tab, the group call button hosted by ChatHost, and a connection drop during a meeting.
 * The tests follow the app's own navigation. Each takes the next intent recorded by Robolectric's
 * shadow of the launching activity and builds that activity, so every screen step comes from a
 * real launch. The home activity is built in @Before. The @After step restores network, video, PMI
 * and saved-meeting state on the PTApp singleton, then leaves the conference and signs out.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.IMView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ConfActivity3;

/** Instant meeting from the Meetings tab's "New meeting" (a meeting of the service, me its host), group call from the meeting tab. */
@RunWith(RobolectricTestRunner.class)
public class MeetingStartFragmentTest {
   /**
    * The signed-in home activity built before each test; the first test replaces it after
    * switching accounts.
    */
   private ConfActivity3 home;

   @Before
   public void signIn() {
      home = Screens.homeOfAnn();
   }

   @After
   public void reset() {
      PTApp.getInstance().setDataNetworkAvailable(true);
      PTApp.getInstance().getMeetingHelper().setAlwaysMobileVideoOn(false); // the next class's meetings start without video
      PTApp.getInstance().getMeetingHelper().setAlwaysUsePMI(false);
      // Each saved meeting is deleted by its number so meetings created here do not carry over
      // into a later test's list.
      PTApp.getInstance().getMeetingHelper().getMeetings().forEach(m -> PTApp.getInstance().getMeetingHelper().deleteMeeting(m.getMeetingNumber()));
      ConfMgr.getInstance().leaveConference();
      Screens.signOut();
   }

   /** Rae Lin's "Use personal meeting ID" ticked starts her personal meeting (6061234567), unticked a fresh one. */
   @Test
   public void startWaitsForTheNetworkThenStartsMyPersonalMeetingWithVideo() {
      // The user signed in by @Before is signed out first, so the start screen belongs to another
      // account with its own personal meeting ID.
      Screens.signOut();
      app.camera2.FreshStandIns.signIn("rae.lin@example.org");
      home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      assertTrue(home.imView.setSelectedTab(IMView.TAB_MEETINGS));
      // Idling lets the tab switch finish posting its fragment before getCurrentFragment is read.
      ShadowLooper.idleMainLooper();
      HomeFragment meetings = (HomeFragment) home.imView.getCurrentFragment();
      meetings.getView().findViewById(R.id.btnNewMeeting).performClick();
      // The button launches an activity rather than showing the start screen in place; the
      // recorded intent is built into a SimpleActivity whose content fragment is
      // MeetingStartFragment.
      Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      MeetingStartFragment f = (MeetingStartFragment) activity.getContentFragment();

      // Each network change is followed by idling the main looper before reading startButton: off
      // disables it, on enables it again.
      PTApp.getInstance().setDataNetworkAvailable(false);
      ShadowLooper.idleMainLooper();
      assertFalse(f.startButton.isEnabled());
      PTApp.getInstance().setDataNetworkAvailable(true);
      ShadowLooper.idleMainLooper();
      assertTrue(f.startButton.isEnabled());

      // Video is ticked before starting, so alwaysMobileVideoOn is expected to be true afterwards.
      f.videoCheckBox.setChecked(true);
      assertEquals("6061234567", f.pmiView.getText().toString());
      f.pmiCheckBox.setChecked(true);
      f.startButton.performClick();
      assertTrue(ConfMgr.getInstance().isConfConnected());
      assertTrue(PTApp.getInstance().getMeetingHelper().alwaysMobileVideoOn());
      // my personal meeting of the service with me as its host: the info sheet gives its topic, ID, host and invite link
      long number = ConfMgr.getInstance().getConfContext().getConfNumber();
      // The conference number must equal the ID shown in pmiView, which proves the ticked box
      // reused the personal meeting.
      assertEquals(6061234567L, number);
      android.view.View sheet = Screens.meetingInfo(activity);
      assertEquals("Rae Lin's personal meeting room", Screens.text(sheet, R.id.txtMeetingTtitle));
      // Spaces are stripped from the shown ID before it is compared with the plain number.
      assertEquals(String.valueOf(number), Screens.text(sheet, R.id.txtMeetingIdContent).replace(" ", ""));
      assertEquals("Rae Lin", Screens.text(sheet, R.id.txtHostContent));
      assertTrue(Screens.text(sheet, R.id.txtInviteLinkContent).endsWith("/j/" + number));

      // The first meeting is left before the second start, so the second conference is a new one
      // and not the still-connected first.
      ConfMgr.getInstance().leaveConference();
      f.pmiCheckBox.setChecked(false);
      f.startButton.performClick();
      assertTrue(ConfMgr.getInstance().getConfContext().getConfNumber() != 6061234567L);
   }

   @Test
   public void meetingTabStartsAGroupCallOnce() {
      // A plain FragmentActivity hosts ChatHost, and commitNow makes sure its views exist before
      // the click.
      androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
      ChatHost tab = new ChatHost();
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
      tab.startConfButton.performClick();
      assertTrue(ConfMgr.getInstance().isConfConnected());
      // After one click the button is disabled, which is what stops a second tap from starting
      // another call.
      assertFalse(tab.startConfButton.isEnabled());
   }

   /** The service losing the device during a meeting is told over the meeting screen, whose OK leaves the meeting (signed in still). */
   @Test
   public void lostConnectionInAMeetingOffersToLeave() {
      assertTrue(home.imView.setSelectedTab(IMView.TAB_MEETINGS));
      ShadowLooper.idleMainLooper();
      ((HomeFragment) home.imView.getCurrentFragment()).getView().findViewById(R.id.btnNewMeeting).performClick();
      SimpleActivity start = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
      ((MeetingStartFragment) start.getContentFragment()).startButton.performClick();
      // The meeting screen is built from the start activity's next intent, so it is alive to show
      // the dialog when the connection drops.
      Robolectric.buildActivity(meeting.api.ConfMainActivity.class, Shadows.shadowOf(start).getNextStartedActivity()).setup();
      PTApp.getInstance().dropConnection();
      ShadowLooper.idleMainLooper();
      ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
      // The leave runs on the main looper after OK; the web sign-in must survive it.
      ShadowLooper.idleMainLooper();
      assertFalse(ConfMgr.getInstance().isConfConnected());
      assertTrue(PTApp.getInstance().isWebSignedOn());
   }
}
