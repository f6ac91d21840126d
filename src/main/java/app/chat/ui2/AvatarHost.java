package app.chat.ui2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A message row with the sender's avatar beside the text: a tap on the avatar opens the sender,
 * a long press offers the sender's menu (through the listeners of {@link MessageItemView}).
 */
public class AvatarHost extends MessageItemView {
   public MessageItem message;
   public final ImageView avatarView;
   public final TextView textView;

   public AvatarHost(Context context) {
      super(context);
      setOrientation(HORIZONTAL);
      avatarView = new ImageView(context);
      textView = new TextView(context);
      addView(avatarView);
      addView(textView);
      avatarView.setOnClickListener(new AvatarClickListener(this));
      avatarView.setOnLongClickListener(new AvatarLongClickListener(this));
   }

   @Override
   public MessageItem getMessageItem() {
      return message;
   }

   @Override
   public void setMessageItem(MessageItem item) {
      message = item;
      textView.setText(item == null ? null : item.text != null ? item.text : item.body);
      avatarView.setContentDescription(item == null ? null : item.screenName);
   }
}
