package app.chat.input;

import android.view.View;

/**
 * Forwards each click to ChatInputFragment.pickFileWithPermission for the host it was built with.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final ChatInputFragment host;

    public CancelClickListener(ChatInputFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ChatInputFragment.pickFileWithPermission(host);
    }
}
