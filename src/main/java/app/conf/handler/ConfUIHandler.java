/*
 * Callbacks through which a conference UI component receives UI commands, batches of user events,
 * user status changes and chat messages. Each returns a boolean, and the single-user status method
 * has a default that returns false.
 */
package app.conf.handler;

import com.belrozo.videobox.conference.model.message.ConfUICommand;

import conf.contextgroup.ConfUserEventInfo;
import conf.result.ChatMessage;

import java.util.LinkedList;
import java.util.List;

public interface ConfUIHandler {
    <T> boolean handleUICommand(ConfUICommand<T> cmd);
    boolean onUserEvents(boolean flag, int eventType, List<ConfUserEventInfo> events);
    boolean onUsersStatusChanged(int confInstType, boolean flag, int eventType, List<Long> userIds);
    boolean onChatMessagesReceived(boolean deleteMsg, LinkedList<ChatMessage> list);

    /** One user's status changed (USER_STATUS_CHANGED): the handlers that follow it say so. */
    default boolean onUserStatusChanged(int confInstType, int eventType, long userId, int status) {
        // With this default, implementors need to override it only when they want single-user
        // status changes.
        return false;
    }
}
