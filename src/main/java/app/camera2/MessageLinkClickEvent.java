package app.camera2;

import app.chat.ui2.MessageItem;

/**
 * Posted on the EventBus when a link in a chat message is tapped: the chat screen showing the
 * message decides what the link opens.
 */
public class MessageLinkClickEvent {
   public final String link;
   public final MessageItem message;

   public MessageLinkClickEvent(String link, MessageItem message) {
      this.link = link;
      this.message = message;
   }
}
