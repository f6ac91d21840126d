package app.chat.input;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMChatsListView;

import java.util.Set;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import us.zoom.androidlib.util.ZMLog;

/**
 * Runnable that refreshes each session id queued on the chats list context in the list view, then
 * clears the queue. Ids that are empty or unknown to the messenger are logged and skipped. A null
 * messenger skips them all, but the set is still cleared. It then refreshes the context whenever
 * that context is resumed.
 */
public final class SessionUpdateTask implements Runnable {
    public final ChatsListContext fragment;

    public SessionUpdateTask(ChatsListContext fragment) {
        this.fragment = fragment;
    }

    @Override public final void run() {
        MMChatsListView listView = this.fragment.chatsListView;
        if(listView != null) {
            Set<String> sessions = this.fragment.sessionIds;
            if (!AndroidUtils.isEmptyCollection(sessions)) {
                ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
                if (messenger == null) {
                    ZMLog.a("MMChatsListView", "onReceiveMessage, messenger is null");
                } else {
                    for (String sessionId : sessions) {
                        if (AppUtils.isEmpty(sessionId)) {
                            ZMLog.a("MMChatsListView", "onReceiveMessage, sessionId is empty");
                        } else {
                            ZoomChatSession session = messenger.getSessionById(sessionId);
                            if (session == null) {
                                ZMLog.a("MMChatsListView", "onReceiveMessage, cannot find session by sessionId: %s", sessionId);
                            } else {
                                listView.refreshSession(sessionId);
                            }
                        }
                    }
                    // The final list call is made only while the view is shown.
                    if (listView.isShown()) {
                        listView.Y(false);
                    }
                }
            }
            // Cleared whenever the list view exists, even if the messenger was null, so those ids
            // are dropped rather than kept for a later run.
            fragment.sessionIds.clear();
        }
        // This refresh does not depend on the list view and runs even when it is null.
        if(fragment.isResumed()) {
            fragment.refresh();
        }
    }
}
