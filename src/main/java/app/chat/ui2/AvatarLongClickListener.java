/*
 * Handles a long press on an avatar by fetching the host's avatar listener at press time and
 * passing it the host's message; the press is consumed only when that listener exists and returns
 * true.
 */
package app.chat.ui2;

import android.view.View;

public final class AvatarLongClickListener implements View.OnLongClickListener {

    public final AvatarHost avatarView;

    public AvatarLongClickListener(AvatarHost avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public boolean onLongClick(View v) {
        final MessageItemView.OnLongClickAvatarListener onLongClickAvatarListener =
                avatarView.getOnLongClickAvatarListener();
        return onLongClickAvatarListener != null &&
                onLongClickAvatarListener.onLongClickAvatar(avatarView.message);
    }
}
