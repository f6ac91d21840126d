/*
 * A click handler that keeps the chat input fragment it was built with and, on each click, passes
 * it to the static ChatInputFragment.pickFileWithPermission.
 */
package app.chat.input;

import android.view.View;

/**
 * Forwards clicks to ChatInputFragment.pickFileWithPermission for the owning fragment.
 */
public final class PickFileClickListener implements View.OnClickListener {
    public final ChatInputFragment owner;

    public PickFileClickListener(ChatInputFragment chatInputFragment) {
        super();
        owner = chatInputFragment;
    }

    @Override
    public final void onClick(View view) {
        ChatInputFragment.pickFileWithPermission(owner);
    }
}
