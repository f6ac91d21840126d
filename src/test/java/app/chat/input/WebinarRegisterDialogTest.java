/*
 * Shows WebinarRegisterDialog over a meeting screen and sets its fields directly, checking that
 * continuing needs both a name and a well-formed e-mail. Continue with only a name, and the
 * keyboard's Go with an incomplete address, both leave the dialog in place. A final continue with
 * a full address renames the meeting's own user. leave ends the conference after the test.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.meeting.MeetingFixture;

/** The webinar registration goes on only with a name and an e-mail; I then take part under that name. */
@RunWith(RobolectricTestRunner.class)
public class WebinarRegisterDialogTest {
   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void registrationNeedsNameAndEmailThenRenamesMe() {
      ConfActivityNormal screen = MeetingFixture.openMeeting(ConfActivityNormal.class).get();
      WebinarRegisterDialog dialog = new WebinarRegisterDialog();
      dialog.show(screen.getSupportFragmentManager(), "register");
      // Lets the show transaction commit so the input views exist before text is set.
      ShadowLooper.idleMainLooper();

      dialog.screenNameInput.setText("Ann Lee");
      dialog.onContinueClick();
      // Continue with no e-mail starts no dismissal.
      assertFalse(dialog.isRemoving());
      // the keyboard's Go with a malformed e-mail keeps the form open
      dialog.emailInput.setText("ann@");
      dialog.onEditorAction(dialog.emailInput, android.view.inputmethod.EditorInfo.IME_ACTION_GO, null);
      ShadowLooper.idleMainLooper();
      assertTrue(dialog.isAdded());
      dialog.emailInput.setText("ann@example.org");
      dialog.onContinueClick();
      ShadowLooper.idleMainLooper();
      // The name typed first survives the failed attempts and becomes my screen name.
      assertEquals("Ann Lee", ConfMgr.getInstance().getMyself().getScreenName());
   }
}
