/*
 * Drives the starred-messages flow under Robolectric. Each test seeds messages into the signed-in
 * messenger and stars some of them by server-side time. It then clicks the starred button on
 * StarredActivity and builds the SimpleActivity that click started, to reach the ChatFragment
 * listing the starred messages. Rows are built straight from the fragment's adapter. openMenu
 * long-clicks a row and fetches the reaction menu by tag, and positionOf turns an action code into
 * the position the menu listener takes. A share starts a contact picker whose result is fed back
 * through onActivityResult with REQUEST_SHARE.
 */
package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import app.camera2.StarredActivity;
import app.chat.ui.ReactionMenuDialog;
import app.ui.quicksearch.MenuItem2;

/** Starred -> "Starred messages" lists the starred messages; the menu pins, shares and unstars. */
@RunWith(RobolectricTestRunner.class)
public class StarredMessagesTest {
   /**
    * Assigned in setUp before every test; tests take the "ann@chat" session from it and read
    * forwarded messages back from "bob@chat".
    */
   private ZoomMessenger messenger;

   @Before
   public void setUp() {
      messenger = Screens.chatOfMe();
      // Bob is the contact the picker results name, so a forwarded message has a session to land
      // in.
      messenger.addContact("bob@chat", "Bob", "bob@example.com");
   }

   /**
    * The listener is called with a position, not an action, so this scans the adapter for the
    * entry whose action matches and returns its index; with no match it throws AssertionError
    * carrying the action code, failing the test.
    */
   private static int positionOf(ReactionMenuDialog menu, int action) {
      for (int i = 0; i < menu.adapter.getItemCount(); i++) {
         if (((MenuItem2) menu.adapter.getItem(i)).getAction() == action) {
            return i;
         }
      }
      throw new AssertionError("no menu action " + action);
   }

   /**
    * Builds a fresh view for the row and long-clicks it, then idles the main looper so the dialog
    * transaction commits before the lookup by tag; the cast result is null if no fragment carries
    * that tag.
    */
   private static ReactionMenuDialog openMenu(ChatFragment f, Activity activity, int row) {
      f.adapter.getView(row, null, f.listView).performLongClick();
      ShadowLooper.idleMainLooper();
      return (ReactionMenuDialog) ((SimpleActivity) activity).getSupportFragmentManager().findFragmentByTag("BaseReactionContextMenuDialog");
   }

   @Test
   public void starredRowsTellRepliesAndThreads() {
      ZoomChatSession session = messenger.getSessionById("ann@chat");
      ZoomMessage voice = messenger.receiveFileMessage("ann@chat", "ann@chat", 3, new String[] {"plan.amr", "/tmp/plan.amr", "0"});
      ZoomMessage file = messenger.receiveFileMessage("ann@chat", "ann@chat", 4, new String[] {"plan.pdf", "/tmp/plan.pdf", "0"});
      // The reply gives the file one reply, which its starred row reports below.
      session.sendReply(file.getMessageID(), "seen");
      ZoomMessage thread = session.sendTextMessage("plan");
      ZoomMessage reply = session.sendReply(thread.getMessageID(), "ok");
      // Stars are keyed by session and server-side time, so all four are starred that way.
      for (ZoomMessage m : Arrays.asList(voice, file, thread, reply)) {
         messenger.starMessage("ann@chat", m.getServerSideTime(), true);
      }

      StarredActivity starred = Robolectric.buildActivity(StarredActivity.class).setup().get();
      starred.findViewById(R.id.btnStarredMessages).performClick();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, shadowOf(starred).getNextStartedActivity()).setup().get();
      ChatFragment f = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
      // Rows run newest first: row 0 is the reply, rows 1 and 2 the thread head and the file with
      // one reply each, and row 3 the voice message, whose star button already reads as unstar.
      assertEquals("From a thread", ((TextView) f.adapter.getView(0, null, f.listView).findViewById(R.id.txtStarDes)).getText().toString());
      assertEquals("1 reply", ((TextView) f.adapter.getView(1, null, f.listView).findViewById(R.id.txtStarDes)).getText().toString());
      assertEquals("1 reply", ((TextView) f.adapter.getView(2, null, f.listView).findViewById(R.id.txtStarDes)).getText().toString());
      assertEquals("Unstar message", f.adapter.getView(3, null, f.listView).findViewById(R.id.btnStarred).getContentDescription().toString());

      // a file's Share forwards the file to the picked chat
      ReactionMenuDialog menu = openMenu(f, activity, 2);
      // Row 2 is the file; action 9 must start the recent-session picker.
      menu.listener.onContextMenuClick(null, positionOf(menu, 9));
      assertEquals(SelectRecentSessionFragment.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      // The picker result is fed back by hand, with bob@chat as the one chosen contact.
      f.onActivityResult(ChatFragment.REQUEST_SHARE, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedContacts", new ArrayList<>(Arrays.asList("bob@chat"))));
      // The forwarded message keeps the file's name in its first file info.
      assertEquals("plan.pdf", messenger.getSessionById("bob@chat").getLastMessage().getFileInfo(0).name);
   }

   @Test
   public void starredMessagesArePinnedSharedAndUnstarred() {
      ZoomChatSession session = messenger.getSessionById("ann@chat");
      ZoomMessage first = session.sendTextMessage("first");
      session.sendTextMessage("not starred");
      ZoomMessage last = session.sendTextMessage("last");
      // Only the first and last are starred; the middle message must stay out of the list.
      messenger.starMessage("ann@chat", first.getServerSideTime(), true);
      messenger.starMessage("ann@chat", last.getServerSideTime(), true);

      StarredActivity starred = Robolectric.buildActivity(StarredActivity.class).setup().get();
      starred.findViewById(R.id.btnStarredMessages).performClick();
      Intent open = shadowOf(starred).getNextStartedActivity();
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, open).setup().get();
      ChatFragment f = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
      // Two rows show the unstarred message is left out; "last" in row 0 shows newest first.
      assertEquals(2, f.adapter.getCount());
      assertEquals("last", f.adapter.getItem(0).body);
      assertEquals(View.VISIBLE, f.adapter.getView(0, null, f.listView).findViewById(R.id.panelMessage).getVisibility());

      // Row 1 holds "first".
      ReactionMenuDialog menu = openMenu(f, activity, 1);
      menu.listener.onContextMenuClick(null, positionOf(menu, 42));
      // After action 42, the session's top pin must be the message "first", matched by its ID.
      assertEquals(first.getMessageID(), session.getTopPinMessage().getMessage().getGuid());

      menu = openMenu(f, activity, 1);
      menu.listener.onContextMenuClick(null, positionOf(menu, 12));
      Intent picker = shadowOf(activity).getNextStartedActivity();
      assertEquals(SelectRecentSessionFragment.class.getName(), picker.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      Intent picked = new Intent().putStringArrayListExtra("selectedContacts", new ArrayList<>(Arrays.asList("bob@chat")));
      // The picker's reply, naming bob@chat, completes the share from row 1.
      f.onActivityResult(ChatFragment.REQUEST_SHARE, Activity.RESULT_OK, picked);
      assertEquals("first", messenger.getSessionById("bob@chat").getLastMessage().getBody());

      // Row 0 holds "last".
      menu = openMenu(f, activity, 0);
      menu.listener.onContextMenuClick(null, positionOf(menu, 45));
      // Unstarring updates both the messenger and the open list, which keeps only "first".
      assertFalse(messenger.isStarMessage("ann@chat", last.getServerSideTime()));
      assertEquals(1, f.adapter.getCount());
      assertEquals("first", f.adapter.getItem(0).body);
   }
}
