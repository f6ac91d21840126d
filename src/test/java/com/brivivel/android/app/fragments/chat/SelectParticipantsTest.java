package com.brivivel.android.app.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.model.chat.Conversation;
import com.google.android.material.chip.ChipGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/**
 * The Messages screen's new group chat opens the people picker (the event's attendees by
 * name, the user left out); one who has not joined the app cannot be picked; two picked people
 * become chips, and creating hands them back, which makes the group chat on the server; left, and Back
 * from it to Messages, it is listed no more (and not made again).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectParticipantsTest {

   private static View row(RecyclerView list, String name) {
      list.measure(0, 0);
      list.layout(0, 0, 480, 1600);
      for (int i = 0; i < list.getChildCount(); i++) {
         TextView text = list.getChildAt(i).findViewById(R.id.participant_name);
         if (text != null && text.getText().toString().equals(name)) {
            return list.getChildAt(i);
         }
      }
      throw new AssertionError("no row " + name);
   }

   /** The picker's filter icon opens the people filter, under the attribute's label; a company ticked there leaves only its people in the picker. */
   @Test
   public void filterByCompanyNarrowsThePicker() throws Exception {
      FullScreenActivity messages = AllProductsTest.openFromDrawer("Messages", 2);
      shadowOf(messages).clickMenuItem(R.id.new_conversation);
      shadowOf(Looper.getMainLooper()).idle();
      ChatSelectorBottomSheet.find(messages.getSupportFragmentManager()).onItemClick(ChatSelectorItem.Group.INSTANCE);
      FullScreenActivity picker = Robolectric.buildActivity(FullScreenActivity.class,
            shadowOf(messages).getNextStartedActivityForResult().intent).setup().get();
      RecyclerView list = picker.findViewById(R.id.recycler_view);
      AllProductsTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);

      ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().findItem(R.id.attendee_filter).getActionView()
            .findViewById(R.id.filters_icon).performClick();
      ShadowActivity.IntentForResult opened = shadowOf(picker).getNextStartedActivityForResult();
      FullScreenActivity filter = Robolectric.buildActivity(FullScreenActivity.class, opened.intent).setup().get();
      // The filter's heading is its attribute's label.
      assertEquals("Company", ((TextView) ((android.view.ViewGroup) filter.findViewById(R.id.attendee_filter_values)).getChildAt(0)).getText().toString());
      java.util.ArrayList<View> fabrikam = new java.util.ArrayList<>();
      filter.findViewById(R.id.attendee_filter_values).findViewsWithText(fabrikam, "Fabrikam", View.FIND_VIEWS_WITH_TEXT);
      fabrikam.get(0).performClick();
      filter.findViewById(R.id.attendee_filter_apply).performClick();
      assertTrue(filter.isFinishing());
      shadowOf(picker).receiveResult(opened.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
      // Cho and Eli under their letters.
      AllProductsTest.await(() -> list.getAdapter().getItemCount() == 4);
      row(list, "Cho Lee");
   }

   @Test
   public void newGroupChatPicksPeopleAndCreatesChat() throws Exception {
      FullScreenActivity messages = AllProductsTest.openFromDrawer("Messages", 2);
      ShadowActivity shadow = shadowOf(messages);
      shadow.clickMenuItem(R.id.new_conversation);
      shadowOf(Looper.getMainLooper()).idle();
      ChatSelectorBottomSheet.find(messages.getSupportFragmentManager()).onItemClick(ChatSelectorItem.Group.INSTANCE);

      ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
      ActivityController<FullScreenActivity> pickerScreen = Robolectric.buildActivity(FullScreenActivity.class, opened.intent).setup();
      FullScreenActivity picker = pickerScreen.get();
      assertTrue(picker.getCurrentFragment() instanceof SelectParticipantsFragment);
      RecyclerView list = picker.findViewById(R.id.recycler_view);
      // Ana, Ben, Cho and Eli under their letters; the user (Sam) is not offered.
      AllProductsTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);

      row(list, "Eli Park").performClick();
      shadowOf(Looper.getMainLooper()).idle();
      row(list, "Ana Ruiz").performClick();
      row(list, "Ben Okafor").performClick();
      shadowOf(Looper.getMainLooper()).idle();
      ChipGroup chips = picker.findViewById(R.id.participant_chips);
      assertEquals(2, chips.getChildCount());
      pickerScreen.pause().stop().start().resume(); // away from the app and back: the same two chips
      assertEquals(2, chips.getChildCount());
      Toolbar toolbar = picker.findViewById(R.id.toolbar);
      assertTrue(toolbar.getMenu().findItem(R.id.create_conversation).isEnabled());

      toolbar.getMenu().performIdentifierAction(R.id.create_conversation, 0);
      shadowOf(Looper.getMainLooper()).idle();
      SuggestedConversationsBottomSheet sheet = (SuggestedConversationsBottomSheet)
            picker.getSupportFragmentManager().findFragmentByTag(SuggestedConversationsBottomSheet.TAG);
      assertNotNull(sheet);
      AllProductsTest.await(() -> sheet.getView() != null);
      sheet.getView().findViewById(R.id.button_create_group).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(picker.isFinishing());
      assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

      shadow.receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
      shadowOf(Looper.getMainLooper()).idle();
      Intent create = shadow.getNextStartedActivity();
      FullScreenActivity chat = Robolectric.buildActivity(FullScreenActivity.class, create).setup().get();
      AllProductsTest.await(() -> chat.getCurrentFragment() instanceof ConversationFragment);
      Conversation made = ChatFixture.lastServerChat(chat);
      assertEquals("Ana Ruiz, Ben Okafor", made.getTitle());
      assertFalse(made.getParticipants().stream().anyMatch(p -> p.getId().equals("att-eli")));

      // A message, the title > details > Leave conversation > Leave: Messages lists the group no more.
      ((EditText) chat.findViewById(R.id.message_input)).setText("Hello both");
      chat.findViewById(R.id.send_button).performClick();
      chat.findViewById(R.id.title_text_view).performClick();
      FullScreenActivity details = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
      RecyclerView rows = details.findViewById(R.id.recycler_view);
      AllProductsTest.await(() -> rows.getAdapter().getItemCount() == 6);
      rows.measure(0, 0);
      rows.layout(0, 0, 480, 1600);
      rows.getChildAt(5).performClick(); // Mute, "3 participants", add, Ana, Ben, leave
      ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      AllProductsTest.await(details::isFinishing);
      // Back from the chat closes its window; Messages lists neither the left group nor a second one.
      int chats = ChatFixture.serverChats(chat).size();
      chat.onBackPressed();
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(chat.isFinishing());
      AllProductsTest.openFromDrawer("Messages", 2);
      assertEquals(chats, ChatFixture.serverChats(chat).size());
   }
}
