package app.chat.ui2;

import android.app.Activity;

/**
 * A message row of a chat session's list as the thread and comment screens keep it: a
 * {@link MessageItem} with its list key and row id.
 */
public class ChatSession extends MessageItem {
   /** Sort key of the row (a marker row keeps the time it stands for; 0 = at the top). */
   public long key;
   /** Id of the row: the message id, or a marker's own id. */
   public String itemId;
   /** The screen that last showed the row (its file and link actions need one). */
   public Activity activity;

   /** Binds the row to the screen that acts on it. */
   public void prepare(Activity activity) {
      this.activity = activity;
      if (itemId == null) {
         itemId = messageId;
      }
   }
}
