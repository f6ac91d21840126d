package app.sip.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.belrozo.videobox.sip.server.ISIPCallAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.im.util.SipCallManager;

@RunWith(RobolectricTestRunner.class)
public class InviteToMeetingFragmentTest {
   private ISIPCallAPI api;

   @Before
   public void call() {
      api = ISIPCallAPI.getInstance();
      api.reset();
   }

   @After
   public void clear() {
      api.reset();
   }

   /** SF-06: from the in-call menu, a typed meeting link invites the call's parties; a bad link only shows the error. */
   @Test
   public void typedLinkInvitesTheCall() {
      String callId = api.raiseIncomingCall("+15550100", "Ann", false);
      SipCallManager.getInstance().acceptCall(callId);
      AudioHostActivity activity = Robolectric.buildActivity(AudioHostActivity.class).setup().get();
      activity.performAction(AudioHostActivity.ACTION_INVITE_MEETING);
      activity.getSupportFragmentManager().executePendingTransactions();
      InviteToMeetingFragment invite = (InviteToMeetingFragment) activity.getSupportFragmentManager().findFragmentByTag(InviteToMeetingFragment.TAG);

      invite.meetingLinkEditText.setText("https://example.org/x/123");
      invite.inviteButton.performClick();
      assertEquals(View.VISIBLE, invite.invalidUrlText.getVisibility());
      assertNull(api.meetingInvites.get(callId));

      invite.meetingLinkEditText.setText("https://example.org/j/123456789?pwd=abc");
      invite.inviteButton.performClick();
      assertEquals(Arrays.asList("number:123456789:abc"), api.meetingInvites.get(callId));
      assertEquals("Invitation sent to 1 person", ShadowToast.getTextOfLatestToast());
   }
}
