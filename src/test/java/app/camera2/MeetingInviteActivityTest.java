/*
 * Robolectric tests of inviting chat contacts to a running meeting. The test signs into the
 * messenger, adds three contacts and joins a meeting through ConfMgr. It then follows the Invite
 * button from the participants screen to MeetingInviteActivity, whose InviteFragment lists
 * contacts sorted under letter headers. It filters the list, checks a contact with check, and
 * confirms the invite both as the activity's result and as a chat message carrying the meeting
 * number. The static check helper is also used by other tests that drive lists of this kind.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.chat.input.InviteFragment;
import com.belrozo.videobox.PListActivity;
import com.brivivel.zoom.R;

@RunWith(RobolectricTestRunner.class)
public class MeetingInviteActivityTest {
   @Before
   @After
   public void fresh() {
      // Resetting before and after keeps the messenger contacts and the joined meeting of one test
      // out of the next.
      FreshStandIns.reset();
   }

   /** Invite a searched contact to the running meeting; the invitation arrives in their chat. */
   @Test
   public void invitesCheckedContact() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@xmpp", "Me", "me@example.org");
      messenger.addContact("kim@xmpp", "Kim", "kim@example.org");
      messenger.addContact("lou@xmpp", "Lou", "lou@example.org");
      // Bob is named in lower case, yet the position check below expects him ahead of Kim and Lou,
      // so case does not push him to the end of the sort.
      messenger.addContact("bob@xmpp", "bob", "bob@example.org");
      ConfMgr.getInstance().joinMeeting(987654321L, "Weekly", "Me", true);

      // the participants screen of the meeting (ConfActivityNormal.showPList) offers Invite
      PListActivity meeting = Robolectric.buildActivity(PListActivity.class).setup().get();
      meeting.findViewById(R.id.btnInvite).performClick();
      org.robolectric.shadows.ShadowActivity.IntentForResult started = Shadows.shadowOf(meeting).getNextStartedActivityForResult();
      // The invite screen is started for a result, and the test pins its request code at 3001.
      assertEquals(3001, started.requestCode);
      Intent intent = started.intent;
      assertEquals(MeetingInviteActivity.class.getName(), intent.getComponent().getClassName());
      // Robolectric only records a start and does not launch it, so the recorded intent is
      // replayed to build the invite screen.
      MeetingInviteActivity invite = Robolectric.buildActivity(MeetingInviteActivity.class, intent).setup().get();
      InviteFragment page = (InviteFragment) invite.getSupportFragmentManager().findFragmentByTag(InviteFragment.class.getName());

      // Idling lets the list load before positions are read. Position 0 holds the B header, which
      // puts Bob's row at 1.
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertEquals("bob@xmpp", ((app.chat.ui2.BuddyItem) page.listView.getItemAtPosition(1)).userId); // under B, first
      page.searchInput.setText("lou");
      // Typing "lou" narrows the list to a single contact item.
      assertEquals(1, page.listView.getDataItemCount());
      check(page, "lou@xmpp");
      page.inviteButton.performClick();

      assertTrue(invite.isFinishing());
      assertEquals(Activity.RESULT_OK, Shadows.shadowOf(invite).getResultCode());
      // The result carries invitations_count 1, matching the one contact checked.
      assertEquals(1, Shadows.shadowOf(invite).getResultIntent().getIntExtra("invitations_count", 0));
      String body = messenger.getSessionById("lou@xmpp").getLastMessage().getBody();
      // The invitation arrives in Lou's chat session, and its body contains the meeting number
      // 987654321 joined above. The body is also the assertion message, so a failure prints it.
      assertTrue(body, body.contains("987654321"));
   }

   /** A tap on the contact's row of the invite list (sorted, under letter headers). */
   static void check(InviteFragment page, String jid) {
      // Idling first lets any pending list refresh finish, so the positions match the rows on
      // screen. The instanceof test skips header rows, and the loop clicks every row whose
      // BuddyItem has the jid. A jid with no row clicks nothing and does not fail.
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      for (int i = 0; i < page.listView.getListView().getCount(); i++) {
         Object item = page.listView.getItemAtPosition(i);
         if (item instanceof app.chat.ui2.BuddyItem && jid.equals(((app.chat.ui2.BuddyItem) item).userId)) {
            // performItemClick with a null view and id 0 fires the list's item-click listener as a
            // tap on position i would.
            page.listView.getListView().performItemClick(null, i, 0);
         }
      }
   }
}
