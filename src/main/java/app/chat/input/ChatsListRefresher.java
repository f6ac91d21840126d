/*
 * Runnable that updates a ChatsListContext host's chats list when session-list changes are
 * delivered. If the view exists, it calls Z(false, true) on it and may subscribe temporary
 * presence. While the host is resumed, it also calls Y(true) and refreshSessionList. It always
 * ends by clearing host.pendingRefresh.
 */
package app.chat.input;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMChatsListView;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;

public final class ChatsListRefresher implements Runnable {
    public final ChatsListContext host;

    public ChatsListRefresher(ChatsListContext host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (host.chatsListView != null) {
            ZMLog.f("MMChatsListFragment", "onNotify_ChatSessionListUpdate");
            host.chatsListView.Z(false, true);
            MMChatsListView chatsListView = host.chatsListView;
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            // Only when some buddy group is large are the session IDs of every non-group session
            // collected and temporary presence subscribed for them; an empty list sends nothing.
            if (zoomMessenger != null && zoomMessenger.isAnyBuddyGroupLarge()) {
                int count = zoomMessenger.getChatSessionCount();
                ArrayList<String> uncommonBuddy = new ArrayList<String>();
                for (int i = 0; i < count; i++) {
                    ZoomChatSession sessionAt = zoomMessenger.getSessionAt(i);
                    if (sessionAt != null && !sessionAt.isGroup()){
                        uncommonBuddy.add(sessionAt.getSessionId());
                    }
                }
                if(uncommonBuddy.size() > 0) {
                    zoomMessenger.subBuddyTempPresence(uncommonBuddy);
                }
            }
            // The visible refresh runs only while the host is resumed.
            if (host.isResumed()) {
                host.chatsListView.Y(true);
                host.refreshSessionList();
            }
        }

        // Cleared on every run, even when chatsListView is null.
        host.pendingRefresh = null;
    }
}
