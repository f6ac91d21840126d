package app.camera2;

import app.chat.ui2.MessageItem;

/** Posted on the default EventBus when the user closes a message card (a meeting-notes row's close button). */
public final class MessageCloseEvent {
   public final MessageItem messageItem;

   public MessageCloseEvent(MessageItem messageItem) {
      this.messageItem = messageItem;
   }
}
