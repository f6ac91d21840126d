/*
 * Sends a message in Ann's chat and opens the comments screen anchored on it. It then calls the
 * pin and unpin listeners directly against that screen, reading the chat's pinned message and the
 * handler's lastPinError after each call. Zero means the request went through; the test's own
 * comments tie 2 to an unpin with nothing pinned and 1 to a pin while offline. Each step starts
 * from the state the step before left, so their order matters.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pin and unpin from a thread's comments screen: the confirmation pins; a request the engine refuses shows its error. */
@RunWith(RobolectricTestRunner.class)
public class ChatDialogHandlerTest {
   @Test
   public void pinThenUnpinAndTheirFailures() {
      ZoomMessenger messenger = ChatUiFixture.signIn("Ann");
      ZoomMessage sent = messenger.getSessionById("ann@chat").sendTextMessage("hello");
      CommentMessageParams.AnchorMessageInfo anchor = new CommentMessageParams.AnchorMessageInfo();
      anchor.setSessionId("ann@chat");
      // The anchor names the sent message, so the screen opens on that message's thread.
      anchor.setMessageId(sent.getMessageID());
      Bundle args = new Bundle();
      args.putSerializable(ChatDialogHandler.ARG_ANCHOR, anchor);
      SimpleActivity activity = ChatUiFixture.open(ChatDialogHandler.class, args);
      ChatDialogHandler handler = (ChatDialogHandler) activity.getSupportFragmentManager().getFragments().get(0);
      MessageItem item = new MessageItem();
      // The item takes its session id from the opened handler, so the listeners act on the chat
      // the screen was opened for.
      item.sessionId = handler.sessionId;
      item.messageId = sent.getMessageID();
      ZoomChatSession session = messenger.getSessionById("ann@chat");

      // onClick gets a null dialog and button 0; the listener acts on the handler and item it was
      // built with.
      new TopPinConfirmListener(handler, item).onClick(null, 0);
      assertNotNull(session.getTopPinMessage());
      assertEquals(0, handler.lastPinError);

      new UnpinMessageClickListener(handler, item).onClick(null, 0);
      assertNull(session.getTopPinMessage());
      assertEquals(0, handler.lastPinError);
      // nothing pinned any more: the unpin request is not sent
      new UnpinMessageClickListener(handler, item).onClick(null, 0);
      assertEquals(2, handler.lastPinError);
      // offline, the pin request is not sent either
      messenger.setConnectionGood(false);
      new TopPinConfirmListener(handler, item).onClick(null, 0);
      assertEquals(1, handler.lastPinError);
   }
}
