/*
 * Gives a thread adapter a head message and three replies by hand, then reads the display rows it
 * builds on notifyDataSetChanged. The messenger is used only to create the thread and a reply that
 * fails because the connection was turned off. The adapter has to find that failed reply itself
 * from the session and thread ids. The second test creates a holder of the "more comments" type
 * directly and checks that one click calls the listener's k method once.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A thread's comment rows: head block, time markers, failed replies of this thread last; the "more comments" row. */
@RunWith(RobolectricTestRunner.class)
public class MessageListAdapterTest {

   /**
    * A bare item whose key and message id are the same, with just a time and a sender set.
    */
   private static MessageItem item(String key, long time, String sender) {
      MessageItem m = new MessageItem();
      m.itemKey = key;
      m.messageId = key;
      m.msgTime = time;
      m.senderId = sender;
      return m;
   }

   @Test
   public void rebuildsRowsWithMarkersAndFailedRepliesLast() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      ZoomChatSession session = messenger.getSessionById("ann@chat");
      ZoomMessage thread = session.sendTextMessage("plan");
      // With the connection off, the later sends fail: the reply here and the top-level message
      // below.
      messenger.setConnectionGood(false);
      ZoomMessage failedReply = session.sendReply(thread.getMessageID(), "lost reply");
      // This failed message is not a reply in the thread, so failedMessages ends up holding only
      // the reply.
      session.sendTextMessage("lost top message");

      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      MessageListAdapter adapter = new MessageListAdapter(activity);
      adapter.sessionId = "ann@chat";
      adapter.threadId = thread.getMessageID();
      adapter.headMessage = item(thread.getMessageID(), 1_000_000L, "me@chat");
      // r1 to r2 is 100 ms. r2 to r3 is 1,400,000 - 1,000,200 = 399,800 ms, about 6.7 minutes,
      // over the 5-minute gap. So only r3 gets a new time row.
      adapter.messages.add(item("r1", 1_000_100L, "ann@chat"));
      adapter.messages.add(item("r2", 1_000_200L, "ann@chat"));
      adapter.messages.add(item("r3", 1_400_000L, "ann@chat"));
      // The rows are read right after this call, so displayItems must already have been rebuilt.
      adapter.notifyDataSetChanged();

      List<Integer> types = new ArrayList<>();
      for (MessageItem m : adapter.displayItems) {
         types.add(m.itemType);
      }
      // time, head, comment split, "more comments", time, r1, r2 (grouped), time (gap > 5 min), r3, failed reply
      assertEquals("[19, 0, 47, 53, 19, 0, 0, 19, 0, 0]", types.toString());
      // Index 6 is r2, from the same sender 100 ms after r1. Index 8 is r3, which follows a time
      // row.
      assertTrue(adapter.displayItems.get(6).isGrouped);
      assertFalse(adapter.displayItems.get(8).isGrouped);
      // The failed reply sits at index 9, after every normal reply.
      assertEquals(failedReply.getMessageID(), adapter.displayItems.get(9).messageId);
      assertEquals(1, adapter.failedMessages.size());
   }

   @Test
   public void moreCommentsRowAsksTheScreen() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      MessageListAdapter adapter = new MessageListAdapter(activity);
      // A one-element array lets the anonymous listener change a count the test can read.
      int[] asked = new int[1];
      adapter.clickListener = new MMThreadsRecyclerView.d() {
         @Override
         public void onClickSayHi() {
         }

         @Override
         public void onFirstLayout() {
         }

         @Override
         public void k() {
            asked[0]++;
         }
      };
      // 53 is the view type of the "more comments" row in the first test's expected list.
      RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 53);
      holder.itemView.performClick();
      assertEquals(1, asked[0]);
   }
}
