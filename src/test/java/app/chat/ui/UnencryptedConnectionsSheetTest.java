/*
 * Opens a meeting and taps the title bar to show MeetingInfoBottomSheet, then taps its exceptions
 * count to show UnencryptedConnectionsSheet. It checks the count text, the listed connections, and
 * that Back swaps the sheets back. The first test sets the encryption flags itself on ConfMgr,
 * while the second joins a meeting by number and lists the people already in it.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.meeting.MeetingFixture;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The meeting info sheet (a tap on the meeting screen's title bar) counts the unencrypted connections; a tap on the count lists them
 * (an unencrypted live stream first), and Back returns to the info sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class UnencryptedConnectionsSheetTest {

   @After
   public void leave() {
      // Leaving in @After ends the conference even when an assertion fails.
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void countOpensListAndBackReturns() {
      Application app = RuntimeEnvironment.getApplication();
      ZMActivity activity = MeetingFixture.openMeeting().get();
      ConfMgr confMgr = ConfMgr.getInstance();
      // Three values drive the count: the prompt enabled in the conference context, one exception
      // counted on ConfMgr, and the live stream marked unencrypted on the status object.
      confMgr.getConfContext().values.put("unencryptedDataPromptEnabled", true);
      confMgr.values.put("unencryptedExceptionCount", 1);
      confMgr.getConfStatusObj().values.put("liveUnencrypted", true);
      FragmentManager fm = activity.getSupportFragmentManager();

      activity.findViewById(com.brivivel.zoom.R.id.topBar).performClick();
      // Each tap shows a sheet through a fragment commit, so the main looper is idled before the
      // sheet is looked up by its tag.
      ShadowLooper.idleMainLooper();
      MeetingInfoBottomSheet info = (MeetingInfoBottomSheet) fm.findFragmentByTag("InMeetingInfoBottomSheet");
      assertEquals(View.VISIBLE, info.encryptionExceptionsView.getVisibility());
      info.encryptionExceptionsView.performClick();
      ShadowLooper.idleMainLooper();
      UnencryptedConnectionsSheet sheet = (UnencryptedConnectionsSheet) fm.findFragmentByTag("InMeetingUnencryptedConnectionsBottomSheet");
      // Opening the list removes the info sheet, so only one of the two sheets is in the fragment
      // manager at a time.
      assertNull(fm.findFragmentByTag("InMeetingInfoBottomSheet"));
      // The hint starts with the separator string followed by the live-stream string, which is how
      // the live stream comes first in the list.
      assertTrue(sheet.hintView.getText().toString().startsWith(
            app.getString(com.brivivel.zoom.R.string.zm_encryption_separator_211920)
                  + app.getString(com.brivivel.zoom.R.string.zm_encryption_live_stream_211920)));

      sheet.backButton.performClick();
      ShadowLooper.idleMainLooper();
      // Back removes the list sheet and shows the info sheet again under its own tag.
      assertNull(fm.findFragmentByTag("InMeetingUnencryptedConnectionsBottomSheet"));
      assertNotNull(fm.findFragmentByTag("InMeetingInfoBottomSheet"));
   }

   /** The service's meeting with people on phone and web, joined by its number: the info sheet counts them, a tap lists them. */
   @Test
   public void joinedMeetingListsItsPhoneAndWebPeople() {
      // The meeting is joined by number 8901234567 with the display name Me, and the count then
      // comes from the people already in that meeting.
      ZMActivity screen = MeetingFixture.openMeeting(new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById(
            8901234567L, "Me", null, null, false, false));
      FragmentManager fm = screen.getSupportFragmentManager();
      screen.findViewById(com.brivivel.zoom.R.id.topBar).performClick();
      ShadowLooper.idleMainLooper();
      MeetingInfoBottomSheet info = (MeetingInfoBottomSheet) fm.findFragmentByTag("InMeetingInfoBottomSheet");
      // The count text reads 2, and the e2eContainer view is visible as well.
      assertEquals("2 encryption exceptions", info.encryptionExceptionsView.getText().toString());
      assertEquals(View.VISIBLE, info.requireView().findViewById(com.brivivel.zoom.R.id.e2eContainer).getVisibility());
      info.encryptionExceptionsView.performClick();
      ShadowLooper.idleMainLooper();
      UnencryptedConnectionsSheet sheet = (UnencryptedConnectionsSheet) fm.findFragmentByTag("InMeetingUnencryptedConnectionsBottomSheet");
      // Each connection takes one line: a bullet, the name, the connection kind in brackets, then
      // a newline, including after the last entry.
      assertEquals("• Kim Cole (phone)\n• Ned Shaw (web)\n", sheet.hintView.getText().toString());
   }
}
