/*
 * Holds three batchers and fans results out to the sessions. Each dispatch method walks every
 * session in the session manager's sessionsByActivity map and calls the matching handler method on
 * it. Where that method takes an instance or command type first, it passes 1.
 * clearCachedChatMessages empties the pending events held by the status batcher and resets its
 * size.
 */
package conf.contextgroup;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import conf.result.ChatMessage;
import us.zoom.androidlib.util.ZMLog;

/**
 * Owns the chat, user-event and status policies. Their batched results are fanned out to every
 * session held in ContextGroupSessionMgr.
 */
public final class UserMsgPolicy implements CmdStatusBatcher.Listener, UserEventBatcher.Listener, PendingEventBatcher.Listener {
    /**
     * Each batcher is created once with the policy, and the fields are final, so these references
     * never change.
     */
    public final CmdStatusBatcher chatPolicy = new CmdStatusBatcher();
    public final UserEventBatcher userEventPolicy = new UserEventBatcher();
    public final PendingEventBatcher statusPolicy = new PendingEventBatcher();

    public final void clearCachedChatMessages() {
        PendingEventBatcher policy = this.statusPolicy;
        ZMLog.f("ZmUserMsgPolicy", "clearCachedChatMessages: ");
        // This empties statusPolicy's pendingEvents; chatPolicy and userEventPolicy are not
        // touched.
        policy.pendingEvents.clear();
        // Reset together with the list so an empty cache never keeps an old size.
        policy.lastSize = 0L;
    }

    public final void dispatchUsersStatusChanged(boolean isLargeGroup, int cmd, List<Long> users) {
        Collection<ContextGroupSession> sessions = ContextGroupSessionMgr.instance.sessionsByActivity.values();
        if (!sessions.isEmpty()) {
            for (ContextGroupSession session : sessions) {
                // The constant 1 fills cmdType and cmd becomes userCmd; every session gets the
                // same users list object.
                session.onUsersStatusChanged(1, isLargeGroup, cmd, users);
            }
        }

    }

    /** One user's status changed (the engine's single-user event), to every session. */
    public final void dispatchUserStatusChanged(int cmd, long userId, int status) {
        for (ContextGroupSession session : ContextGroupSessionMgr.instance.sessionsByActivity.values()) {
            // The constant 1 fills confInstType and cmd becomes eventType.
            session.onUserStatusChanged(1, cmd, userId, status);
        }
    }

    public final void dispatchChatMessagesReceived(boolean isLargeGroup, LinkedList<ChatMessage> messages) {
        Collection<ContextGroupSession> sessions = ContextGroupSessionMgr.instance.sessionsByActivity.values();
        if (!sessions.isEmpty()) {
            for (ContextGroupSession session : sessions) {
                // Each session receives the same messages list object in turn.
                session.onChatMessagesReceived(isLargeGroup, messages);
            }
        }

    }

    public final void dispatchUserEvents(boolean isLargeGroup, int event, List<ConfUserEventInfo> cachedEventMsg) {
        Collection<ContextGroupSession> sessions = ContextGroupSessionMgr.instance.sessionsByActivity.values();
        if (!sessions.isEmpty()) {
            for (ContextGroupSession session : sessions) {
                // event is passed as the handler's cmd argument, and every session gets the same
                // cachedEventMsg list.
                session.onUserEvents(isLargeGroup, event, cachedEventMsg);
            }
        }
    }
}
