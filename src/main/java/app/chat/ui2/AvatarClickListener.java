package app.chat.ui2;

import android.view.View;

/**
 * Forwards a click on the avatar to the host's avatar click listener, if one is set.
 */
public final class AvatarClickListener implements View.OnClickListener {
    /**
     * The host whose avatar click listener receives the click.
     */
    public final AvatarHost avatarHolder;

    /**
     * Constructor for type AvatarClickListener.
     *
     * @param avatarHolder The host whose avatar click listener receives the click.
     */
    public AvatarClickListener(final AvatarHost avatarHolder) {
        this.avatarHolder = avatarHolder;
    }

    @Override
    public final void onClick(final View view) {
        // The listener and message are read from the host at click time, so the click reports the
        // host's current message.
        final MessageItemView.OnClickAvatarListener listener = avatarHolder.getOnClickAvatarListener();
        if (listener != null) {
            listener.onClickAvatar(avatarHolder.message);
        }
    }
}
