package app.chat.message.view;

import android.view.View;

/** A long press on a picture tile asks the message row's listener for the file's menu. */
public final class MultiImageLongClickListener implements View.OnLongClickListener {
   public final MultiImageItemView owner;

   public MultiImageLongClickListener(MultiImageItemView owner) {
      this.owner = owner;
   }

   @Override
   public boolean onLongClick(View v) {
      if (owner.listener == null || owner.bean == null || owner.bean.image == null) {
         return false;
      }
      owner.listener.onItemLongClick(owner.bean.image.file);
      return true;
   }
}
