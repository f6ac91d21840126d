/*
 * Forwards a click on a ChatMessageView's status image to its status-image listener, passing the
 * view's current messageItem. The listener is fetched on each click, and a null listener means no
 * action.
 */
package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView;

@SuppressWarnings("FieldCanBeLocal")
public final class StatusImageClickListener implements View.OnClickListener {
    public final ChatMessageView owner;

    public StatusImageClickListener(ChatMessageView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final MessageItemView.OnClickStatusImageListener clickStatusImageListener = this.owner.getOnClickStatusImageListener();
        if (clickStatusImageListener != null) {
            clickStatusImageListener.onClickStatusImage(this.owner.messageItem);
        }
    }
}
