/*
 * Unpins a message when its confirmation dialog is clicked, whichever button index is passed. It
 * finds the message's chat session through the messenger and checks that the handler allows the
 * unpin. It then asks the session to remove the pin and reports the change to the handler with
 * code 2.
 */
package app.chat.ui2;

import android.content.DialogInterface;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.util2.AppUtils;

public final class UnpinMessageClickListener implements DialogInterface.OnClickListener {
    public final ChatDialogHandler presenter;
    public final MessageItem session;

    public UnpinMessageClickListener(ChatDialogHandler handler, MessageItem message) {
        this.presenter = handler;
        this.session = message;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatDialogHandler handler = this.presenter;
        MessageItem message = this.session;
        int mode = ChatDialogHandler.defaultMode;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(message.sessionId);
            // The && order means unTopPinMessage runs only after canUnpin passes. An empty return
            // is treated as success. With a missing messenger or session, or a non-empty result,
            // nothing is reported.
            if (zoomChatSession != null && handler.canUnpin(message) && AppUtils.isEmpty(zoomChatSession.unTopPinMessage(message.messageId))) {
                handler.onPinChanged(2);
            }
        }
    }
}
