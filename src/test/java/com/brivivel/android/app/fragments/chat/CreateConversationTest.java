package com.brivivel.android.app.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.fragments.guide.AllProductsTest;
import com.brivivel.android.app.fragments.quadanex.MeetNowFixture;
import com.brivivel.android.app.fragments.quadanex.QuadaNexMenuItem;
import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * EV-23: "Message" on a representative opens the new-chat screen with the person (name, position
 * and company); a new chat with two people is made on the server as a group, and the chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateConversationTest {

   @Test
   public void messageOpensNewChatAndGroupIsCreated() throws Exception {
      FullScreenActivity direct = MeetNowFixture.meetFirstRepresentative(QuadaNexMenuItem.Message.INSTANCE);
      // The new-chat screen, or already the chat it made (EV-23), both titled with the person.
      assertTrue(direct.getCurrentFragment() instanceof CreateConversationFragment || direct.getCurrentFragment() instanceof ConversationFragment);
      assertEquals("Ana Ruiz", ((TextView) direct.findViewById(R.id.title_text_view)).getText().toString());
      assertEquals("Sales lead, Northwind Robotics", ((TextView) direct.findViewById(R.id.subtitle_text_view)).getText().toString());

      ChatParticipant ana = new ChatParticipant("att-ana", "Ana Ruiz");
      ChatParticipant ben = new ChatParticipant("att-ben", "Ben Okafor");
      direct.switchContent(SwitcherParams.create(ContentTypes.CREATE_CONVERSATION,
            new CreateConversationParams(Arrays.asList(ana, ben))));
      FullScreenActivity group = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(direct).getNextStartedActivity()).setup().get();
      AllProductsTest.await(() -> group.getCurrentFragment() instanceof ConversationFragment);
      assertEquals("Ana Ruiz, Ben Okafor", ((TextView) group.findViewById(R.id.title_text_view)).getText().toString());
      assertEquals(group.getString(R.string.number_of_people, 3), ((TextView) group.findViewById(R.id.subtitle_text_view)).getText().toString());

      Conversation made = ChatFixture.lastServerChat(group);
      assertEquals(Arrays.asList("att-ana", "att-ben"), Arrays.asList(made.getParticipants().get(0).getId(), made.getParticipants().get(1).getId()));
      assertTrue(made.isGroup());
   }
}
