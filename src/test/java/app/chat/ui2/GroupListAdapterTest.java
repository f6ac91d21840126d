/*
 * Makes two groups with Ann, stars one of them, adds both to the groups adapter, and reads its
 * rows after each notifyDataSetChanged. The adapter rebuilds its row list there: a starred section
 * under a label row, then a string header and all groups by name. Setting filterText and notifying
 * again keeps only the groups that match.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The contacts' groups list: starred channels first under their own header, then all groups by name; a filter hides the rest. */
@RunWith(RobolectricTestRunner.class)
public class GroupListAdapterTest {
   @Test
   public void starredChannelsThenAllGroupsAndFilter() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      // news is made with true as its last argument and is then starred; Alpha team is made with
      // false.
      String news = messenger.makeGroup(Arrays.asList("ann@chat"), "news", true);
      String team = messenger.makeGroup(Arrays.asList("ann@chat"), "Alpha team", false);
      messenger.starSessionSetStar(news, true);
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      GroupListAdapter adapter = new GroupListAdapter(activity);
      adapter.addGroup(ContactGroup.fromZoomGroup(messenger.getGroupById(news)));
      adapter.addGroup(ContactGroup.fromZoomGroup(messenger.getGroupById(team)));

      adapter.notifyDataSetChanged();
      // Five rows: the label row, news as starred, a string header, then all groups by name, with
      // Alpha team before news.
      assertEquals(5, adapter.getCount());
      assertTrue(adapter.getItem(0) instanceof GroupListAdapter.LabelItem);
      assertEquals(news, ((ContactGroup) adapter.getItem(1)).getGroupId());
      assertTrue(adapter.getItem(2) instanceof String);
      assertEquals(team, ((ContactGroup) adapter.getItem(3)).getGroupId());
      assertEquals(news, ((ContactGroup) adapter.getItem(4)).getGroupId());

      // The lower-case filter alpha still matches "Alpha team".
      adapter.filterText = "alpha";
      adapter.notifyDataSetChanged();
      // Only two rows remain, with the team in the second.
      assertEquals(2, adapter.getCount());
      assertEquals(team, ((ContactGroup) adapter.getItem(1)).getGroupId());
   }
}
