/*
 * Forwards a click on a ChatMessageView to its message-click listener, passing the view's current
 * messageItem. The listener is fetched on each click, and a null listener means the click is
 * ignored.
 */
package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView;

@SuppressWarnings("FieldCanBeLocal")
public final class MessageClickListener implements View.OnClickListener {
    public final ChatMessageView owner;

    public MessageClickListener(ChatMessageView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final MessageItemView.OnClickMessageListener messageClickListener = this.owner.getOnClickMessageListener();
        if (messageClickListener != null) {
            messageClickListener.onClickMessage(this.owner.messageItem);
        }
    }
}
