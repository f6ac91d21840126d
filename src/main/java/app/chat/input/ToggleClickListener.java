package app.chat.input;

import android.view.View;

/**
 * Forwards clicks to ChatInputFragment.pickFileWithPermission for the owning fragment.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final ChatInputFragment owner;

    public ToggleClickListener(ChatInputFragment chatInputFragment) {
        super();
        owner = chatInputFragment;
    }

    @Override
    public final void onClick(View view) {
        ChatInputFragment.pickFileWithPermission(owner);
    }
}
