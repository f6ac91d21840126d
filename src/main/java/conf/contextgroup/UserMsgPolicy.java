package conf.contextgroup;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import conf.result.ChatMessage;
import us.zoom.androidlib.util.ZMLog;

/**
 * Owns the chat, user-event and status policies. Their batched results are fanned out to every
 * session held in ConfServiceHolder.
 */
public final class UserMsgPolicy implements ChatPolicy.CmdBatchListener, UserEventPolicy.UserEventListener, StatusPolicy.PendingEventListener {
    public final ChatPolicy chatPolicy = new ChatPolicy();
    public final UserEventPolicy userEventPolicy = new UserEventPolicy();
    public final StatusPolicy statusPolicy = new StatusPolicy();

    public final void clearCachedChatMessages() {
        StatusPolicy policy = this.statusPolicy;
        ZMLog.f("ZmUserMsgPolicy", "clearCachedChatMessages: ");
        policy.cachedChatMessages.clear();
        // Reset together with the list so an empty cache never keeps an old timestamp.
        policy.lastCacheTime = 0L;
    }

    public final void dispatchUsersStatusChanged(boolean isLargeGroup, int cmd, List<Long> users) {
        Collection<ClickHost> sessions = ConfServiceHolder.instance.sessionsByActivity.values();
        if (!sessions.isEmpty()) {
            for (ClickHost session : sessions) {
                // On this path the first argument is always 1.
                session.onUsersStatusChanged(1, isLargeGroup, cmd, users);
            }
        }

    }

    public final void dispatchChatMessagesReceived(boolean isLargeGroup, LinkedList<ChatMessage> messages) {
        Collection<ClickHost> sessions = ConfServiceHolder.instance.sessionsByActivity.values();
        if (!sessions.isEmpty()) {
            for (ClickHost session : sessions) {
                // Every session gets the same list instance, so a change one session makes to it
                // is seen by the sessions after it.
                session.onChatMessagesReceived(isLargeGroup, messages);
            }
        }

    }

    public final void dispatchUserEvents(boolean isLargeGroup, int event, List<UserEvent> cachedEventMsg) {
        Collection<ClickHost> sessions = ConfServiceHolder.instance.sessionsByActivity.values();
        if (!sessions.isEmpty()) {
            for (ClickHost session : sessions) {
                session.onUserEvents(isLargeGroup, event, cachedEventMsg);
            }
        }
    }
}
