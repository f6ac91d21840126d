package app.chat.message.view;

import android.content.Context;

import app.chat.ui2.MessageItem;

/**
 * A sent text row that also shows the failure icon while its message's send-failed flag is set; a
 * tap on the icon (ResendClickListener) clears the flag and binds the row again.
 */
public class MessageViewHolder extends SendMessageView {
   public MessageItem item;

   public MessageViewHolder(Context context) {
      super(context);
      if (statusImageView != null) {
         statusImageView.setOnClickListener(new ResendClickListener(this));
      }
   }

   @Override
   public void setMessageItem(MessageItem messageItem) {
      item = messageItem;
      super.setMessageItem(messageItem);
      if (messageItem != null && messageItem.isSendFailed) {
         setFailed(true);
      }
   }
}
