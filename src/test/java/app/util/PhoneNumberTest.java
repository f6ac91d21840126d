/*
 * Checks AndroidUtils.normalizePhoneNumber across country codes, and that the in-meeting info
 * sheet gives the meeting number a content description with its digits separated by spaces. The
 * second test adds a meeting, joins it by url, builds the meeting screen from the started intent,
 * taps the title bar and reads the sheet. The finally block leaves the meeting and deletes it, so
 * the shared managers do not carry them into other tests.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinByUrl;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.camera2.AppContext2;
import meeting.api.ConfMainActivity;
import app.util.AppUtils.AndroidUtils;

/** Phone numbers normalised to +E.164 by country; a meeting number spaced out for reading aloud. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {

   @Test
   public void normalisesByCountry() {
      // For 44 the leading trunk zero and the spaces are dropped: 07911 123456 becomes +44 then
      // 7911123456.
      assertEquals("+447911123456", AndroidUtils.normalizePhoneNumber("07911 123456", "44"));
      // Italy keeps the trunk zero
      assertEquals("+390612345678", AndroidUtils.normalizePhoneNumber("06 1234 5678", "39"));
      // international dialling prefix of the US, then the country code table
      assertEquals("+441234567", AndroidUtils.normalizePhoneNumber("011 44 1234567", "1"));
      // A number that already has a plus keeps its own code 49 and loses the zero after it; the
      // empty country code is not used.
      assertEquals("+4912345", AndroidUtils.normalizePhoneNumber("+49 012345", ""));
      // With country code 1 this number is returned unchanged, without a plus.
      assertEquals("0001234", AndroidUtils.normalizePhoneNumber("0001234", "1"));
   }

   /** The meeting info sheet (the meeting screen's title bar) reads the meeting number out digit by digit. */
   @Test
   public void meetingNumberIsSpokenDigitByDigit() {
      Application app = RuntimeEnvironment.getApplication();
      AppContext2.initialize(app, false, 0).start();
      MeetingHelper.getInstance().addMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(123456789L).setTopic("Weekly").build());
      try {
         // Joining by url is expected to start the meeting screen, whose intent the next line
         // takes from the application.
         new ZMJoinByUrl("https://example.test/j/123456789?pwd=x", null, true).startConfrence(app);
         FragmentActivity screen = Robolectric.buildActivity(ConfMainActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
         screen.findViewById(R.id.topBar).performClick();
         DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("InMeetingInfoBottomSheet");
         TextView number = sheet.requireView().findViewById(R.id.txtMeetingIdContent);
         // Nine digits give nine tokens separated by single spaces.
         assertEquals("1 2 3 4 5 6 7 8 9", number.getContentDescription().toString());
      } finally {
         ConfMgr.getInstance().leaveConference();
         MeetingHelper.getInstance().deleteMeeting(123456789L);
      }
   }
}
