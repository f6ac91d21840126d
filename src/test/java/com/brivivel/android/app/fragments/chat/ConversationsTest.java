/*
 * Covers the Messages list: its first chat, deleting that chat through the row's swipe menu and a
 * confirm dialog, and opening the chat that moves up in its place.
 */
package com.brivivel.android.app.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.adapters.chat.conversations.ConversationListAdapter;
import com.brivivel.android.app.fragments.guide.AllProductsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;

/**
 * The drawer's Messages entry lists the user's chats; a swiped row's Delete, once
 * confirmed, removes the chat on the server, and a tap opens a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

   @Test
   public void chatsListedDeletedAndOpened() throws Exception {
      FullScreenActivity screen = AllProductsTest.openFromDrawer("Messages", 2);
      assertTrue(screen.getCurrentFragment() instanceof ConversationsFragment);
      RecyclerView list = screen.findViewById(R.id.recycler_view);
      // Ana's chat is first, so index 0 is the one the delete below removes.
      assertEquals("Ana Ruiz", ((TextView) list.getChildAt(0).findViewById(R.id.conversation_name)).getText().toString());

      ((ConversationListAdapter) list.getAdapter()).openMenu(0);
      // A layout pass is needed so the row's delete button is bound and can be clicked.
      list.measure(0, 0);
      list.layout(0, 0, 480, 1600);
      list.getChildAt(0).findViewById(R.id.conversation_delete).performClick();
      ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // Once the server delete goes through, one row is left.
      AllProductsTest.await(() -> list.getAdapter().getItemCount() == 1);
      // The list is laid out again so the remaining chat is bound at index 0.
      list.measure(0, 0);
      list.layout(0, 0, 480, 1600);
      assertEquals("Northwind booth team", ((TextView) list.getChildAt(0).findViewById(R.id.conversation_name)).getText().toString());

      list.getChildAt(0).performClick();
      // Runs the posted click handling. The chat then opens in the same activity, by a fragment
      // swap.
      shadowOf(Looper.getMainLooper()).idle();
      AllProductsTest.await(() -> screen.getCurrentFragment() instanceof ConversationFragment);
   }
}
