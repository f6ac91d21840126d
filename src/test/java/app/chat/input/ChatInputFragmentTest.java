package app.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CI-51: the chat input bar sends into the session and starts calls from its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputFragmentTest {
   private ZoomMessenger messenger;

   @Before
   public void setUp() {
      ZoomMessenger.reset();
      messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      messenger.addContact("ann@chat", "Ann", "ann@example.com");
   }

   private ChatInputFragment open(String sessionId) {
      FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      ChatInputFragment f = new ChatInputFragment();
      f.setArguments(ChatInputFragment.buildArgs(sessionId, null));
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
      return f;
   }

   @Test
   public void typedTextIsSentIntoTheSessionAndTheFieldIsCleared() {
      ChatInputFragment f = open("ann@chat");
      View send = f.getView().findViewById(R.id.btnSend);
      assertFalse(send.isEnabled());
      f.inputEdit.setText("  hello Ann ");
      assertTrue(send.isEnabled());
      send.performClick();

      ZoomChatSession session = messenger.findSessionById("ann@chat");
      assertEquals(1, session.getMessageCount());
      assertEquals("hello Ann", session.getLastMessage().getBody());
      assertEquals("me@chat", session.getLastMessage().getSenderID());
      assertEquals("", f.inputEdit.getText().toString());
   }

   @Test
   public void nothingIsSentWhileDisconnected() {
      ChatInputFragment f = open("ann@chat");
      messenger.setConnectionGood(false);
      f.inputEdit.setText("later");
      f.getView().findViewById(R.id.btnSend).performClick();
      assertEquals(0, messenger.findSessionById("ann@chat").getMessageCount());
      assertEquals("later", f.inputEdit.getText().toString());
   }

   @Test
   public void callButtonsAskForAudioAndVideoCalls() {
      ChatInputFragment f = open("ann@chat");
      f.getView().findViewById(R.id.btnVideoCall).performClick();
      assertEquals(1, f.lastCallType);
      f.getView().findViewById(R.id.btnAudioCall).performClick();
      assertEquals(0, f.lastCallType);
   }
}
