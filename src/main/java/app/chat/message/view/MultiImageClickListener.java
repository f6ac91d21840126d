package app.chat.message.view;

import android.view.View;

/** A tap on a picture tile: its file goes to the message row's listener, unless it is still downloading. */
public final class MultiImageClickListener implements View.OnClickListener {
   public final MultiImageItemView owner;

   public MultiImageClickListener(MultiImageItemView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      if (owner.listener == null || owner.bean == null || owner.bean.image == null
            || owner.downloadProgressBar.getVisibility() == View.VISIBLE) {
         return;
      }
      owner.listener.onItemClick(owner.bean.image.file);
   }
}
