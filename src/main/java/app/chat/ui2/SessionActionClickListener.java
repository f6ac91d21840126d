/*
 * Runs the session action picked at index i from a dialog list. It needs a non-null action item
 * and ChatSession, a messenger, and a live ZoomChatSession for owner.sessionId; if any is missing,
 * it does nothing. Action 0 requires a good connection and then calls onActionSelected; otherwise
 * it shows a network-unavailable toast when a context exists. Action 1 runs whatever the
 * connection state and passes the chat session's itemId with the session id read back from the
 * looked-up session. Other action codes are ignored.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.DialogInterface;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.ui.quicksearch.AppToast;

import java.util.ArrayList;

public final class SessionActionClickListener implements DialogInterface.OnClickListener {
    public final MessageActionHandler owner;
    public final ArrayList actions;
    public final ChatSession session;

    public SessionActionClickListener(MessageActionHandler owner, ArrayList list, ChatSession session) {
        this.owner = owner;
        this.actions = list;
        this.session = session;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MessageActionHandler owner = this.owner;
        MessageActionHandler.SessionActionItem actionItem = (MessageActionHandler.SessionActionItem) this.actions.get(i);
        ChatSession chatSession = this.session;
        ZoomMessenger zoomMessenger;
        ZoomChatSession sessionById;
        if (actionItem != null && chatSession != null) {
            zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                sessionById = zoomMessenger.getSessionById(owner.sessionId);
                if (sessionById != null) {
                    // The connection is read once, but only action 0 depends on it.
                    boolean isConnectionGood = zoomMessenger.isConnectionGood();
                    switch (actionItem.getAction()) {
                        case 0:
                            if (isConnectionGood) {
                                owner.onActionSelected(chatSession);
                                return;
                            }
                            Context context = owner.getContext();
                            if (context != null) {
                                AppToast.show(context, context.getString(R.string.zm_mm_msg_network_unavailable), 0);
                                return;
                            }
                            return;
                        case 1:
                            owner.onSessionActionSelected(chatSession.itemId, sessionById.getSessionId());
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }
}
