/*
 * Robolectric test of the path from the new-meeting screen to inviting a contact to the user's
 * personal meeting. It signs into the messenger and the account server, then stores a PMI meeting
 * hosted by the current user in MeetingHelper. It opens MeetingStartFragment inside
 * SimpleActivity, taps its personal meeting view and replays the MeetingItemActivity that tap
 * starts. It then drives that activity's MeetingInviteeFragment with
 * MeetingInviteActivityTest.check. The try/finally removes the meeting and signs out, because this
 * class has no reset hooks.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.chat.input.MeetingInviteeFragment;
import app.chat.input.MeetingStartFragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The new-meeting screen's personal meeting number opens its invitees screen; Invite sends the checked contacts the meeting. */
@RunWith(RobolectricTestRunner.class)
public class MeetingItemActivityTest {

   @Test
   public void personalMeetingOpensItsInviteesAndInvites() {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      // The messenger is reset here because no @Before hook does it in this class.
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      // Sign-up comes before sign-in so the account exists. Its profile user ID then becomes the
      // meeting's host ID.
      AccountServer.getInstance().signUp("me@example.com", "secret123");
      AccountServer.getInstance().signIn("me@example.com", "secret123");
      MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
      // The meeting is stored as type PMI with the signed-in user as its host, which is what
      // pmiView is expected to open.
      helper.addMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(123456789L).setTopic("Review")
            .setMeetingHostID(PTApp.getInstance().getCurrentUserProfile().getUserID())
            .setType(MeetingInfoProtos.MeetingInfoProto.MeetingType.PMI).build());
      try {
         // SimpleActivity.buildIntent needs a Context, so an unstarted plain Activity supplies
         // one.
         Intent open = SimpleActivity.buildIntent(Robolectric.buildActivity(android.app.Activity.class).get(), MeetingStartFragment.class.getName(), null);
         SimpleActivity start = Robolectric.buildActivity(SimpleActivity.class, open).setup().get();
         ((MeetingStartFragment) start.getContentFragment()).pmiView.performClick();
         ShadowLooper.idleMainLooper();
         // The tap starts MeetingItemActivity for a result, and the intent of that start is
         // replayed below.
         Intent next = shadowOf(start).getNextStartedActivityForResult().intent;
         assertEquals(MeetingItemActivity.class.getName(), next.getComponent().getClassName());

         MeetingItemActivity activity = Robolectric.buildActivity(MeetingItemActivity.class, next).setup().get();
         MeetingInviteeFragment invitees = (MeetingInviteeFragment) activity.getSupportFragmentManager()
               .findFragmentByTag(MeetingInviteeFragment.class.getName());
         // A screen opened from the personal meeting has autoAddInvitee set to true.
         assertEquals(true, invitees.autoAddInvitee);
         // check takes an InviteFragment, so MeetingInviteeFragment is one and the same
         // row-tapping helper applies.
         MeetingInviteActivityTest.check(invitees, "ann@chat");
         invitees.inviteButton.performClick();
         // Ann's session holds exactly one message, the invite, because the messenger was reset at
         // the start.
         assertEquals(1, messenger.getSessionById("ann@chat").getMessages().size());
      } finally {
         // Cleanup runs even if an assertion fails, so the stored meeting and the sign-in do not
         // leak into later tests.
         helper.deleteMeeting(123456789L);
         AccountServer.getInstance().signOut();
      }
   }
}
