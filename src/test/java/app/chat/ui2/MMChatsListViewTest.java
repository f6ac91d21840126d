/*
 * Runs the home activity with a signed-in account and a messenger holding two chats, selects the
 * Chats tab, and works the chats list through its adapter and its laid-out rows. Row views exist
 * only after measure and layout. The test therefore forces a 480 by 800 layout whenever it needs a
 * row by position: after a re-sort, and after the home activity comes back. Opening a chat is
 * checked through the started intent. That intent is then run as its own activity and closed with
 * Back before home is restarted. Finally both chats are starred and the list is sorted twice.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMView;
import com.belrozo.videobox.view.mm.MMChatsListView;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.camera2.ConfActivity3;
import app.camera2.StarredActivity;
import app.chat.input.ChatInputFragment;
import app.chat.input.ChatsListContext;
import app.chat.ui.ReactionMenuDialog2;
import app.ui.quicksearch.MenuItem2;

/** The home screen's Chats tab: the chats list sorts starred first, a tap opens the chat (its messages over the input; Back: its row shows it read), the long-press menu stars a chat, Starred opens the starred chats. */
@RunWith(RobolectricTestRunner.class)
public class MMChatsListViewTest {
   /**
    * The messenger and the account server are both shared singletons, so each is reset after the
    * test.
    */
   @After
   public void fresh() {
      ZoomMessenger.reset();
      AccountServer.reset();
   }

   @Test
   public void listSortsOpensAndStarsFromTheRowMenu() {
      // Also reset at the start, so sign-up and sign-in begin from an empty account server.
      AccountServer.reset();
      AccountServer.getInstance().signUp("me@example.com", "pass1234");
      AccountServer.getInstance().signIn("me@example.com", "pass1234");
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann", "Bob");
      // Two messages from Ann and one from Bob. Ann's chat therefore ends with 2 unread, the count
      // later read on her row.
      messenger.receiveMessage("ann@chat", "ann@chat", "lunch?");
      messenger.receiveMessage("ann@chat", "ann@chat", "at noon?");
      messenger.receiveMessage("bob@chat", "bob@chat", "hi");

      ActivityController<ConfActivity3> home = Robolectric.buildActivity(ConfActivity3.class).setup();
      ConfActivity3 activity = home.get();
      assertTrue(activity.imView.setSelectedTab(IMView.TAB_CHATS));
      ShadowLooper.idleMainLooper();
      MMChatsListView list = ((ChatsListContext) activity.imView.getCurrentFragment()).chatsListView;
      list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 480, 800);
      // Three items: the starred header at position 0 plus the two chats at 1 and 2.
      assertEquals(3, list.adapter.getItemCount());
      // Position 2 holds the chat sorted below the other. The assert further down shows it is
      // Ann's, since Bob's message came last.
      String second = list.adapter.getItemAt(2).sessionId;

      // long press on the second chat: the menu offers "star"; picking it moves that chat to the top
      View secondRow = list.getLayoutManager().findViewByPosition(2);
      // A long press returns true when the row handled it, here by opening the row menu.
      assertTrue(secondRow.performLongClick());
      ShadowLooper.idleMainLooper();
      // The list keeps the dialog it opened, so the menu's adapter can be searched directly.
      ReactionMenuDialog2 menu = list.reactionMenuDialog;
      assertNotNull(menu);
      // The loop finds the row whose action is ACTION_STAR instead of relying on its position in
      // the menu.
      int star = -1;
      for (int i = 0; i < menu.adapter.getItemCount(); i++) {
         if (((MenuItem2) menu.adapter.getItem(i)).getAction() == ContextMenuCallback.ACTION_STAR) {
            star = i;
         }
      }
      menu.onItemClick(null, star);
      assertTrue(messenger.isStarSession(second));
      // Starred chats sort first, so Ann's chat moves from position 2 to 1, just under the header.
      assertEquals(second, list.adapter.getItemAt(1).sessionId);

      // a tap opens that chat (Ann's, "2" unread); Back: it was read, her row shows no count
      list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      // Layout is forced again so findViewByPosition returns the rows in their new order.
      list.layout(0, 0, 480, 800);
      assertEquals("ann@chat", second);
      TextView count = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.txtNoteBubble);
      assertEquals("2", count.getText().toString());
      list.getLayoutManager().findViewByPosition(1).performClick();
      // getNextStartedActivity takes the recorded intent. The chat screen is identified by the
      // fragment class and session id in its extras.
      Intent chat = shadowOf(activity).getNextStartedActivity();
      assertNotNull(chat);
      assertEquals(app.chat.input.MMThreadsFragment.class.getName(), chat.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      assertEquals(second, chat.getBundleExtra(SimpleActivity.EXTRA_FRAGMENT_ARGS).getString(ChatInputFragment.ARG_SESSION_ID));
      // Home is paused and stopped before the chat screen starts, the lifecycle a real switch of
      // screens would give.
      home.pause().stop();
      ActivityController<SimpleActivity> chatScreen = Robolectric.buildActivity(SimpleActivity.class, chat).setup();
      // Back on the chat screen finishes the activity itself.
      chatScreen.get().getOnBackPressedDispatcher().onBackPressed();
      assertTrue(chatScreen.get().isFinishing());
      chatScreen.pause().stop().destroy();
      // Restarting and resuming home lets the list refresh. The idle then runs whatever was
      // posted.
      home.restart().resume();
      ShadowLooper.idleMainLooper();
      list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 480, 800);
      count = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.txtNoteBubble);
      // The unread bubble of the read chat is GONE, not just empty.
      assertEquals(View.GONE, count.getVisibility());

      // the first row opens the starred chats
      list.starredHeader.performClick();
      assertEquals(StarredActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

      // both chats starred: the newer one (Bob's) stays on top whenever the list is sorted again
      messenger.starSessionSetStar("bob@chat", true);
      // Sorting twice checks that the order stays the same across repeated refreshes, not only
      // after the first one.
      list.refreshData();
      list.refreshData();
      // With both chats starred, the newer one, Bob's, holds position 1 below the header.
      assertEquals("bob@chat", list.adapter.getItemAt(1).sessionId);
   }
}
