package app.chat.ui2;

import android.view.View;

/** A tap on a thread's replies row: the list's screen opens the thread's comments. */
public final class CommentClickListener implements View.OnClickListener {
   public final ResultAdapter adapter;
   public final CommentHeaderView headerView;

   public CommentClickListener(ResultAdapter adapter, CommentHeaderView headerView) {
      this.adapter = adapter;
      this.headerView = headerView;
   }

   @Override
   public void onClick(View view) {
      if (adapter.listener != null && headerView.item != null) {
         adapter.listener.onClickMessage(headerView.item);
      }
   }
}
