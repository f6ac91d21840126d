package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/** "Sent by" filter of a chat search: the group's members ("anyone" first); a member removed from the group leaves the list; the pick is handed back. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberSearchFragmentTest {
   @Test
   public void listsMembersFollowsRemovalAndHandsBackThePick() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      messenger.addContact("bob@chat", "Bob", "bob@example.com");
      String groupId = messenger.makeGroup(Arrays.asList("ann@chat", "bob@chat"), "Team", false);
      Bundle args = new Bundle();
      args.putString("groupJid", groupId);
      args.putInt("uiMode", 1);
      Intent intent = SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(),
            GroupMemberSearchFragment.class.getName(), args);
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
      GroupMemberSearchFragment f = (GroupMemberSearchFragment) activity.getSupportFragmentManager().getFragments().get(0);

      MemberListAdapter adapter = f.memberListAdapter;
      assertEquals(4, adapter.getItemCount());
      assertTrue(adapter.items.get(0).isAnyone);
      assertEquals("ann@chat", adapter.items.get(2).buddyJid);

      messenger.removeBuddyFromGroup(groupId, "bob@chat");
      ShadowLooper.idleMainLooper();
      assertEquals(3, adapter.getItemCount());

      f.onMemberLongClick(adapter.items.get(2));
      Intent result = Shadows.shadowOf(activity).getResultIntent();
      assertEquals("ann@chat", result.getStringExtra("memberSelectedBuddyJid"));
      assertTrue(activity.isFinishing());
   }
}
