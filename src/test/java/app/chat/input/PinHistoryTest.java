/*
 * Tests the pin history list that opens from a chat's pinned-message banner. Messages are pinned
 * straight on the messenger. The chat is then opened, the banner's snackbar action is tapped, and
 * entry 2 of the context menu that appears is picked. The history activity is built from the
 * intent the chat started. One test removes a pinned message through a row's more-options
 * listener; the other pins an older row and checks the session's top pin after Cancel and after
 * OK.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.camera2.ChatOpener2;
import app.chat.ui.ReactionMenuDialog;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;

/** The chat's pinned-message banner -> "View pin history" lists the pinned messages; one is taken out. */
@RunWith(RobolectricTestRunner.class)
public class PinHistoryTest {
   /**
    * Set before each test by Screens.chatOfMe; the second test reads its messenger from PTApp
    * instead.
    */
   private ZoomMessenger messenger;

   @Before
   public void setUp() {
      messenger = Screens.chatOfMe();
   }

   @Test
   public void pinHistoryOpensFromTheTopPinAndRemovesAMessage() {
      ZoomChatSession session = messenger.getSessionById("ann@chat");
      // A received file message named a.png, pinned first so it becomes the oldest pin.
      ZoomMessage picture = messenger.receiveFileMessage("ann@chat", "ann@chat", 1, new String[] {"a.png", "", "1"});
      messenger.pinMessage("ann@chat", picture.getMessageID());
      // Two sent texts are pinned after it, in order, so the newest pin is "second".
      ZoomMessage first = session.sendTextMessage("first");
      ZoomMessage second = session.sendTextMessage("second");
      messenger.pinMessage("ann@chat", first.getMessageID());
      messenger.pinMessage("ann@chat", second.getMessageID());

      FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      // openChat must report success; its started intent is then built into the chat activity.
      assertTrue(ChatOpener2.openChat(from, messenger.getBuddyWithJID("ann@chat")));
      SimpleActivity chatActivity = Robolectric.buildActivity(SimpleActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
      MMThreadsFragment chat = (MMThreadsFragment) chatActivity.getSupportFragmentManager().getFragments().get(0);

      // The pin banner is a snackbar that only exists after posted work runs.
      ShadowLooper.idleMainLooper();
      chat.pinHelper.snackbar.getView().findViewById(R.id.snackbar_action_btn).performClick();
      ShadowLooper.idleMainLooper();
      ReactionMenuDialog menu = (ReactionMenuDialog) chatActivity.getSupportFragmentManager().findFragmentByTag("BaseReactionContextMenuDialog");
      // Calling the menu listener directly with position 2 bypasses the menu's views. It makes the
      // chat start the history activity.
      menu.listener.onContextMenuClick(null, 2);
      Intent history = shadowOf(chatActivity).getNextStartedActivity();
      SimpleActivity historyActivity = Robolectric.buildActivity(SimpleActivity.class, history).setup().get();
      ShadowLooper.idleMainLooper();
      ItemFragment f = (ItemFragment) historyActivity.getSupportFragmentManager().getFragments().get(0);

      // All three pins are listed, newest first: "second" at row 0 and the picture at row 2, whose
      // row text is its file name.
      assertEquals(3, f.adapter.getCount());
      assertEquals("second", f.adapter.getMessageAt(0).body);
      assertEquals("a.png", ((android.widget.TextView) f.adapter.getView(2, null, null).findViewById(R.id.txtMessage)).getText().toString());

      // A hand-built options list is used so that position 2 is "remove". Clicking it for the
      // row-1 message removes "first" from the pins.
      ItemList<MenuItem2> options = new ItemList<>(historyActivity, false);
      options.setItems(Arrays.asList(new MenuItem2(1, "jump"), new MenuItem2(2, "pin"), new MenuItem2(3, "remove")));
      new MoreOptionsClickListener(f, options, f.adapter.getMessageAt(1)).onClick(null, 2);
      ShadowLooper.idleMainLooper();

      // Both the adapter and the messenger's cached pin history drop to two, with "second" still
      // on top.
      assertEquals(2, f.adapter.getCount());
      assertEquals("second", f.adapter.getMessageAt(0).body);
      assertEquals(2, messenger.getCachedPinMessageHistory("ann@chat").size());
   }

   /** Pinning from a row's more options in the pin history asks first; Cancel keeps the top pin, OK pins the row. */
   @Test
   public void pinningFromTheHistoryAsksFirst() {
      // This test signs in through the contacts tab and opens the chat from there.
      AddrBookFragment book = Screens.contactsTab("me@example.org");
      ZoomMessenger me = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = me.getSessionById("ann@chat");
      ZoomMessage first = session.sendTextMessage("first");
      ZoomMessage second = session.sendTextMessage("second");
      me.pinMessage("ann@chat", first.getMessageID());
      me.pinMessage("ann@chat", second.getMessageID());
      SimpleActivity chatActivity = Screens.chatFromContacts(book, "ann@chat").get();
      MMThreadsFragment chat = (MMThreadsFragment) chatActivity.getContentFragment();
      ShadowLooper.idleMainLooper();
      chat.pinHelper.snackbar.getView().findViewById(R.id.snackbar_action_btn).performClick();
      ShadowLooper.idleMainLooper();
      ((ReactionMenuDialog) chatActivity.getSupportFragmentManager().findFragmentByTag("BaseReactionContextMenuDialog")).listener.onContextMenuClick(null, 2);
      SimpleActivity historyActivity = Robolectric.buildActivity(SimpleActivity.class, shadowOf(chatActivity).getNextStartedActivity()).setup().get();
      ShadowLooper.idleMainLooper();
      ItemFragment f = (ItemFragment) historyActivity.getContentFragment();
      // Row 1 is the older pin, "first", below the newer "second".
      assertEquals("first", f.adapter.getMessageAt(1).body);

      // The same flow runs twice on row 1, first with Cancel and then with OK. Cancel leaves
      // "second" on top, so the OK pass starts from the same state.
      for (int button : new int[] {android.content.DialogInterface.BUTTON_NEGATIVE, android.content.DialogInterface.BUTTON_POSITIVE}) {
         f.adapter.getView(1, null, null).findViewById(R.id.btnMoreOpts).performClick();
         // Entry 1 of the more-options list in the latest dialog is the pin action. It opens a
         // confirmation dialog instead of pinning at once.
         app.tools.Views.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
         ShadowLooper.idleMainLooper();
         ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
         ShadowLooper.idleMainLooper();
         // After Cancel the top pin is still "second"; after OK it is "first", so confirming moves
         // the picked row to the top.
         assertEquals(button == android.content.DialogInterface.BUTTON_NEGATIVE ? second.getMessageID() : first.getMessageID(),
               session.getTopPinMessage().getMessage().getGuid());
      }
   }
}
