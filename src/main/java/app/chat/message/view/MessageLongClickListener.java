/*
 * Forwards a long press on a ChatMessageView to its context-menu listener, passing the pressed
 * view and the current messageItem.
 */
package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView;

@SuppressWarnings("FieldCanBeLocal")
public final class MessageLongClickListener implements View.OnLongClickListener {
    public final ChatMessageView owner;

    public MessageLongClickListener(ChatMessageView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        final MessageItemView.MessageContextMenuListener messageContextMenuListener = this.owner.getOnShowContextMenuListener();
        // Returns the listener's result, or false when no listener is set. The press is consumed
        // only when a handler reports that it handled it.
        return messageContextMenuListener != null && messageContextMenuListener.onShowContextMenu(v, this.owner.messageItem);
    }
}
