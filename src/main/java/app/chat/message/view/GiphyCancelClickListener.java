package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView;

/** Cancel: the row's GIPHY button listener drops the preview (the tapped view tells the button). */
public final class GiphyCancelClickListener implements View.OnClickListener {
   public final GiphyMessageView view;

   public GiphyCancelClickListener(GiphyMessageView view) {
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
