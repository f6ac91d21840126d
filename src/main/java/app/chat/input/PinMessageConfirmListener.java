/*
 * Pins a message to the top of its chat session once the user confirms. Nothing happens when the
 * messenger or the session is missing, or when the fragment already counts the message as pinned.
 */
package app.chat.input;

import android.content.DialogInterface;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.chat.ui2.MessageItem;
import app.util2.AppUtils;

public final class PinMessageConfirmListener implements DialogInterface.OnClickListener {
    public final MessageItem messageItem;
    public final MMThreadsFragment fragment;

    public PinMessageConfirmListener(MMThreadsFragment fragment, MessageItem messageItem) {
        this.fragment = fragment;
        this.messageItem = messageItem;
    }

    public final void onClick(DialogInterface dialog, int which) {
        MMThreadsFragment fragment = this.fragment;
        MessageItem messageItem = this.messageItem;
        int i = MMThreadsFragment.DEFAULT_INDEX;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // With no messenger the click does nothing; no error is shown.
        if (zoomMessenger != null) {
            ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
            // The already-pinned check comes before the request, so confirming twice does not send
            // a second pin.
            if (session != null && !fragment.isPinnedMessage(messageItem)) {
                // When AppUtils.isEmpty reports the value returned by topPinMessage as empty, the
                // fragment shows pin error 1; any other result leaves the UI unchanged here.
                if (AppUtils.isEmpty(session.topPinMessage(messageItem.messageId))) {
                    fragment.showPinError(1);
                }
            }
        }
    }
}
