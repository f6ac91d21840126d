/*
 * Signs in through ChatUiFixture with a set of buddies, then drives BuddyListAdapter2 directly and
 * InviteBuddyListView through its filter and an item click. The messenger is reset after each test
 * because sign-in and blocking change the shared instance.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.chat.ui2.BuddyItem;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.InviteBuddyListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.ui2.ChatUiFixture;

/** The invite list takes the buddies but not the user itself nor a blocked one, sorts them by name, and drops one that gets blocked. */
@RunWith(RobolectricTestRunner.class)
public class BuddyListAdapter2Test {
   @After
   public void fresh() {
      ZoomMessenger.reset();
   }

   @Test
   public void listsSortsAndDropsBlockedBuddies() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Zoe", "Ann", "Bob");
      messenger.blockUserBlock("bob@chat", true);

      BuddyListAdapter2 adapter = new BuddyListAdapter2(Robolectric.buildActivity(Activity.class).setup().get());
      // All four are offered, the user itself and blocked Bob included, so a count of 2 shows that
      // the adapter itself leaves them out.
      for (String jid : new String[] {"me@chat", "zoe@chat", "ann@chat", "bob@chat"}) {
         adapter.addBuddy(new BuddyItem(messenger.getBuddyWithJID(jid)));
      }
      adapter.sortBuddies();
      assertEquals(2, adapter.getCount());
      // Of the four, me and Bob are rejected; sorting by name puts Ann before Zoe.
      assertEquals("ann@chat", ((BuddyItem) adapter.getItem(0)).userId);
      assertTrue(adapter.getView(1, null, null) instanceof InviteBuddyItemView);

      messenger.blockUserBlock("zoe@chat", true);
      // Updating with a buddy that is now blocked removes the row instead of refreshing it, so the
      // count drops to 1 and indexOfUser gives -1.
      adapter.updateBuddy(new BuddyItem(messenger.getBuddyWithJID("zoe@chat")));
      assertEquals(1, adapter.getCount());
      assertEquals(-1, adapter.indexOfUser("zoe@chat"));
   }

   @Test
   public void inviteListFiltersAndChecksOnTap() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann", "Dan", "Bob");

      InviteBuddyListView list = new InviteBuddyListView(Robolectric.buildActivity(Activity.class).setup().get());
      // "AN" matches Ann and Dan whatever the case, but not Bob, which gives two data items.
      list.reloadAllBuddyItems("AN");
      assertEquals(2, list.getDataItemCount());
      int row = -1;
      // List positions may include rows that are not buddies, so Dan's row is found by type and
      // jid rather than assumed.
      for (int i = 0; i < list.getListView().getAdapter().getCount(); i++) {
         Object item = list.getItemAtPosition(i);
         if (item instanceof BuddyItem && "dan@chat".equals(((BuddyItem) item).userId)) {
            row = i;
         }
      }
      // A click with a null view still checks the buddy at that position.
      list.getListView().performItemClick(null, row, row);
      assertEquals(1, list.getCheckedBuddies().size());
      assertEquals("dan@chat", list.getCheckedBuddies().get(0).userId);
   }
}
