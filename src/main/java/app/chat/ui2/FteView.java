package app.chat.ui2;

import android.content.Context;
import android.widget.TextView;

/**
 * A plain text row of a chat list (a reply, or a notice row that has no message view of its own);
 * it keeps the message it shows.
 */
public class FteView extends TextView {
   public ChatSession item;
   public MessageItem message;

   public FteView(Context context) {
      super(context);
   }
}
