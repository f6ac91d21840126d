package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView;

/** A tap on the failure icon goes to the row's status listener with the bound item. */
public final class GiphyStatusClickListener implements View.OnClickListener {
   public final GiphyMessageView view;

   public GiphyStatusClickListener(GiphyMessageView view) {
      this.view = view;
   }

   @Override
   public void onClick(View v) {
      MessageItemView.OnClickStatusImageListener listener = view.getOnClickStatusImageListener();
      if (listener != null) {
         listener.onClickStatusImage(view.messageItem);
      }
   }
}
