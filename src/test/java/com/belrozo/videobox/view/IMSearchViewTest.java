package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import app.chat.ui.SessionDeleteListener;
import app.chat.ui2.ChatSessionListItem;
import app.chat.ui2.ChatUiFixture;
import app.ui.quicksearch.ItemList;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMChatsListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** CU-24: the chat search lists the matching chats and, once the messenger answers, the matching contacts; deleting a found chat removes it. */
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

      IMSearchView view = new IMSearchView(Robolectric.buildActivity(Activity.class).setup().get());
      view.startSearch("ann", true, false);
      assertEquals(1, view.b_5.getCount());
      ChatSessionListItem chat = (ChatSessionListItem) view.b_5.getItem(0);
      assertEquals("ann@chat", chat.sessionId);

      // the messenger's answer: one JID not known, one contact
      view.onLocalSearchContactResponse("ann", Arrays.asList("ann@chat", "nobody@chat"));
      assertEquals(2, view.b_5.getCount());
      assertEquals("ann@chat", ((IMAddrBookItem) view.b_5.getItem(1)).getJid());
      assertEquals(1, view.h.size());
      view.onLocalSearchContactResponse("bo", Arrays.asList("bob@chat"));
      assertEquals(2, view.b_5.getCount());

      ItemList<MMChatsListView.ChatMenuItem> menu = new ItemList<>(view.getContext(), false);
      menu.addItem(new MMChatsListView.ChatMenuItem("Delete", 0));
      new SessionDeleteListener(view, menu, chat).onClick((DialogInterface) null, 0);
      assertNull(messenger.findSessionById("ann@chat"));
      assertEquals(1, view.b_5.getCount());
      assertFalse(view.isResultEmpty());
      view.clearResults();
      assertTrue(view.isResultEmpty());
   }
}
