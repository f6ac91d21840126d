/*
 * Opens a search filters screen limited to a group, taps its sent-by option, and builds the
 * members screen from the intent that tap started for a result. The filters activity and that
 * intent are kept in fields, so the members screen's result can be handed back to the filters
 * screen. One test checks the member rows, the list's update when a member is removed, and the
 * hand-back of a long-clicked member. The other checks that ending the group finishes the members
 * screen. The @After step resets the messenger.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.PresenceStateView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** "Sent by" filter of a chat search in a group (the search filters' row): the group's members ("anyone" first); a member removed from the group leaves the list; the pick is handed back. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberSearchFragmentTest {
   @After
   public void fresh() {
      ZoomMessenger.reset();
   }

   /**
    * Kept between openMembers and the test, so the result can be delivered to the same filters
    * host against the same intent.
    */
   private SimpleActivity filtersHost;
   private Intent started;

   /** The search filters of a search in the group: "sent by" opens the group's members. */
   private SimpleActivity openMembers(String groupId) {
      SearchFilterParams params = new SearchFilterParams();
      // Limiting the search to this group is what makes sent by list the group's members.
      params.setSearchInSelectedSessionId(groupId);
      Bundle args = new Bundle();
      args.putSerializable("filterParams", params);
      Intent intent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(),
            SearchFiltersFragment.class.getName(), args);
      filtersHost = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      ((SearchFiltersFragment) filtersHost.getContentFragment()).sentByOption.performClick();
      // The filters screen starts the members screen for a result; its intent is kept so that
      // result can be delivered later.
      started = Shadows.shadowOf(filtersHost).getNextStartedActivityForResult().intent;
      return Robolectric.buildActivity(SimpleActivity.class, started).setup().get();
   }

   @Test
   public void listsMembersFollowsRemovalAndHandsBackThePick() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann", "Bob");
      messenger.getBuddyWithJID("ann@chat").setPresenceStatus(PresenceStateView.PRESENCE_ONLINE);
      String groupId = messenger.makeGroup(Arrays.asList("ann@chat", "bob@chat"), "Team", false);
      SimpleActivity activity = openMembers(groupId);
      GroupMemberSearchFragment f = (GroupMemberSearchFragment) activity.getContentFragment();

      MemberListAdapter adapter = f.memberListAdapter;
      // Four rows for a group of Ann and Bob, with the anyone row first and Ann at index 2.
      assertEquals(4, adapter.getItemCount());
      assertTrue(adapter.items.get(0).isAnyone);
      assertEquals("ann@chat", adapter.items.get(2).buddyJid);
      // an online member's row shows it online
      assertEquals(PresenceStateView.PRESENCE_ONLINE, ((MemberListAdapter.MemberViewHolder)
            f.membersRecyclerView.findViewHolderForAdapterPosition(2)).presenceView.getPresence());

      messenger.removeBuddyFromGroup(groupId, "bob@chat");
      // Idled so the removal is reflected in the list before counting: one row fewer, 4 down to 3.
      ShadowLooper.idleMainLooper();
      assertEquals(3, adapter.getItemCount());

      // Ann is still at index 2 after Bob's row left. The long click sets the result intent and
      // finishes the screen.
      f.onMemberLongClick(adapter.items.get(2));
      Intent result = Shadows.shadowOf(activity).getResultIntent();
      assertTrue(activity.isFinishing());
      // Robolectric does not pass results between activities by itself, so the test hands the
      // result intent to the filters host.
      Shadows.shadowOf(filtersHost).receiveResult(started, Activity.RESULT_OK, result);
      // The filters screen now holds Ann's jid as the sent-by choice.
      assertEquals("ann@chat", ((SearchFiltersFragment) filtersHost.getContentFragment()).filterParams.getSentBySelectedJid());
   }

   /** The group ended: its members screen has nothing left to show and closes. */
   @Test
   public void endedGroupClosesItsMembersScreen() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann", "Bob");
      String groupId = messenger.makeGroup(Arrays.asList("ann@chat", "bob@chat"), "Team", false);
      SimpleActivity activity = openMembers(groupId);
      // The group is ended while its members screen is open; after the looper runs, that screen is
      // finishing.
      messenger.destroyGroup(groupId);
      ShadowLooper.idleMainLooper();
      assertTrue(activity.isFinishing());
   }
}
