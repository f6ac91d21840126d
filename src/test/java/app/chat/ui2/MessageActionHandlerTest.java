package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** CU-37: the menu of a message that failed to go out: resend (only while connected) or delete. */
@RunWith(RobolectricTestRunner.class)
public class MessageActionHandlerTest {
   @Test
   public void resendWaitsForTheConnectionDeleteRemoves() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      ZoomChatSession session = messenger.getSessionById("ann@chat");
      messenger.setConnectionGood(false);
      ZoomMessage first = session.sendTextMessage("first");
      ZoomMessage second = session.sendTextMessage("second");
      assertEquals(Arrays.asList(first.getMessageID(), second.getMessageID()), messenger.getSendFailedMessages("ann@chat"));
      Bundle args = new Bundle();
      args.putString(MessageActionHandler.ARG_SESSION_ID, "ann@chat");
      SimpleActivity activity = ChatUiFixture.open(MessageActionHandler.class, args);
      MessageActionHandler handler = (MessageActionHandler) activity.getSupportFragmentManager().getFragments().get(0);
      ArrayList<MessageActionHandler.SessionActionItem> menu = new ArrayList<>(Arrays.asList(
            new MessageActionHandler.SessionActionItem(0, "Resend"), new MessageActionHandler.SessionActionItem(1, "Delete")));

      // offline: resend does nothing
      new SessionActionClickListener(handler, menu, row(first)).onClick(null, 0);
      assertEquals(2, session.getMessageCount());
      messenger.setConnectionGood(true);
      new SessionActionClickListener(handler, menu, row(first)).onClick(null, 0);
      new SessionActionClickListener(handler, menu, row(second)).onClick(null, 1);

      assertEquals(1, session.getMessageCount());
      assertEquals("first", session.getMessageAt(0).getBody());
      assertTrue(messenger.getSendFailedMessages("ann@chat").isEmpty());
      assertEquals(1, handler.messageIds.size());
   }

   private static ChatSession row(ZoomMessage message) {
      ChatSession row = new ChatSession();
      row.messageId = message.getMessageID();
      row.itemId = message.getMessageID();
      return row;
   }
}
