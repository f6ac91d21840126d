package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView.OnClickAvatarListener;

/** A tap on the avatar goes to the row's avatar listener with the bound item. */
public final class MeetToChatAvatarClickListener implements View.OnClickListener {
   public final MeetToChatItemView view;

   public MeetToChatAvatarClickListener(MeetToChatItemView view) {
      this.view = view;
   }

   @Override
   public void onClick(View v) {
      OnClickAvatarListener listener = view.getOnClickAvatarListener();
      if (listener != null) {
         listener.onClickAvatar(view.messageItem);
      }
   }
}
