package com.brivivel.android.app.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.fragments.quadanex.MeetNowFixture;
import com.brivivel.android.app.fragments.quadanex.QuadaNexMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * EV-23: "Message" on a representative opens the new-chat screen with the person (name, position
 * and company).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateConversationTest {

   @Test
   public void messageOpensNewChatWithThePerson() throws Exception {
      FullScreenActivity direct = MeetNowFixture.meetFirstRepresentative(QuadaNexMenuItem.Message.INSTANCE);
      // The new-chat screen, or already the chat it made (EV-23), both titled with the person.
      assertTrue(direct.getCurrentFragment() instanceof CreateConversationFragment || direct.getCurrentFragment() instanceof ConversationFragment);
      assertEquals("Ana Ruiz", ((TextView) direct.findViewById(R.id.title_text_view)).getText().toString());
      assertEquals("Sales lead, Northwind Robotics", ((TextView) direct.findViewById(R.id.subtitle_text_view)).getText().toString());
   }
}
