/*
 * Covers two scroll-driven behaviours of threaded chat. A thread with 25 replies is opened through
 * ChatDialogHandler.open. Its comments screen first holds 20 comments and a trailing load-more
 * row, and an idle scroll state reported to a CommentsScrollListener loads the remaining 5. A
 * threads list for Ann's session receives two messages, and it is expected to clear the session's
 * unread count once it is laid out with its last row visible. Both tests use the messenger and
 * session made in setUp.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMCommentsRecyclerView;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A thread's comments screen pages its comments; the threads list clears unread at its end. */
@RunWith(RobolectricTestRunner.class)
public class ThreadCommentsTest {
   /**
    * Shared by both tests and set again before each one in setUp.
    */
   private ZoomMessenger messenger;
   private ZoomChatSession session;

   @Before
   public void setUp() {
      messenger = ChatUiFixture.signIn("Ann");
      session = messenger.getSessionById("ann@chat");
   }

   /**
    * Lays the view out at exactly 800 wide and 100000 tall, so the end of each short list in these
    * tests falls on screen.
    */
   private static void layOut(View v) {
      v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
      v.layout(0, 0, 800, 100000);
   }

   @Test
   public void commentsScreenLoadsTheNextPageAtTheEnd() {
      ZoomMessage thread = session.sendTextMessage("plan");
      // 25 replies is more than one page of 20, which leaves 5 for the next page.
      for (int i = 0; i < 25; i++) {
         session.sendReply(thread.getMessageID(), "reply " + i);
      }
      Activity from = Robolectric.buildActivity(Activity.class).setup().get();
      ChatDialogHandler.open(from, "ann@chat", thread.getMessageID());
      // open records the start on the source activity's shadow, and the comments activity is built
      // from that intent.
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
      MMCommentsRecyclerView list = ((ChatDialogHandler) activity.getSupportFragmentManager().getFragments().get(0)).commentsView;
      // the thread, a first page of 20 comments, and the loading row last
      assertEquals("plan", list.R0.headMessage.body);
      assertEquals(20, list.R0.messages.size());
      // While more comments remain, the last adapter item is the load-more row.
      assertEquals(MessageItem.TYPE_LOAD_MORE, list.R0.getItem(list.R0.getItemCount() - 1).itemType);

      // The list is laid out first, so its last rows are on screen when the idle state is
      // reported.
      layOut(list);
      new CommentsScrollListener(list).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
      // All 25 replies are now loaded, and the last item is the final reply, not the load-more
      // row.
      assertEquals(25, list.R0.messages.size());
      assertEquals("reply 24", list.R0.getItem(list.R0.getItemCount() - 1).body);
   }

   @Test
   public void threadsListClearsUnreadAtItsEnd() {
      MMThreadsRecyclerView threads = new MMThreadsRecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
      threads.setSession("ann@chat", null);
      messenger.receiveMessage("ann@chat", "ann@chat", "one");
      messenger.receiveMessage("ann@chat", "ann@chat", "two");
      // refresh loads the two received messages, which count as unread at this point.
      threads.refresh(false, true, null, false);
      assertEquals(2, session.getUnreadMessageCount());

      // laid out with its last row on screen, the list's ThreadsScrollListener hears a scroll
      layOut(threads);
      // No scroll call is made in this test: layout alone is expected to bring the unread count to
      // 0.
      assertEquals(0, session.getUnreadMessageCount());
   }
}
