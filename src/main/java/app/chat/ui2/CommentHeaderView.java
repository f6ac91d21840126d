package app.chat.ui2;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row under a thread of a chat session's message list that tells its replies: how many, and
 * how many of them are marked unread, mention everyone or mention me.
 */
public class CommentHeaderView extends LinearLayout {
   /** The thread the row stands under. */
   public ChatSession item;
   public final TextView replyCountView;
   /** Shown while the thread has a last reply time. */
   public final TextView lastReplyIndicatorView;
   public final TextView hiddenIndicatorView;
   public final TextView markUnreadView;
   public final TextView atAllView;
   public final TextView atMeView;

   public CommentHeaderView(Context context) {
      super(context);
      setOrientation(HORIZONTAL);
      replyCountView = add(context);
      lastReplyIndicatorView = add(context);
      hiddenIndicatorView = add(context);
      markUnreadView = add(context);
      atAllView = add(context);
      atMeView = add(context);
   }

   private TextView add(Context context) {
      TextView view = new TextView(context);
      addView(view);
      return view;
   }
}
