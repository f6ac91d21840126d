package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView.OnLongClickAvatarListener;

/** A long press on the avatar goes to the row's avatar long-press listener; not consumed without one. */
public final class MeetToChatAvatarLongClickListener implements View.OnLongClickListener {
   public final MeetToChatItemView view;

   public MeetToChatAvatarLongClickListener(MeetToChatItemView view) {
      this.view = view;
   }

   @Override
   public boolean onLongClick(View v) {
      OnLongClickAvatarListener listener = view.getOnLongClickAvatarListener();
      return listener != null && listener.onAvatarLongClick(view.messageItem);
   }
}
