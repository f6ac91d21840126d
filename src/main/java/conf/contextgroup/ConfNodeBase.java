/*
 * Forwards internal messages and UI events down two parallel dispatch trees, one for each kind. A
 * node built with parent nodes wraps itself in a new child dispatch node in each tree. Each
 * handler method then looks up the handlers registered for the event's type in that node and calls
 * each one except itself. It returns true if at least one of them returned true. A node made with
 * the no-argument constructor has no dispatch nodes, so every such method returns false. The
 * activity hooks log each call and keep the current activity from create until destroy.
 */
package conf.contextgroup;

import android.content.Intent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.UIEventsDispatchNode;
import app.conf.handler.ConfUIHandler;
import app.conf.handler.InnerMsgHandler;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import conf.result.ChatMessage;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Each inherited handler method passes the event on to the handlers registered under the matching
 * type in this node's dispatch node.
 */
public abstract class ConfNodeBase implements InnerMsgHandler, ConfUIHandler {
    /**
     * Null unless the two-argument constructor ran; handleInnerMsg checks it first and returns
     * false when it is null.
     */
    public InnerMsgDispatchNode innerMsgNode;

    /**
     * Set by onActivityCreate and reset to null by onActivityDestroy, so it may be null before
     * create or after destroy.
     */
    public ZMActivity activity;

    public UIEventsDispatchNode uiEventsNode;

    /**
     * Leaves both dispatch nodes null, so this node forwards nothing and every dispatch method
     * returns false.
     */
    public ConfNodeBase() {
    }

    /**
     * Each new dispatch node is given its parent and this node, so both nodes belong to this
     * instance and handler lookups run against them.
     */
    public ConfNodeBase(UIEventsDispatchNode uiEventsParent, InnerMsgDispatchNode innerMsgParent) {
        this.uiEventsNode = new UIEventsDispatchNode(uiEventsParent, this);
        this.innerMsgNode = new InnerMsgDispatchNode(innerMsgParent, this);
    }

    public void onActivityStart(ZMActivity context) {
        ZMLog.f(getClass().getName(), "onActivityStart context=" + context);
    }

    public void onActivityCreate(ZMActivity context, ConfViewMode confViewMode) {
        ZMLog.f(getClass().getName(), "onActivityCreate context=" + context);
        this.activity = context;
    }

    /**
     * The base version returns false, so a result counts as not consumed unless a subclass
     * overrides this.
     */
    public boolean onActivityResult(ZMActivity context, int requestCode, int resultCode, Intent data) {
        ZMLog.f(getClass().getName(), "onActivityResult context=" + context);
        return false;
    }

    public void onActivityResume(ZMActivity context) {
        ZMLog.f(getClass().getName(), "onActivityResume context=" + context);
    }

    public void onActivityDestroy(ZMActivity context) {
        ZMLog.f(getClass().getName(), "onActivityDestroy context=" + context);
        // Dropping the reference here means the node no longer holds the destroyed activity.
        this.activity = null;
    }

    @Override
    public <T> boolean handleInnerMsg(ConfInnerMsg<T> msg) {
        // msg.toString() runs before any null check, so msg must not be null.
        ZMLog.f(getClass().getName(), "handleInnerMsg msg=%s mConfInnerMsgNode=" + this.innerMsgNode, msg.toString());
        if (this.innerMsgNode == null) {
            return false;
        }
        boolean handle = false;
        HashSet<InnerMsgHandler> handlers = this.innerMsgNode.getHandlers(msg.msgType);
        if (!AndroidUtils.isEmptyCollection(handlers)) {
            Iterator<InnerMsgHandler> iterator = handlers.iterator();

            // Forward to every other registered handler; true if any of them handled it
            while (iterator.hasNext()) {
                InnerMsgHandler handler = iterator.next();
                // If this node appears in its own handler set, calling it would re-enter this
                // method and recurse, so it is skipped.
                if (handler != this) {
                    // The call runs before the flag is tested, so every handler is still called
                    // after one has returned true; with handler A returning false and B returning
                    // true the result is true.
                    boolean r = handler.handleInnerMsg(msg);
                    if (r || handle) {
                        handle = true;
                    }
                }
            }

        }
        // False when no handlers are registered for the type or none of them returned true.
        return handle;
    }

    @Override
    public <T> boolean handleUICommand(ConfUICommand<T> cmd) {
        // cmd.toString() runs before the null check, so cmd must not be null.
        ZMLog.f(getClass().getName(), "handleUICommand cmd=%s mConfUIEventsNode=" + this.uiEventsNode, cmd.toString());
        if (this.uiEventsNode == null) {
            return false;
        }
        boolean handle = false;
        HashSet<ConfUIHandler> handlers = this.uiEventsNode.getHandlers(cmd.type);
        if (!AndroidUtils.isEmptyCollection(handlers)) {
            Iterator<ConfUIHandler> iterator = handlers.iterator();

            while (iterator.hasNext()) {
                ConfUIHandler handler = iterator.next();
                if (handler != this) {
                    // Same rule as above: the call is never skipped because an earlier handler
                    // already returned true.
                    boolean r = handler.handleUICommand(cmd);
                    if (r || handle) {
                        handle = true;
                    }
                }
            }

        }
        return handle;
    }

    @Override
    public boolean onChatMessagesReceived(boolean isLargeGroup, LinkedList<ChatMessage> cachedMessages) {
        ZMLog.f(getClass().getName(), "onChatMessagesReceived isLargeGroup=%b mConfUIEventsNode=" + this.uiEventsNode, isLargeGroup);
        AndroidUtils.logCollection("onChatMessagesReceived", cachedMessages);
        if (this.uiEventsNode == null) {
            return false;
        }
        boolean handle = false;
        // The lookup key is always CHAT_MESSAGES_RECEIVED, whatever the arguments are.
        HashSet<ConfUIHandler> handlers = this.uiEventsNode.getHandlers(ConfEvent.CHAT_MESSAGES_RECEIVED);
        if (!AndroidUtils.isEmptyCollection(handlers)) {
            Iterator<ConfUIHandler> iterator = handlers.iterator();

            while (iterator.hasNext()) {
                ConfUIHandler handler = iterator.next();
                if (handler != this) {
                    // Every handler receives the same cachedMessages list object, so a handler
                    // that changes it changes what later handlers see, in the unspecified order of
                    // the HashSet.
                    boolean r = handler.onChatMessagesReceived(isLargeGroup, cachedMessages);
                    if (r || handle) {
                        handle = true;
                    }
                }
            }

        }
        return handle;
    }

    @Override
    public boolean onUserEvents(boolean isLargeGroup, int cmd, List<ConfUserEventInfo> events) {
        ZMLog.f(getClass().getName(), "onUserEvents isLargeGroup=%b eventType=%d mConfUIEventsNode=" + this.uiEventsNode, isLargeGroup, cmd);
        AndroidUtils.logCollection("onUserEvents", events);
        if (this.uiEventsNode == null) {
            return false;
        }
        boolean handle = false;
        HashSet<ConfUIHandler> handlers = this.uiEventsNode.getHandlers(ConfEvent.USER_EVENTS);
        if (!AndroidUtils.isEmptyCollection(handlers)) {
            Iterator<ConfUIHandler> iterator = handlers.iterator();

            while (iterator.hasNext()) {
                ConfUIHandler handler = iterator.next();
                if (handler != this) {
                    // The cmd value and the events list pass through unchanged to each handler.
                    boolean r = handler.onUserEvents(isLargeGroup, cmd, events);
                    if (r || handle) {
                        handle = true;
                    }
                }
            }

        }
        return handle;
    }

    @Override
    public boolean onUsersStatusChanged(int cmdType, boolean isLargeGroup, int userCmd, List<Long> users) {
        ZMLog.f(getClass().getName(), "onUsersStatusChanged isLargeGroup=%b userCmd=%d mConfUIEventsNode=" + this.uiEventsNode, isLargeGroup, userCmd);
        AndroidUtils.logCollection("onUsersStatusChanged userIds", users);
        if (this.uiEventsNode == null) {
            return false;
        }
        boolean handle = false;
        HashSet<ConfUIHandler> handlers = this.uiEventsNode.getHandlers(ConfEvent.USERS_STATUS_CHANGED);
        if (!AndroidUtils.isEmptyCollection(handlers)) {
            Iterator<ConfUIHandler> iterator = handlers.iterator();

            while (iterator.hasNext()) {
                ConfUIHandler handler = iterator.next();
                if (handler != this) {
                    // cmdType, userCmd and the users list are passed through unchanged; only the
                    // lookup key is fixed.
                    boolean r = handler.onUsersStatusChanged(cmdType, isLargeGroup, userCmd, users);
                    if (r || handle) {
                        handle = true;
                    }
                }
            }

        }
        return handle;
    }

    /** One user's status: handed on to the handlers of USER_STATUS_CHANGED below this node. */
    @Override
    public boolean onUserStatusChanged(int confInstType, int eventType, long userId, int status) {
        // A null node gives a null handler set, which is checked inline; an empty set simply runs
        // the loop zero times.
        HashSet<ConfUIHandler> handlers = this.uiEventsNode == null ? null : this.uiEventsNode.getHandlers(ConfEvent.USER_STATUS_CHANGED);
        boolean handle = false;
        if (handlers != null) {
            for (ConfUIHandler handler : handlers) {
                // The self check comes first, so this node is never called. The handler call sits
                // before the || handle test, so a true from an earlier handler never stops later
                // ones from running.
                handle = (handler != this && handler.onUserStatusChanged(confInstType, eventType, userId, status)) || handle;
            }
        }
        return handle;
    }
}
