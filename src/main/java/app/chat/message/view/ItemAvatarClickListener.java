/*
 * Forwards clicks to the owner ChatMessageView's avatar listener with the owner's messageItem read
 * at click time. If no listener is registered, the click is ignored.
 */
package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView;

public final class ItemAvatarClickListener implements View.OnClickListener {
    public final ChatMessageView owner;

    public ItemAvatarClickListener(ChatMessageView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        MessageItemView.OnClickAvatarListener listener = this.owner.getOnClickAvatarListener();
        if (listener != null) {
            listener.onClickAvatar(this.owner.messageItem);
        }

    }
}
