package com.brivivel.android.app.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.google.android.material.navigation.NavigationView;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.fragments.quadanex.MeetNowFixture;
import com.brivivel.android.app.fragments.quadanex.QuadaNexMenuItem;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.fakes.RoboMenuItem;


/**
 * "Message" on a representative opens the private chat with her (titled with her name, position and
 * company); a sent message is stored on the server and
 * listed, and mute switches the chat's mute state on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

   @Test
   public void newChatOpensAndSendsAndMutes() throws Exception {
      FullScreenActivity chat = MeetNowFixture.meetFirstRepresentative(QuadaNexMenuItem.Message.INSTANCE);
      AllProductsTest.await(() -> chat.getCurrentFragment() instanceof ConversationFragment);
      ConversationFragment fragment = (ConversationFragment) chat.getCurrentFragment();
      assertEquals("Ana Ruiz", ((TextView) chat.findViewById(R.id.title_text_view)).getText().toString());
      assertEquals("Sales lead, Northwind Robotics", ((TextView) chat.findViewById(R.id.subtitle_text_view)).getText().toString());

      ((EditText) chat.findViewById(R.id.message_input)).setText("Hello Ana");
      chat.findViewById(R.id.send_button).performClick();
      RecyclerView list = chat.findViewById(R.id.recycler_view);
      AllProductsTest.await(() -> list.getAdapter().getItemCount() == 1);
      RpcApi server = AppComponent.get(chat).getRpcApi();
      Conversation conversation = fragment.conversationHelper.getConversation();
      assertEquals("Hello Ana", server.getMessages("brivivel-demo", "expo-2026", conversation.getId()).blockingGet().get(0).getText());

      fragment.onOptionsItemSelected(new RoboMenuItem(R.id.mute_unmute));
      AllProductsTest.await(() -> fragment.conversationHelper.isMuted());
      assertTrue(server.isConversationMuted("brivivel-demo", "expo-2026", conversation.getId()).blockingGet());
      assertEquals(View.VISIBLE, chat.findViewById(R.id.message_input_panel).getVisibility());
   }

   /**
    * Ana, blocked, is in the group chat opened from Messages: it asks to continue; Continue. Back
    * leaves the ask up, Continue closes it. The title > details, Ben's row > Block, Back: back in the chat, it asks
    * again (ChatBlocks.ConversationBlocksInfo, kept in the event's chat blocks store). Unblocked from the
    * details' blocked people and blocked again, Ben is no longer let go, so he is asked about again. Leave
    * then leaves the group on the server, and Messages lists it no more.
    */
   @Test
   public void groupChatAsksAgainForALaterBlock() throws Exception {
      BaseNavigationDrawerActivity drawer = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      RpcApi server = AppComponent.get(drawer).getRpcApi();
      server.setAttendeeBlocked("brivivel-demo", "expo-2026", "att-ana", true).blockingGet();
      ActivityController<FullScreenActivity> messages = openMessages(drawer);
      for (int round = 0; round < 3; round++) {
         if (round == 0) {
            row(messages.get(), "Northwind booth team").performClick();
         } else {
            // The title > details (Ben's row > Block), Back: back to this chat, no second one.
            messages.get().findViewById(R.id.title_text_view).performClick();
            messages.pause().stop();
            ActivityController<FullScreenActivity> details = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(messages.get()).getNextStartedActivity()).setup();
            String twoBlocked = messages.get().getResources().getQuantityString(R.plurals.chat_details_blocked, 2, 2);
            if (round == 2) {
               // Ben unblocked from the details' blocked people, Back: his row is back among the people.
               row(details.get(), twoBlocked).performClick();
               details.pause().stop();
               ActivityController<FullScreenActivity> blocked = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(details.get()).getNextStartedActivity()).setup();
               pickInMenu(blocked.get(), "Ben Okafor", R.string.unblock);
               AllProductsTest.await(() -> ((RecyclerView) blocked.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
               blocked.get().onBackPressed();
               details.restart().start().resume();
            }
            pickInMenu(details.get(), "Ben Okafor", R.string.block);
            row(details.get(), twoBlocked);
            details.get().onBackPressed();
            assertTrue(details.get().isFinishing() && shadowOf(details.get()).getNextStartedActivity() == null);
            messages.restart().start().resume();
         }
         AllProductsTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
               && messages.get().getString(R.string.continue_conversation).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
         if (round == 0) {
            assertEquals("You blocked Ana Ruiz, who is in this conversation.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
         }
         ShadowAlertDialog.getLatestAlertDialog().getButton(round < 2 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
         assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
         if (round == 2) break;
         AllProductsTest.await(() -> messages.get().findViewById(R.id.message_input_panel).getVisibility() == View.VISIBLE);
         if (round == 0) {
            // The chat opened again from Messages asks nothing.
            messages.get().onBackPressed();
            row(messages.get(), "Northwind booth team").performClick();
            AllProductsTest.await(() -> messages.get().getCurrentFragment() instanceof ConversationFragment);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
         }
      }
      AllProductsTest.await(() -> messages.get().isFinishing());
      for (Conversation c : server.getConversations("brivivel-demo", "expo-2026").blockingGet()) {
         if (c.getId().equals("c-northwind")) assertTrue(!c.isJoined());
      }
      FullScreenActivity again = openMessages(drawer).get();
      row(again, "Ana Ruiz");
      java.util.ArrayList<View> found = new java.util.ArrayList<>();
      again.findViewById(R.id.recycler_view).findViewsWithText(found, "Northwind booth team", View.FIND_VIEWS_WITH_TEXT);
      assertTrue(found.isEmpty());
      server.setAttendeeBlocked("brivivel-demo", "expo-2026", "att-ana", false).blockingGet();
      server.setAttendeeBlocked("brivivel-demo", "expo-2026", "att-ben", false).blockingGet();
   }

   /** Picks Messages in the drawer and returns the screen it opens. */
   private static ActivityController<FullScreenActivity> openMessages(BaseNavigationDrawerActivity drawer) throws Exception {
      NavigationView nav = drawer.findViewById(R.id.navigation_view);
      AllProductsTest.await(() -> nav.getMenu().size() > 0);
      for (int i = 0; i < nav.getMenu().size(); i++) {
         if (nav.getMenu().getItem(i).getTitle().toString().equals("Messages")) nav.getMenu().performIdentifierAction(nav.getMenu().getItem(i).getItemId(), 0);
      }
      return Robolectric.buildActivity(FullScreenActivity.class, shadowOf(drawer).getNextStartedActivity()).setup();
   }

   /** The row of the screen's list that shows [text], once it is listed. */
   private static View row(FullScreenActivity screen, String text) throws Exception {
      RecyclerView rows = screen.findViewById(R.id.recycler_view);
      java.util.ArrayList<View> found = new java.util.ArrayList<>();
      AllProductsTest.await(() -> {
         rows.measure(0, 0);
         rows.layout(0, 0, 480, 1600);
         for (int i = 0; i < rows.getChildCount() && found.isEmpty(); i++) {
            rows.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) found.set(0, rows.getChildAt(i));
         }
         return !found.isEmpty();
      });
      return found.get(0);
   }

   /** Taps the person's row and picks the item titled [item] in the person's menu. */
   static void pickInMenu(FullScreenActivity screen, String person, int item) throws Exception {
      row(screen, person).performClick();
      AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(person, String.valueOf(shadowOf(menu).getTitle()));
      int index = 0;
      while (!screen.getString(item).equals(String.valueOf(menu.getListView().getAdapter().getItem(index)))) index++;
      shadowOf(menu).clickOnItem(index);
      shadowOf(Looper.getMainLooper()).idle();
   }
}
