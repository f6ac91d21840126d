/*
 * Passes a long press on an avatar to the avatar listener registered on the given ChatMessageView,
 * along with that view's message item, and returns the listener's result.
 */
package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView;

public final class AvatarLongClickListener implements View.OnLongClickListener {
    public final ChatMessageView itemView;

    public AvatarLongClickListener(ChatMessageView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final boolean onLongClick(View v) {
        MessageItemView.OnLongClickAvatarListener listener = itemView.getOnLongClickAvatarListener();
        if (listener != null) {
            return listener.onAvatarLongClick(itemView.messageItem);
        }
        // With no listener registered, the press is reported as not handled.
        return false;
    }
}
