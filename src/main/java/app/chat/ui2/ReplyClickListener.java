/*
 * Forwards a tap on a reply row to the thread adapter's listener as a message click, and does
 * nothing when the row holds no message.
 */
package app.chat.ui2;

import android.view.View;

public final class ReplyClickListener implements View.OnClickListener {
    public final ThreadMessageAdapter host;
    public final FteView replyItem;

    public ReplyClickListener(ThreadMessageAdapter host, FteView replyItem) {
        this.host = host;
        this.replyItem = replyItem;
    }

    @Override
    public final void onClick(View view) {
        // The message is read at click time, so whatever message the row holds then is used.
        MessageItem message = this.replyItem.message;
        if (message != null) {
            this.host.listener.onMessageClick(message);
        }
    }
}
