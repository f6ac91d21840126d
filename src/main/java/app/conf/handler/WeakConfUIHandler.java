/*
 * Base UI handler that holds its target of type V only through a weak reference. Keeping this
 * handler in dispatch sets therefore does not by itself keep the target reachable. Every callback
 * returns false unless a subclass overrides it.
 */
package app.conf.handler;

import com.belrozo.videobox.conference.model.message.ConfUICommand;

import conf.contextgroup.ConfUserEventInfo;
import conf.result.ChatMessage;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class WeakConfUIHandler<V> implements ConfUIHandler {

    /**
     * get() returns null once the target has been collected, so readers must check for null.
     */
    public WeakReference<V> mRef;

    public WeakConfUIHandler(V v) {
        mRef = new WeakReference<>(v);
    }

    public void setTarget(V v) {
        if (mRef != null) {
            // Clearing the old reference first means anyone still holding that WeakReference sees
            // null instead of the previous target.
            mRef.clear();
        }
        mRef = new WeakReference<>(v);
    }

    @Override
    public <T> boolean handleUICommand(ConfUICommand<T> cmd) {
        return false;
    }

    /** The single-user variant; it returns false unless overridden. */
    @Override
    public boolean onUserStatusChanged(int confInstType, int eventType, long userId, int status) {
        return false;
    }

    @Override
    public boolean onUserEvents(boolean flag, int eventType, List<ConfUserEventInfo> events) {
        return false;
    }

    @Override
    public boolean onUsersStatusChanged(int confInstType, boolean flag, int eventType, List<Long> userIds) {
        return false;
    }

    @Override
    public boolean onChatMessagesReceived(boolean deleteMsg, LinkedList<ChatMessage> list) {
        return false;
    }
}
