/*
 * Signs in a fresh messenger, stars two contacts and a group, and opens the starred screen, whose
 * fragment holds the thread list. The expected order puts the group first and then the contacts by
 * name. Clicking the star in a row's view holder unstars that session, and the list drops it.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;


import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Starred chats list channels first, then contacts by name; the star unstars. */
@RunWith(RobolectricTestRunner.class)
public class ContactSortListTest {
   @Test
   public void starredChatsAreSortedAndTheStarTakesOneOff() {
      // reset clears the shared messenger, so sessions and stars from earlier tests do not show
      // up.
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("zoe@chat", "Zoe", "zoe@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      String gid = messenger.makeGroup(Arrays.asList("zoe@chat"), "Team", false);
      // Stars are set in the order Zoe, Ann, group, so the expected order cannot come from
      // insertion order.
      messenger.starSessionSetStar("zoe@chat", true);
      messenger.starSessionSetStar("ann@chat", true);
      messenger.starSessionSetStar(gid, true);

      app.camera2.StarredActivity activity = Robolectric.buildActivity(app.camera2.StarredActivity.class).setup().get();
      ContactSortList f = (ContactSortList) activity.getSupportFragmentManager().findFragmentById(com.brivivel.zoom.R.id.zm_starred_fragment_container);
      assertEquals(Arrays.asList(gid, "ann@chat", "zoe@chat"), Arrays.asList(f.threads.get(0).threadId, f.threads.get(1).threadId, f.threads.get(2).threadId));

      // Row 1 is Ann's; its holder is read from the row's tag to reach the star button.
      View row = f.listView.getAdapter().getView(1, null, f.listView);
      ((ContactSortList.ChatAppLoggedInCacheState) row.getTag()).starButton.performClick();

      assertFalse(messenger.isStarSession("ann@chat"));
      assertEquals(2, f.listView.getAdapter().getCount());
      // With Ann gone, Zoe moves up to index 1 and the count falls to 2.
      assertEquals("zoe@chat", f.threads.get(1).threadId);
   }
}
