/*
 * Registers meeting 555 with one call-in number, joins it, and goes from ConfMainActivity through
 * the participant list's invite-by-phone button into CallOutListener. A caller ID is picked from
 * CallerIdSelectSheet and a number typed. The call button must enable only once a number is
 * entered, and ConfMgr must record the call as the dialled number and the caller ID joined by a
 * bar. Teardown clears the caller ID, deletes the meeting and leaves the conference, since all
 * three live in shared singletons.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Call-out caller ID: invite by phone from the participant list, from a chosen call-in number. */
@RunWith(RobolectricTestRunner.class)
public class CallOutListenerTest {
   @After
   public void tearDown() {
      PTApp.getInstance().setCallOutCallerID("");
      MeetingHelper.getInstance().deleteMeeting(555L);
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void numberIsCalledFromTheChosenCallerId() {
      MeetingInfoProtos.MeetingInfoProto meeting = MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(555L).setTopic("Sales").build();
      MeetingHelper.getInstance().addMeeting(meeting);
      // The call-in list is taken from the stored meeting item and extended in place, giving the
      // caller ID sheet its one number.
      MeetingHelper.getInstance().getMeetingItemByNumber(555L).getEnhancedCallinCountryCodesList()
            .add(new MeetingInfoProtos.CountryCode("1", "United States", "1", "+1 555 0100"));
      ConfMgr.getInstance().joinMeeting(555L, "Sales", "Me", true);

      meeting.api.ConfMainActivity screen = Robolectric.buildActivity(meeting.api.ConfMainActivity.class).setup().get();
      screen.findViewById(com.brivivel.zoom.R.id.btnPList).performClick();
      com.belrozo.videobox.PListActivity plist = Robolectric.buildActivity(com.belrozo.videobox.PListActivity.class,
            Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
      // The fragment under ChatDialog's class-name tag is the panel holding the invite-by-phone
      // button.
      ConfirmDialogOwner owner = (ConfirmDialogOwner) plist.getSupportFragmentManager().findFragmentByTag(ChatDialog.class.getName());
      owner.getView().findViewById(com.brivivel.zoom.R.id.btnInviteByPhone).performClick();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(plist).getNextStartedActivity()).setup().get();
      CallOutListener f = (CallOutListener) activity.getContentFragment();
      // With no number typed, the call button starts disabled.
      assertFalse(f.callButton.isEnabled());

      f.callerIdView.performClick();
      ShadowLooper.idleMainLooper();
      CallerIdSelectSheet sheet = (CallerIdSelectSheet) activity.getSupportFragmentManager().findFragmentByTag(CallerIdSelectSheet.class.getName());
      // The sheet holds two items; picking item 0 sets the caller ID to the call-in number added
      // above.
      assertEquals(2, sheet.mMenuAdapter.getItemCount());
      sheet.onItemClick(null, 0);
      ShadowLooper.idleMainLooper();
      assertEquals("+1 555 0100", f.callerIdView.getText().toString());

      f.numberEdit.setText("+1 555 0199");
      // Any typed number enables the call button.
      assertTrue(f.callButton.isEnabled());
      f.callButton.performClick();
      ShadowLooper.idleMainLooper();
      // calledOut keeps every call-out; the last entry is "+1 555 0199|+1 555 0100", the typed
      // number, a bar, then the chosen caller ID.
      assertEquals("+1 555 0199|+1 555 0100", ConfMgr.getInstance().calledOut.get(ConfMgr.getInstance().calledOut.size() - 1));
      // Placing the call finishes the screen.
      assertTrue(activity.isFinishing());
   }
}
