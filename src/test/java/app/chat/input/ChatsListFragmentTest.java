package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** CI-54: the chats list follows the engine and opens a chat, where a reply is sent. */
@RunWith(RobolectricTestRunner.class)
public class ChatsListFragmentTest {
   @Test
   public void listShowsNewestChatFirstAndOpensItToReply() {
      ZoomMessenger messenger = Screens.chatOfMe();
      messenger.addContact("bob@chat", "Bob", "bob@example.com");

      SimpleActivity activity = Screens.open(ChatsListFragment.class, null);
      ChatsListFragment list = (ChatsListFragment) activity.getSupportFragmentManager().getFragments().get(0);
      assertEquals(View.VISIBLE, list.fteView.getVisibility());

      messenger.receiveMessage("ann@chat", "ann@chat", "lunch?");
      String gid = messenger.makeGroup(Arrays.asList("ann@chat", "bob@chat"), "Team", false);
      messenger.receiveMessage(gid, "bob@chat", "standup moved");
      ShadowLooper.idleMainLooper();

      assertEquals(View.GONE, list.fteView.getVisibility());
      assertEquals(Arrays.asList("Team: standup moved (1)", "Ann: lunch? (1)"), list.rows);

      shadowOf(list.chatsList).performItemClick(1);
      Intent chat = shadowOf(activity).getNextStartedActivity();
      SimpleActivity chatActivity = Robolectric.buildActivity(SimpleActivity.class, chat).setup().get();
      MMThreadsFragment session = (MMThreadsFragment) chatActivity.getSupportFragmentManager().getFragments().get(0);
      assertEquals("ann@chat", session.sessionId);
      session.inputFragment.inputEdit.setText("sure");
      session.inputFragment.sendText();
      ShadowLooper.idleMainLooper();

      assertEquals("Ann: sure", list.rows.get(0));
   }
}
