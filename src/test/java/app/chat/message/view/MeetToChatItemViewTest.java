/*
 * Builds a MeetToChatItemView for a hand-made MessageItem whose card summary has a title and a
 * chat flag, then checks what the row shows and where its chat link leads. The messenger is reset
 * and signed in first, with Ann added under the session ID the item names. A click on the card's
 * chat view must start SimpleActivity with MMThreadsFragment as its fragment class and that
 * session ID in the fragment arguments.
 */
package app.chat.message.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.input.MMThreadsFragment;
import app.chat.ui2.MessageItem;
import us.zoom.androidlib.app.ZMActivity;

/** A meeting summary card posted in a chat shows the meeting and opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class MeetToChatItemViewTest {

   @Test
   public void cardShowsTheMeetingAndItsChatLinkOpensTheSession() {
      // The messenger comes from PTApp's shared instance, so it is reset before signing in.
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();

      MessageItem item = new MessageItem();
      item.sessionId = "ann@chat";
      item.messageId = "m1";
      item.fromJid = "ann@chat";
      item.fromScreenName = "Ann";
      item.cardSummary = new MessageItem.CardSummary();
      item.cardSummary.title = "Weekly sync";
      // Only hasChat is set on the summary, which the visibility checks follow: chat shown, record
      // gone.
      item.cardSummary.hasChat = true;
      MeetToChatItemView row = new MeetToChatItemView(activity);
      row.setMessageItem(item);

      assertEquals("Weekly sync", row.meetingCardView.titleView.getText().toString());
      assertEquals(View.VISIBLE, row.meetingCardView.chatView.getVisibility());
      assertEquals(View.GONE, row.meetingCardView.recordView.getVisibility());
      // The heading joins the sender's fromScreenName with the posted-a-meeting wording.
      assertEquals("Ann posted a meeting", row.screenNameView.getText().toString());
      // setMessageItem also fills copyString, which starts with the title and a newline.
      assertTrue(item.copyString.startsWith("Weekly sync\n"));

      // The click must start an activity at once, read back from the shadow with no looper idle.
      row.meetingCardView.chatView.performClick();
      Intent next = shadowOf(activity).getNextStartedActivity();
      assertEquals(SimpleActivity.class.getName(), next.getComponent().getClassName());
      assertEquals(MMThreadsFragment.class.getName(), next.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      assertEquals("ann@chat", next.getBundleExtra(SimpleActivity.EXTRA_FRAGMENT_ARGS).getString(MMThreadsFragment.ARG_SESSION_ID));
   }
}
