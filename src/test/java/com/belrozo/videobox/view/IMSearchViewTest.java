/*
 * Robolectric test that signs in with two contacts, each of whom has sent a message. It opens the
 * Chats tab and its search screen and types a query. The test then reads the adapter of the All
 * page's IMSearchView, hands the view a contact-search answer directly, and deletes a chat from
 * the long-press menu. The @After reset clears the messenger state shared between tests.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.chat.input.ChatsListContext;
import app.chat.input.SearchAllFragment;
import app.chat.input.SearchFragment;
import app.chat.ui2.ChatSessionListItem;
import app.chat.ui2.ChatUiFixture;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The Chats tab search's All page lists the matching chats and, once the messenger answers, the matching contacts without a listed chat (a stale answer is dropped); a long press deletes a found chat. */
@RunWith(RobolectricTestRunner.class)
public class IMSearchViewTest {
   @After
   public void fresh() {
      ZoomMessenger.reset();
   }

   @Test
   public void findsChatsAndContactsAndDeletesAChat() {
      ZoomMessenger messenger = ChatUiFixture.signIn();
      messenger.addContact("ann@chat", "Anna", "ann@example.com");
      messenger.addContact("bob@chat", "Bob", "bob@example.com");
      messenger.receiveMessage("ann@chat", "ann@chat", "lunch?");
      messenger.receiveMessage("bob@chat", "bob@chat", "hi");

      SimpleActivity tab = ChatUiFixture.open(ChatsListContext.class, null);
      tab.findViewById(R.id.btnSearch).performClick();
      // The search button starts an activity. Its intent is replayed into a SimpleActivity whose
      // first fragment is the search fragment.
      SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
      SearchFragment f = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
      f.searchBar.setText("ann");
      // Idling lets the typed query reach the search view before b_5 is read.
      ShadowLooper.idleMainLooper();
      IMSearchView view = ((SearchAllFragment) f.pagerAdapter.getItem(0)).searchView;
      // Anna once: her chat stands for her
      assertEquals(1, view.b_5.getCount());
      assertEquals("ann@chat", ((ChatSessionListItem) view.b_5.getItem(0)).sessionId);
      // The answer is for "bo" while the current query is "ann". Bob is therefore not added, and
      // the count stays at 1.
      view.onLocalSearchContactResponse("bo", Arrays.asList("bob@chat"));
      assertEquals(1, view.b_5.getCount());

      // Long press on row 0, Anna's chat. Item 0 of the resulting menu dialog deletes that chat
      // from the messenger.
      view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
      ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
      menu.performItemClick(null, 0, 0);
      assertNull(messenger.findSessionById("ann@chat"));
      // After the deletion Anna is still listed, but row 0 is now an IMAddrBookItem for her
      // contact rather than a ChatSessionListItem.
      assertEquals(1, view.b_5.getCount());
      assertEquals("ann@chat", ((IMAddrBookItem) view.b_5.getItem(0)).getJid());
   }
}
