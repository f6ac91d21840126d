package com.belrozo.videobox.view;

import com.belrozo.videobox.confapp.ConfChatMessage;

/**
 * One row of the meeting chat list ConfChatListView: a ConfChatItem under the names its callers
 * read, id = the message id, text = the text.
 */
public class ConfChatListItem extends ConfChatItem {
   public final String id;
   public final String text;
   public final long senderId;

   public ConfChatListItem(ConfChatMessage message) {
      super(message);
      id = messageId;
      text = content;
      senderId = message.getSenderID();
   }
}
