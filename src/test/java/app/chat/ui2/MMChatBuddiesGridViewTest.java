/*
 * Builds the members grid on a bare activity and drives it only through its adapter: getView is
 * called per position, and taps go through the returned views to a listener that records them. Two
 * members in normal mode give four cells. Remove mode leaves only the two members, and a member's
 * remove button reports it. A tap on a member then leaves remove mode without any callback.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.belrozo.videobox.view.mm.MMChatBuddiesGridView;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Chat members grid: members then Add/Remove; Remove turns on remove mode, where a member's button removes it. */
@RunWith(RobolectricTestRunner.class)
public class MMChatBuddiesGridViewTest {
   @Test
   public void addRemoveModeAndMemberTaps() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      MMChatBuddiesGridView grid = new MMChatBuddiesGridView(activity);
      FrameLayout parent = new FrameLayout(activity);
      MemberItem me = member("me@chat", "Me");
      // Marking Me as myself is what leaves its cell without a remove button in remove mode.
      me.myself = true;
      MemberItem ann = member("ann@chat", "Ann");
      grid.setMembers(Arrays.asList(me, ann), true);
      // Listener calls are logged as strings, so the order of events can be compared in one
      // assert.
      final List<String> heard = new ArrayList<>();
      grid.setListener(new MMChatBuddiesGridView.Listener() {
         @Override public void onAddClick() { heard.add("add"); }
         @Override public void onMemberClick(MemberItem item) { heard.add("open " + item.buddyJid); }
         @Override public void onRemoveClick(MemberItem item) { heard.add("remove " + item.buddyJid); }
      });

      // Two members plus the Add and Remove cells: 2 + 2 = 4, with Add at index 2 and Remove at 3.
      assertEquals(4, grid.adapter.getCount());
      assertEquals("Add", grid.adapter.getItem(2));
      grid.adapter.getView(2, null, parent).findViewById(R.id.imageButton).performClick();
      // Member cells are ClickHost views, which expose the avatar and the remove button directly.
      ClickHost annCell = (ClickHost) grid.adapter.getView(1, null, parent);
      annCell.avatarView.performClick();
      assertEquals(Arrays.asList("add", "open ann@chat"), heard);

      // "Remove" turns on remove mode: only members are shown, and only Ann can be removed
      grid.adapter.getView(3, null, parent).findViewById(R.id.imageButton).performClick();
      assertTrue(grid.isRemoveMode());
      // In remove mode the count drops from 4 to 2, because the Add and Remove cells are left out.
      assertEquals(2, grid.adapter.getCount());
      ClickHost meCell = (ClickHost) grid.adapter.getView(0, null, parent);
      assertEquals(android.view.View.GONE, meCell.removeButton.getVisibility());
      // The cell is fetched again so it is bound for remove mode rather than the earlier normal
      // mode.
      annCell = (ClickHost) grid.adapter.getView(1, null, parent);
      annCell.removeButton.performClick();
      assertEquals("remove ann@chat", heard.get(2));
      // a tap on a member in remove mode only leaves it
      annCell.avatarView.performClick();
      assertFalse(grid.isRemoveMode());
      // Only three entries: add, open and remove. Leaving remove mode through the tap produced no
      // callback.
      assertEquals(3, heard.size());
   }

   private static MemberItem member(String jid, String name) {
      MemberItem item = new MemberItem();
      item.buddyJid = jid;
      item.screenName = name;
      return item;
   }
}
