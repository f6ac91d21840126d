package app.chat.message.view;

import android.content.Context;
import android.view.View;

import app.chat.ui2.MessageItem;
import app.chat.ui2.MessageItemView;

import com.brivivel.zoom.R;

/**
 * A chat message row bound to one MessageItem. A tap on the row, its avatar or its status icon,
 * and a long press on the row or its avatar, go to the listeners that the list set, with the item bound at that
 * moment.
 */
public class ChatMessageView extends MessageItemView {
   public MessageItem messageItem;

   public ChatMessageView(Context context) {
      super(context);
      setOnClickListener(new MessageClickListener(this));
      setOnLongClickListener(new MessageLongClickListener(this));
   }

   @Override
   public MessageItem getMessageItem() {
      return messageItem;
   }

   /** Binds the item; the avatar and the status icon of the row's layout (when it has them) pass their taps on. */
   @Override
   public void setMessageItem(MessageItem item) {
      messageItem = item;
      View avatar = findViewById(R.id.avatarView);
      if (avatar != null) {
         avatar.setOnClickListener(new AvatarClickListener(this));
         avatar.setOnLongClickListener(new AvatarLongClickListener(this));
      }
      View status = findViewById(R.id.imgStatus);
      if (status != null) {
         status.setOnClickListener(new StatusImageClickListener(this));
      }
   }
}
