package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView.MessageContextMenuListener;

/** A long press on the meeting card opens the row's context menu; not consumed without one. */
public final class MeetToChatCardLongClickListener implements View.OnLongClickListener {
   public final MeetToChatItemView view;

   public MeetToChatCardLongClickListener(MeetToChatItemView view) {
      this.view = view;
   }

   @Override
   public boolean onLongClick(View v) {
      MessageContextMenuListener listener = view.getOnShowContextMenuListener();
      return listener != null && listener.onShowContextMenu(v, view.messageItem);
   }
}
