package com.brivivel.android.app.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.fragments.quadanex.MeetNowFixture;
import com.brivivel.android.app.fragments.quadanex.QuadaNexMenuItem;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
}
