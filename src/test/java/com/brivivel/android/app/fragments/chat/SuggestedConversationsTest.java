/*
 * Drives the suggested-conversations sheet twice on one host activity. With two participants who
 * already share a chat, the sheet lists that one chat, and a tap on its row hands the conversation
 * to the selection callback. With a pair who share none, the sheet passes the participant list to
 * the create callback and stops showing.
 */
package com.brivivel.android.app.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.chat.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Before a new chat is made with some people, the sheet offers the user's chats that
 * already hold all of them (a tap opens one); when there is none it goes straight on to creating
 * the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestedConversationsTest {

   @Test
   public void existingChatsAreSuggestedElseCreate() throws Exception {
      BaseNavigationDrawerActivity host = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      ChatParticipant ana = new ChatParticipant("att-ana", "Ana Ruiz");
      ChatParticipant ben = new ChatParticipant("att-ben", "Ben Okafor");

      List<Conversation> opened = new ArrayList<>();
      SuggestedConversationsBottomSheet sheet = SuggestedConversationsBottomSheet.Companion.show(
            host.getSupportFragmentManager(), new ArrayList<>(Arrays.asList(ana, ben)));
      // Set right after show and before the wait below idles the main looper, so the callback is
      // in place before any row can be tapped; the lambda returns null only to satisfy the
      // callback's return type.
      sheet.setOnConversationSelected(c -> { opened.add(c); return null; });
      // Exactly one row means exactly one existing chat holds both participants.
      AllProductsTest.await(() -> sheet.getDialog() != null
            && ((RecyclerView) sheet.getDialog().findViewById(R.id.recycler_view)).getChildCount() == 1);
      RecyclerView list = sheet.getDialog().findViewById(R.id.recycler_view);
      list.getChildAt(0).performClick();
      assertEquals("c-northwind", opened.get(0).getId());

      List<List<ChatParticipant>> created = new ArrayList<>();
      ChatParticipant sam = new ChatParticipant("att-you", "Sam Taylor");
      SuggestedConversationsBottomSheet none = SuggestedConversationsBottomSheet.Companion.show(
            host.getSupportFragmentManager(), new ArrayList<>(Arrays.asList(ben, sam)));
      // Attached before the wait runs the main looper; the wait ends as soon as the create
      // callback has received a list.
      none.setOnCreateConversation(p -> { created.add(p); return null; });
      AllProductsTest.await(() -> !created.isEmpty());
      // The list passed on keeps the participants in the order given to show.
      assertEquals(Arrays.asList(ben, sam), created.get(0));
      assertFalse(none.isAdded() && none.getDialog() != null && none.getDialog().isShowing());
   }
}
