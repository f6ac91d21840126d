/*
 * Sends a stored chat message to a target through ConfMgr when a dialog button is pressed,
 * whichever button it is. Only when sendChatMessageTo returns true is the fragment's input box
 * cleared.
 */
package app.chat.input;

import android.content.DialogInterface;
import android.widget.EditText;

import com.belrozo.videobox.confapp.ConfMgr;

public final class ChatSendConfirmListener implements DialogInterface.OnClickListener {
    public final SessionFragments chatFragment;
    public final long targetId;
    public final String messageText;
    public final int messageType;

    public ChatSendConfirmListener(SessionFragments chatFragment, long longParam, String text, int intParam) {
        this.chatFragment = chatFragment;
        this.targetId = longParam;
        this.messageText = text;
        this.messageType = intParam;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        if (ConfMgr.getInstance().sendChatMessageTo(this.targetId, this.messageText, this.messageType)) {
            EditText chatFragment = this.chatFragment.inputEdit;
            // inputEdit may be null; the message has still gone out, only the clearing is skipped.
            if (chatFragment != null) {
                chatFragment.setText("");
            }
        }
    }
}
