package com.belrozo.videobox.view;

import com.belrozo.videobox.confapp.ConfChatMessage;

/**
 * One row of a meeting chat list: a message of the conference chat.
 */
public class ConfChatItem {
   public final String messageId;
   public final String senderName;
   public final String content;

   public ConfChatItem(ConfChatMessage message) {
      messageId = message.getMsgID();
      senderName = message.getSenderDisplayName();
      content = message.getContent();
   }

   @Override
   public String toString() {
      return senderName == null ? String.valueOf(content) : senderName + ": " + content;
   }
}
