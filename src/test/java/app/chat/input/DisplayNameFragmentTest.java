/*
 * Robolectric tests of the names settings screen. The first test signs up and in through
 * AccountServer and checks that the first and last names start as ann and lee. It then saves and
 * hands the result intent back to the home activity, so that reopening Names shows the saved
 * values. The second test checks that saving with an empty last name keeps the screen open with
 * focus on that field. It then checks that the saved display name becomes the messenger's own
 * screen name and, after joining a meeting from the Meetings tab, the conference's own name too.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.IMView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.camera2.ConfActivity3;

/** The names start from the profile; saved names are kept with the account and shown when Names opens again. */
@RunWith(RobolectricTestRunner.class)
public class DisplayNameFragmentTest {
   @After
   public void reset() {
      // AccountServer state is shared between tests, so it is reset here and at the start of the
      // first test.
      AccountServer.reset();
   }

   @Test
   public void changedNamesAreKept() {
      // Resetting before sign-up lets the test start from no accounts, whatever ran before it.
      AccountServer.reset();
      AccountServer.getInstance().signUp("ann.lee@example.org", "secret123");
      AccountServer.getInstance().signIn("ann.lee@example.org", "secret123");
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class).setup().get();
      SimpleActivity activity = Screens.openSetting(home, R.string.zm_lbl_settings_names);
      DisplayNameFragment f = (DisplayNameFragment) activity.getSupportFragmentManager().getFragments().get(0);
      assertEquals("ann", f.firstNameInput.getText().toString());
      assertEquals("lee", f.lastNameInput.getText().toString());

      f.firstNameInput.setText("Anna");
      f.displayNameInput.setText("Anna L");
      f.getView().findViewById(R.id.btnSave).performClick();
      ShadowActivity shadow = Shadows.shadowOf(activity);
      assertEquals(Activity.RESULT_OK, shadow.getResultCode());
      assertEquals("Anna", shadow.getResultIntent().getStringExtra("firstName"));
      assertEquals("Anna L", shadow.getResultIntent().getStringExtra("displayName"));
      assertTrue(activity.isFinishing());

      // Robolectric does not deliver a finished activity's result by itself. receiveResult passes
      // it to home, and the reopened screen's values below depend on that hand-off.
      Shadows.shadowOf(home).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
      f = (DisplayNameFragment) Screens.openSetting(home, R.string.zm_lbl_settings_names).getSupportFragmentManager().getFragments().get(0);
      assertEquals("Anna", f.firstNameInput.getText().toString());
      assertEquals("Anna L", f.displayNameInput.getText().toString());
   }

   /** The names saved are my name in chats and meetings; an empty last name is not saved. */
   @Test
   public void savedNameIsMyNameInChatsAndMeetings() {
      ConfActivity3 home = Screens.homeOfAnn();
      SimpleActivity activity = Screens.openSetting(home, R.string.zm_lbl_settings_names);
      DisplayNameFragment f = (DisplayNameFragment) activity.getContentFragment();
      f.lastNameInput.setText("");
      f.displayNameInput.setText("Ann Lee");
      f.getView().findViewById(R.id.btnSave).performClick();
      // Both conditions are checked together: the save was refused, and focus moved to the emptied
      // field.
      assertTrue(f.lastNameInput.hasFocus() && !activity.isFinishing());
      f.lastNameInput.setText("Lee");
      f.getView().findViewById(R.id.btnSave).performClick();
      // The result reaches home here, before the messenger's screen name is checked.
      Shadows.shadowOf(home).receiveResult(activity.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(activity).getResultIntent());
      assertEquals("Ann Lee", PTApp.getInstance().getZoomMessenger().getMyself().getScreenName());
      HomeFragment meetings = Screens.tab(home, IMView.TAB_MEETINGS, HomeFragment.class);
      meetings.meetingNumberEdit.setText("678 901 2345");
      meetings.getView().findViewById(R.id.btnJoinMeeting).performClick();
      assertEquals("Ann Lee", ConfMgr.getInstance().getMyself().getScreenName());
      // Leaving the conference keeps the joined meeting from carrying into later tests.
      ConfMgr.getInstance().leaveConference();
   }
}
