/*
 * Forwards avatar clicks to the owning ChatMessageView's avatar listener, passing the owner's
 * current messageItem. If no listener is set, the click does nothing.
 */
package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView;

public final class HeaderAvatarClickListener implements View.OnClickListener {
    public final ChatMessageView owner;

    public HeaderAvatarClickListener(ChatMessageView owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View v) {
        MessageItemView.OnClickAvatarListener onClickAvatarListener = owner.getOnClickAvatarListener();
        if (onClickAvatarListener != null) {
            onClickAvatarListener.onClickAvatar(owner.messageItem);
        }
    }
}
