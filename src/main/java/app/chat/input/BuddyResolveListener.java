/*
 * Runs on the UI as a task bound to a waiting-room chat fragment. In webinars, it replaces the
 * fragment's chat target with a Q&A buddy looked up by jid, but only when the current node ID no
 * longer resolves to a buddy. Node IDs 0 and 1 are excluded from this check.
 */
package app.chat.input;

import app.chat.ui.ChatTarget;
import app.model.ShareCallback;
import app.model.task.UiTask;

import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.util.BuddyLookup;

public final class BuddyResolveListener extends UiTask {
    public BuddyResolveListener(WaitingRoomChatFragment fragment) {}

    @Override
    public final void run(ShareCallback callback) {
        WaitingRoomChatFragment fragment = (WaitingRoomChatFragment) callback;
        
        if (fragment.isWebinar) {
            long nodeID = fragment.chatItem.nodeID;
            
            if (nodeID != 0 && nodeID != 1) {
                // The jid lookup is only a fallback. After chatItem is replaced, initChatItem is
                // called so the fragment rebuilds its state from the new target.
                if (BuddyLookup.findBuddy(nodeID) == null) {
                    ZoomQABuddy qaBuddy = BuddyLookup.findByJid(fragment.chatItem.jid);
                    if (qaBuddy != null) {
                        fragment.chatItem = new ChatTarget(qaBuddy);
                        fragment.initChatItem();
                    }
                }
            }
        }
    }
}
