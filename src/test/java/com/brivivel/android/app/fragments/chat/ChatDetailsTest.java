/*
 * Drives a group chat from the Messages list into its details screen and through a rename.
 * Robolectric does not launch the activities the app starts, so each new screen is built by hand
 * from the intent the previous screen started. The new name is then checked twice: in the details
 * header and in the chat as the server returns it through ChatFixture.
 */
package com.brivivel.android.app.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.fragments.guide.AllProductsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tap on a group chat's title opens its details (mute, the people, add, leave); the
 * group renamed there is renamed on the server and in the header.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailsTest {

   @Test
   public void groupDetailsOpenFromChatAndRename() throws Exception {
      FullScreenActivity messages = AllProductsTest.openFromDrawer("Messages", 2);
      ((RecyclerView) messages.findViewById(R.id.recycler_view)).getChildAt(1).performClick(); // Northwind booth team
      // The tap swaps the fragment inside the same activity rather than starting a new one, so the
      // test waits on the current fragment instead of a started intent.
      FullScreenActivity chat = messages;
      AllProductsTest.await(() -> chat.getCurrentFragment() instanceof ConversationFragment);
      // Unlike the row tap, the title tap starts a separate activity, which the next line picks
      // up.
      chat.findViewById(R.id.title_text_view).performClick();
      // setup runs create, start and resume, so the fragment's views exist before they are
      // queried.
      FullScreenActivity details = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
      assertTrue(details.getCurrentFragment() instanceof ChatDetailsFragment);

      RecyclerView rows = details.findViewById(R.id.recycler_view);
      // Mute, "3 participants", add, Ana, Ben, leave.
      AllProductsTest.await(() -> rows.getAdapter().getItemCount() == 6);
      // The header shows the server's name before the rename, so the later change can be seen.
      assertEquals("Northwind booth team", ((TextView) details.findViewById(R.id.group_name)).getText().toString());

      ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.edit_title, 0);
      // edit_title has to have shown an input MaterialDialog for this cast and getInputEditText to
      // work.
      MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
      dialog.getInputEditText().setText("Robot crew");
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      AllProductsTest.await(() -> "Robot crew".contentEquals(((TextView) details.findViewById(R.id.group_name)).getText()));
      // Reads the chat back from the RpcApi, so a rename that only reached the screen fails here.
      assertEquals("Robot crew", ChatFixture.serverChat(messages, "c-northwind").getTitle());
   }
}
