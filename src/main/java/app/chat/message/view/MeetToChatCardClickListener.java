package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView.OnClickMessageListener;

/** A tap on the meeting card goes to the row's message listener with the bound item. */
public final class MeetToChatCardClickListener implements View.OnClickListener {
   public final MeetToChatItemView view;

   public MeetToChatCardClickListener(MeetToChatItemView view) {
      this.view = view;
   }

   @Override
   public void onClick(View v) {
      OnClickMessageListener listener = view.getOnClickMessageListener();
      if (listener != null) {
         listener.onClickMessage(view.messageItem);
      }
   }
}
