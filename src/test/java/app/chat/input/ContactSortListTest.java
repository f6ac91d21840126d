package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** CI-56 (star): starred chats list channels first, then contacts by name; the star unstars. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContactSortListTest {
   @Test
   public void starredChatsAreSortedAndTheStarTakesOneOff() {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("zoe@chat", "Zoe", "zoe@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
      String gid = messenger.makeGroup(Arrays.asList("zoe@chat"), "Team", false);
      messenger.starSessionSetStar("zoe@chat", true);
      messenger.starSessionSetStar("ann@chat", true);
      messenger.starSessionSetStar(gid, true);

      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      ContactSortList f = new ContactSortList();
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
      assertEquals(Arrays.asList(gid, "ann@chat", "zoe@chat"), Arrays.asList(f.threads.get(0).threadId, f.threads.get(1).threadId, f.threads.get(2).threadId));

      View row = f.listView.getAdapter().getView(1, null, f.listView);
      ((ContactSortList.ChatAppLoggedInCacheState) row.getTag()).starButton.performClick();

      assertFalse(messenger.isStarSession("ann@chat"));
      assertEquals(2, f.listView.getAdapter().getCount());
      assertEquals("zoe@chat", f.threads.get(1).threadId);
   }
}
