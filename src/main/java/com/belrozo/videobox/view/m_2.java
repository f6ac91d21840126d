package com.belrozo.videobox.view;

import com.belrozo.videobox.confapp.ConfChatMessage;

/**
 * One row of the meeting chat list ConfChatListView: a ConfChatItem under the names its callers
 * read, a = the message id, h = the text.
 */
public class m_2 extends ConfChatItem {
   public final String a;
   public final String h;
   public final long senderId;

   public m_2(ConfChatMessage message) {
      super(message);
      a = messageId;
      h = content;
      senderId = message.getSenderID();
   }
}
