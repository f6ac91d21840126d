/*
 * Sets up a SIP call and one meeting that starts now, opens the call screen, triggers the invite
 * action and finds the invite fragment by its tag. It then checks that the fragment's upcoming
 * list has exactly one row, and that the row's button invites the call to that meeting. The
 * meeting store, the call API and the activity all outlive the test body. For that reason @After
 * destroys the activity, deletes the meeting and resets the call API.
 */
package app.meeting.settings.ui;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.im.util.SipCallManager;
import app.sip.emergency.AudioHostActivity;
import app.sip.emergency.InviteToMeetingFragment;

/** The phone call's "invite to meeting" lists the meetings starting now; a row's Invite invites the call to it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingListAdapterTest {
   private ActivityController<AudioHostActivity> screen;

   @After
   public void reset() {
      screen.destroy();
      MeetingHelper.getInstance().deleteMeeting(444555666L);
      ISIPCallAPI.getInstance().reset();
   }

   @Test
   public void upcomingMeetingRowInvitesTheCall() {
      // a meeting another test scheduled may start within these ten minutes too
      for (MeetingInfoProtos.MeetingInfoProto left : new java.util.ArrayList<>(MeetingHelper.getInstance().getMeetings())) {
         MeetingHelper.getInstance().deleteMeeting(left.getMeetingNumber());
      }
      // The start time is the current moment, so the meeting falls inside the window the comment
      // above mentions. Its number and password come back later in the invite string.
      MeetingHelper.getInstance().addMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder()
            .setMeetingNumber(444555666L).setPassword("pw").setTopic("Standup").setStartTime(System.currentTimeMillis()).build());
      ISIPCallAPI api = ISIPCallAPI.getInstance();
      api.reset();
      // The call is raised and then accepted before the activity is built, so the screen opens
      // with an accepted call.
      String callId = api.raiseIncomingCall("+15550100", "Ann", false);
      SipCallManager.getInstance().acceptCall(callId);
      screen = Robolectric.buildActivity(AudioHostActivity.class).setup();
      AudioHostActivity call = screen.get();
      call.performAction(AudioHostActivity.ACTION_INVITE_MEETING);
      // Running pending transactions commits the fragment now, so findFragmentByTag can find it on
      // the next line.
      call.getSupportFragmentManager().executePendingTransactions();
      InviteToMeetingFragment invite = (InviteToMeetingFragment) call.getSupportFragmentManager().findFragmentByTag(InviteToMeetingFragment.TAG);

      ListView list = invite.upComingListView;
      assertEquals(1, list.getAdapter().getCount());
      // Row 0 is built straight from the adapter, and its start button must carry the Invite
      // label.
      Button row = list.getAdapter().getView(0, null, new FrameLayout(call)).findViewById(R.id.btnStart);
      assertEquals(call.getString(R.string.zm_btn_invite), row.getText().toString());
      row.performClick();
      // Invites are recorded per call id as "number:meeting number:password", which for this
      // meeting is number:444555666:pw.
      assertEquals(Arrays.asList("number:444555666:pw"), api.meetingInvites.get(callId));
   }
}
