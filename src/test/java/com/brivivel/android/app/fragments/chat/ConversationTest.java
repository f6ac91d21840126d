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
 * EV-23: "Message" on a representative opens the private chat with her (titled with her name, position and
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
    * Issue 86: Ana, blocked, is in the group chat opened from Messages: it asks to continue; Continue. Ben blocked
    * too while the user is away from the chat: back in it, it asks again (ChatBlocks.ConversationBlocksInfo, kept in the
    * event's chat blocks store, issue 93). Issue 96: Back leaves the ask up, Continue closes it; Ben unblocked while away
    * is no longer let go, so blocked again he is asked about again.
    */
   @Test
   public void groupChatAsksAgainForALaterBlock() throws Exception {
      BaseNavigationDrawerActivity drawer = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      RpcApi server = AppComponent.get(drawer).getRpcApi();
      server.setAttendeeBlocked("brivivel-demo", "expo-2026", "att-ana", true).blockingGet();
      NavigationView nav = drawer.findViewById(R.id.navigation_view);
      AllProductsTest.await(() -> nav.getMenu().size() > 0);
      for (int i = 0; i < nav.getMenu().size(); i++) {
         if (nav.getMenu().getItem(i).getTitle().toString().equals("Messages")) nav.getMenu().performIdentifierAction(nav.getMenu().getItem(i).getItemId(), 0);
      }
      ActivityController<FullScreenActivity> messages = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(drawer).getNextStartedActivity()).setup();
      RecyclerView list = messages.get().findViewById(R.id.recycler_view);
      AllProductsTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
      list.measure(0, 0);
      list.layout(0, 0, 480, 1600);
      list.getChildAt(1).performClick();
      for (String blocked : new String[]{"att-ana", "att-ben", "att-ben"}) {
         if (blocked.equals("att-ben")) {
            server.setAttendeeBlocked("brivivel-demo", "expo-2026", "att-ben", true).blockingGet();
            messages.pause().stop().restart().start().resume();
         }
         AllProductsTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
               && messages.get().getString(R.string.continue_conversation).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
         if (blocked.equals("att-ana")) {
            assertEquals("You blocked Ana Ruiz, who is in this conversation.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
         }
         ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
         assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
         AllProductsTest.await(() -> messages.get().findViewById(R.id.message_input_panel).getVisibility() == View.VISIBLE);
         if (blocked.equals("att-ben")) {
            server.setAttendeeBlocked("brivivel-demo", "expo-2026", "att-ben", false).blockingGet();
            messages.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
         }
         if (blocked.equals("att-ana")) {
            // Issue 93: the group's details, Back: back to this chat, no second one; the chat opened again from Messages asks nothing.
            messages.get().findViewById(R.id.title_text_view).performClick();
            FullScreenActivity details = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(messages.get()).getNextStartedActivity()).setup().get();
            details.onBackPressed();
            assertTrue(details.isFinishing() && shadowOf(details).getNextStartedActivity() == null);
            messages.get().onBackPressed();
            RecyclerView rows = messages.get().findViewById(R.id.recycler_view);
            AllProductsTest.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 1600);
            rows.getChildAt(1).performClick();
            AllProductsTest.await(() -> messages.get().getCurrentFragment() instanceof ConversationFragment);
            for (int i = 0; i < 25; i++) AllProductsTest.await(() -> true);
            assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
         }
      }
      server.setAttendeeBlocked("brivivel-demo", "expo-2026", "att-ana", false).blockingGet();
      server.setAttendeeBlocked("brivivel-demo", "expo-2026", "att-ben", false).blockingGet();
   }
}
