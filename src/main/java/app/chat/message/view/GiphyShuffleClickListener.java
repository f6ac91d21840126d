package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView;

/** Shuffle: the row's GIPHY button listener shows another GIF for the keyword (the tapped view tells the button). */
public final class GiphyShuffleClickListener implements View.OnClickListener {
   public final GiphyMessageView view;

   public GiphyShuffleClickListener(GiphyMessageView view) {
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
