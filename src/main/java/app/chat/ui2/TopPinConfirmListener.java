/*
 * Runs when a dialog asking to pin a message to the top of its chat session is confirmed. It finds
 * the message's session, sends the pin request, and reports pin error 1 through the handler when
 * no request id comes back.
 */
package app.chat.ui2;

import android.content.DialogInterface;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.util2.AppUtils;

public final class TopPinConfirmListener implements DialogInterface.OnClickListener {

    public final ChatDialogHandler sessionFragment;
    public final MessageItem messageItem;

    public TopPinConfirmListener(ChatDialogHandler g, MessageItem i) {
        this.sessionFragment = g;
        this.messageItem = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ChatDialogHandler sessionFragment = this.sessionFragment;
        MessageItem messageItem = this.messageItem;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
            // an empty request id means the pin request was not sent
            if (session != null && !sessionFragment.isPinBlocked(messageItem)
                    && AppUtils.isEmpty(session.topPinMessage(messageItem.messageId))) {
                sessionFragment.showPinError(1);
            }
        }
    }
}
