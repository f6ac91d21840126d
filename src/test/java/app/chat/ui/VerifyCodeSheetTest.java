/*
 * Drives a meeting's top bar into the info sheet, and from there into the security code sheet,
 * checking which sheet the fragment manager holds at each step. The first test plants the code and
 * its age in the conference values before any click, so the sheet shows known text. The second
 * test joins through a link and checks only the shape of the code the sheet gets. The @After step
 * removes the two planted values and leaves the conference, so each test opens its meeting afresh.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.meeting.MeetingFixture;
import us.zoom.androidlib.app.ZMActivity;

/** In an E2E meeting the info sheet's Verify opens the security code sheet (the code five characters a box, its age); Back goes to the info sheet. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeSheetTest {
   @After
   public void fresh() {
      ConfMgr.getInstance().values.remove("e2EMeetingSecurityCode");
      ConfMgr.getInstance().values.remove("e2EMeetingSecurityCodePassedSeconds");
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void codeInBoxesAndBackToInfo() {
      ZMActivity screen = MeetingFixture.openMeeting().get();
      // Set before the top bar is tapped, so the encryption flag is already in place when the info
      // sheet and its Verify button come up.
      ConfMgr.getInstance().getConfContext().values.put("e2EEncMeeting", true);
      // Forty characters: the sheet cuts them into eight boxes of five, so box 0 holds 11111 and
      // box 7 holds 88888.
      ConfMgr.getInstance().values.put("e2EMeetingSecurityCode", "1111122222333334444455555666667777788888");
      // 150 seconds shows as "Updated 2 minutes ago". 150 / 60 is 2.5, and the text keeps only the
      // whole 2 minutes.
      ConfMgr.getInstance().values.put("e2EMeetingSecurityCodePassedSeconds", 150);
      FragmentManager fm = screen.getSupportFragmentManager();
      screen.findViewById(R.id.topBar).performClick();
      // Runs the posted fragment work, so the info sheet is added before it is looked up by its
      // tag.
      ShadowLooper.idleMainLooper();
      ((MeetingInfoBottomSheet) fm.findFragmentByTag("InMeetingInfoBottomSheet")).requireView().findViewById(R.id.e2eVerifyBtn).performClick();
      ShadowLooper.idleMainLooper();
      VerifyCodeSheet sheet = (VerifyCodeSheet) fm.findFragmentByTag("InMeetingVerifyCodeSheet");
      // Opening the code sheet replaces the info sheet rather than stacking on top of it.
      assertNull(fm.findFragmentByTag("InMeetingInfoBottomSheet"));
      assertEquals("11111", sheet.codeViews.get(0).getText().toString());
      assertEquals("88888", sheet.codeViews.get(7).getText().toString());
      assertEquals("Updated 2 minutes ago", sheet.timeView.getText().toString());

      sheet.backButton.performClick();
      ShadowLooper.idleMainLooper();
      // Back removes the code sheet and puts the info sheet back in the fragment manager.
      assertNull(fm.findFragmentByTag("InMeetingVerifyCodeSheet"));
      assertNotNull(fm.findFragmentByTag("InMeetingInfoBottomSheet"));
   }

   /** The service's end-to-end encrypted meeting, joined with its passcode: Verify shows the engine's code. */
   @Test
   public void encryptedMeetingOfTheServiceShowsItsCode() {
      // Joined through a link that carries a passcode; no code is planted here, so the boxes hold
      // whatever the conference supplies.
      ZMActivity screen = MeetingFixture.openMeeting(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinByUrl(
            "https://meet.example.org/j/4567890123?pwd=boardroom", null, true));
      FragmentManager fm = screen.getSupportFragmentManager();
      screen.findViewById(R.id.topBar).performClick();
      ShadowLooper.idleMainLooper();
      ((MeetingInfoBottomSheet) fm.findFragmentByTag("InMeetingInfoBottomSheet")).requireView().findViewById(R.id.e2eVerifyBtn).performClick();
      ShadowLooper.idleMainLooper();
      VerifyCodeSheet sheet = (VerifyCodeSheet) fm.findFragmentByTag("InMeetingVerifyCodeSheet");
      // Only the count and the last box's shape are fixed: eight boxes, the last one holding five
      // digits.
      assertEquals(8, sheet.codeViews.size());
      org.junit.Assert.assertTrue(sheet.codeViews.get(7).getText().toString().matches("\\d{5}"));
   }
}
