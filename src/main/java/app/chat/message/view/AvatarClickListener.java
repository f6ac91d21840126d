/*
 * Forwards a click on a ChatMessageView's avatar to that view's avatar listener, passing the
 * view's current messageItem. Nothing happens when no listener is set.
 */
package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView;

@SuppressWarnings("FieldCanBeLocal")
public final class AvatarClickListener implements View.OnClickListener {
    public final ChatMessageView owner;

    public AvatarClickListener(ChatMessageView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time rather than at construction, so a listener set or
        // replaced later still gets the click.
        final MessageItemView.OnClickAvatarListener onClickAvatarListener = this.owner.getOnClickAvatarListener();
        if(onClickAvatarListener != null) {
            onClickAvatarListener.onClickAvatar(this.owner.messageItem);
        }
    }
}
