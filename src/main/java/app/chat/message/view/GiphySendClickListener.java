package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView;

/** Send: the row's GIPHY button listener sends the previewed GIF (the tapped view tells the button). */
public final class GiphySendClickListener implements View.OnClickListener {
   public final GiphyMessageView view;

   public GiphySendClickListener(GiphyMessageView view) {
      this.view = view;
   }

   @Override
   public void onClick(View v) {
      MessageItemView.OnClickGiphyBtnListener listener = view.getmOnClickGiphyBtnListener();
      if (listener != null) {
         listener.onClickGiphyBtn(v, view.messageItem);
      }
   }
}
