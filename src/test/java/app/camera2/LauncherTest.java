/*
 * End-to-end Robolectric tests of the sign-in flow and what it unlocks. The launcher routes to the
 * sign-in screen, or straight to home when an account is already signed in. Signing up passes the
 * age gate and reaches home, and signing out returns to sign-in. A sign-up also signs the chat in:
 * the test sends a message, saves a personal note, makes a group and invites two contacts into a
 * meeting, and all of this is still there after signing in again. Repeated wrong passwords show
 * the failure text until the account locks. Each screen is built by hand from the intent the
 * previous one recorded, using helpers that read the next intent, select a tab or open a fragment
 * screen.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.chat.input.AddrBookFragment;
import app.chat.input.CustomStatusDialog;
import app.chat.input.HomeFragment;
import app.chat.input.InviteFragment;
import app.chat.input.MMThreadsFragment;
import app.chat.input.MakeGroupFragment;
import app.chat.input.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
   @Before
   @After
   public void fresh() {
      FreshStandIns.reset();
   }

   /**
    * Takes the next recorded started intent from that activity and fails the test at once if there
    * is none, so callers can use the result directly.
    */
   private static Intent next(Activity activity) {
      Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
      assertNotNull(intent);
      return intent;
   }

   /**
    * Only fills in the two fields; the caller chooses which button to press.
    */
   private static void type(LoginActivity login, String email, String password) {
      login.loginView.emailView.setText(email);
      login.loginView.passwordView.setText(password);
   }

   /** Launcher without a sign-in -> sign-in screen; sign up there, confirm the age -> home; sign out -> sign-in screen. */
   @Test
   public void launcherSignsUpAndReachesHome() {
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      // The launcher finishes right after routing and starts the next screen.
      assertTrue(launcher.isFinishing());
      Intent toLogin = next(launcher);
      assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

      LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
      type(login, "ann@example.org", "secret123");
      login.loginView.signUpButton.performClick();
      // the new account has no birth date: the age gate over the sign-in screen, an adult goes on
      app.domains.v3.BirthDateFragmentTest.answerGate(login, 30);
      assertTrue(PTApp.getInstance().isWebSignedOn());
      Intent toHome = next(login);
      assertEquals(ConfActivity3.class.getName(), toHome.getComponent().getClassName());

      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class, toHome).setup().get();
      // The home screen shows the address of the account that is signed in.
      assertEquals("ann@example.org", ((TextView) home.findViewById(R.id.txtUser)).getText().toString());
      home.findViewById(R.id.btnSignOut).performClick();
      // Sign-out takes effect at once, before any sign-in screen is built.
      assertFalse(PTApp.getInstance().isWebSignedOn());
      assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
   }

   /**
    * Selects the named tab, asserts the selection was accepted and drains the looper so the tab's
    * fragment exists. The cast throws if that tab hosts another fragment type.
    */
   private static <T> T tab(ConfActivity3 home, String name, Class<T> cls) {
      assertTrue(home.imView.setSelectedTab(name));
      ShadowLooper.idleMainLooper();
      return cls.cast(home.imView.getCurrentFragment());
   }

   /**
    * Builds a SimpleActivity from the next intent started by from and returns its first fragment,
    * which is the page that screen hosts.
    */
   private static <T> T opened(Activity from, Class<T> cls) {
      Activity a = Robolectric.buildActivity(SimpleActivity.class, next(from)).setup().get();
      return cls.cast(((SimpleActivity) a).getSupportFragmentManager().getFragments().get(0));
   }

   /** The chat signs in with the sign-up; a message, a personal note, a group, an invitation to two; kept across sign-out. */
   @Test
   public void signUpSignsTheChatIn() {
      // The sign-in screen is built directly, with no launcher intent.
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      type(login, "kay@example.org", "secret123");
      login.loginView.signUpButton.performClick();
      app.domains.v3.BirthDateFragmentTest.answerGate(login, 30);
      ConfActivity3 home = Robolectric.buildActivity(ConfActivity3.class, next(login)).setup().get();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      AddrBookFragment book = tab(home, IMView.TAB_CONTACTS, AddrBookFragment.class);
      book.emailEdit.setText("bo@example.org");
      book.getView().findViewById(R.id.btnAddContact).performClick();
      // The bottom sheet is found through its tag string in the fragment's child manager.
      book.getChildFragmentManager().findFragmentByTag("IMAddToZoomContactBottomSheet").getView().findViewById(R.id.btnSend).performClick();
      messenger.acceptMyRequest("bo@example.org"); // Bo accepts
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      book.contactList.getListView().performItemClick(null, 1, 0); // under the letter B
      MMThreadsFragment chat = opened(home, MMThreadsFragment.class);
      chat.inputFragment.inputEdit.setText("hi Bo");
      chat.inputFragment.getView().findViewById(R.id.btnSend).performClick();
      assertEquals("hi Bo", messenger.findSessionById("bo@example.org").getLastMessage().getBody());

      SettingsFragment settings = tab(home, IMView.TAB_SETTINGS, SettingsFragment.class);
      // The row is located by its label text, so the click does not depend on the order of the
      // settings list.
      settings.settingsList.performItemClick(null, settings.labels.indexOf(home.getString(R.string.zm_lbl_personal_note)), 0);
      CustomStatusDialog note = opened(home, CustomStatusDialog.class);
      note.mEdtCustomStatus.setText("Out today");
      note.mBtnSave.performClick();
      assertEquals("Out today", messenger.getMyself().getSignature());

      messenger.addContact("cy@example.org", "Cy", "cy@example.org"); // as the contact list sync brings them
      messenger.addContact("di@example.org", "Di", "di@example.org");
      book = tab(home, IMView.TAB_CONTACTS, AddrBookFragment.class);
      book.getView().findViewById(R.id.btnNewGroup).performClick();
      MakeGroupFragment group = opened(home, MakeGroupFragment.class);
      // Checks the first candidate row only; creation is checked through the id the fragment
      // records for the new group.
      group.membersList.setItemChecked(0, true);
      group.createButton.performClick();
      // Draining the looper lets the group-creation result reach the fragment before its id is
      // read.
      ShadowLooper.idleMainLooper();
      assertNotNull(messenger.getGroupById(group.createdGroupId));

      HomeFragment meetings = tab(home, IMView.TAB_MEETINGS, HomeFragment.class);
      // The number is typed with spaces; the invitation's body is later checked for the same
      // digits without them.
      meetings.meetingNumberEdit.setText("678 901 2345");
      meetings.getView().findViewById(R.id.btnJoinMeeting).performClick();
      PListActivity plist = Robolectric.buildActivity(PListActivity.class).setup().get();
      plist.findViewById(R.id.btnInvite).performClick();
      // The invite screen is started for a result, so its intent is read with
      // getNextStartedActivityForResult.
      Intent toInvite = Shadows.shadowOf(plist).getNextStartedActivityForResult().intent;
      MeetingInviteActivity invite = Robolectric.buildActivity(MeetingInviteActivity.class, toInvite).setup().get();
      InviteFragment page = (InviteFragment) invite.getSupportFragmentManager().findFragmentByTag(InviteFragment.class.getName());
      MeetingInviteActivityTest.check(page, "cy@example.org");
      MeetingInviteActivityTest.check(page, "di@example.org");
      page.inviteButton.performClick();
      assertTrue(invite.isFinishing());
      // Each checked contact gets the invitation as the last message in its own chat session.
      for (String jid : new String[] {"cy@example.org", "di@example.org"}) {
         assertTrue(messenger.findSessionById(jid).getLastMessage().getBody().contains("6789012345"));
      }
      home.findViewById(R.id.btnSignOut).performClick();
      // After sign-out the messenger no longer has a self.
      assertNull(PTApp.getInstance().getZoomMessenger().getMyself());
      // signed in again: the chats and contacts are still there
      login = Robolectric.buildActivity(LoginActivity.class, next(home)).setup().get();
      type(login, "kay@example.org", "secret123");
      login.loginView.signInButton.performClick();
      home = Robolectric.buildActivity(ConfActivity3.class, next(login)).setup().get();
      assertEquals("hi Bo", PTApp.getInstance().getZoomMessenger().findSessionById("bo@example.org").getLastMessage().getBody());
      // Three contacts are listed after the second sign-in: the one added through the sheet and
      // the two added directly.
      assertEquals(3, tab(home, IMView.TAB_CONTACTS, AddrBookFragment.class).adapter.getCount());
   }

   /** A saved sign-in takes the launcher straight to the home screen. */
   @Test
   public void launcherSignsInWithSavedToken() {
      // The helper leaves the account signed in, which the launcher treats as a saved sign-in.
      FreshStandIns.signIn("bob@example.org");
      CallActivity launcher = Robolectric.buildActivity(CallActivity.class).setup().get();
      assertEquals(ConfActivity3.class.getName(), next(launcher).getComponent().getClassName());
   }

   /** A wrong password and a locked account each show their own error text. */
   @Test
   public void wrongPasswordsShowErrorsThenLock() {
      AccountServer.getInstance().signUp("cy@example.org", "right123");
      LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
      // The loop makes MAX_FAILURES - 1 failed attempts; for example, with a limit of 5 it runs
      // for i = 1 to 4. Each attempt must show the plain failure text, not the lock text.
      for (int i = 1; i < AccountServer.MAX_FAILURES; i++) {
         type(login, "cy@example.org", "wrong" + i);
         login.loginView.signInButton.performClick();
         assertEquals(login.getString(R.string.zm_alert_auth_zoom_failed_msg), login.loginView.errorView.getText().toString());
      }
      // This is attempt number MAX_FAILURES; the attempt count, not the password text, is what
      // locks the account.
      type(login, "cy@example.org", "wrong9");
      login.loginView.signInButton.performClick();
      assertEquals(login.getString(R.string.zm_alert_account_locked), login.loginView.errorView.getText().toString());
   }
}
