/*
 * Groups the conference UI nodes of one activity and fans out the messages that reach it. A
 * ContextGroupSessionMgr builds one of these per activity and fills sessionNodes with that
 * activity's nodes. The session's uiEventsNode is chained under the parent node given to the
 * constructor. Each incoming UI command, inner message or user event is looked up by its type in
 * the matching dispatch node and passed to every handler registered there. destroy() must run on
 * the main thread. It notifies the nodes, drops this session's registrations from the parent
 * dispatch nodes and then empties all three maps, in that order.
 */
package conf.contextgroup;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import app.conf.handler.ConfUIHandler;
import app.conf.handler.InnerMsgHandler;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import conf.result.ChatMessage;
import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.UIEventsDispatchNode;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import app.util.AppUtils.AndroidUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Serves as both the inner-message handler and the UI handler that its own two dispatch nodes
 * point back to, so messages routed to the node reach the dispatch methods below.
 */
public final class ContextGroupSession implements InnerMsgHandler, ConfUIHandler {
    /**
     * Receives inner messages for this activity. It is built with null as its parent argument,
     * unlike uiEventsNode, so messages are sent to it directly through handleInnerMsg rather than
     * from a shared parent.
     */
    public final InnerMsgDispatchNode innerMsgNode;
    /**
     * Window type to node for this activity, filled by ContextGroupSessionMgr.onActivityCreate.
     * Each type holds at most one node, so a second put for the same type replaces the first.
     */
    public HashMap<ConfWindowType, ConfNodeBase> sessionNodes = new HashMap<>();
    /**
     * Child of the node given to the constructor, which lets the parent route UI commands here.
     * destroy() uses the handler types registered on this node to unregister from that parent.
     */
    public final UIEventsDispatchNode uiEventsNode;

    /**
     * Passing this as the handler of both nodes makes the session the receiver of whatever the
     * nodes dispatch.
     */
    public ContextGroupSession(UIEventsDispatchNode parentNode) {
        this.uiEventsNode = new UIEventsDispatchNode(parentNode, this);
        this.innerMsgNode = new InnerMsgDispatchNode(null, this);
    }

    /**
     * Tears the session down. The nodes get onActivityDestroy first, while sessionNodes is still
     * filled, and the maps are cleared only after the parent registrations are removed.
     */
    public final void destroy(ZMActivity activity) {
        ZMLog.i(ContextGroupSession.class.getName(), "onActivityDestroy context=".concat(String.valueOf(activity)));
        Collection<ConfNodeBase> values = this.sessionNodes.values();
        // An empty sessionNodes, for example after an earlier destroy, skips the node callbacks
        // and still runs the clearing below.
        if (!AndroidUtils.isEmptyCollection(values)) {
            for (ConfNodeBase node : values) {
                node.onActivityDestroy(activity);
            }
        }
        UIEventsDispatchNode uiNode = this.uiEventsNode;
        Objects.requireNonNull(uiNode);
        ZMLog.i("ZmConfUIEventsNode", "clearConfUICommands, session=");
        // The thread check comes after the nodes have been notified. A call from another thread
        // therefore still delivers onActivityDestroy to them, then throws with all maps left
        // intact.
        if (AndroidUtils.isMainThread()) {
            UIEventsDispatchNode uiParent = uiNode.parent;
            if (uiParent != null) {
                ConfUIHandler uiHandler = uiNode.handler;
                // The parent is asked to forget only the command types this node registered, and
                // only when there is a handler and at least one type. With no types there is
                // nothing to remove.
                if (!(uiHandler == null || uiNode.handlersByType.isEmpty())) {
                    uiParent.removeCommands(uiHandler, uiNode.handlersByType.keySet());
                }
            }
            // Cleared even when the node has no parent, so later getHandlers lookups on it return
            // nothing.
            uiNode.handlersByType.clear();
            InnerMsgDispatchNode innerNode = this.innerMsgNode;
            Objects.requireNonNull(innerNode);
            ZMLog.i("ZmConfInnerMsgNode", "clearConfInnerMsgTypes, handler");
            if (AndroidUtils.isMainThread()) {
                InnerMsgDispatchNode innerParent = innerNode.parent;
                if (innerParent != null) {
                    InnerMsgHandler innerHandler = innerNode.handler;
                    if (!(innerHandler == null || innerNode.handlersByType.isEmpty())) {
                        innerParent.removeMsgTypes(innerHandler, innerNode.handlersByType.keySet());
                    }
                }
                innerNode.handlersByType.clear();
                // Cleared last, so any code running during the steps above can still reach the
                // nodes.
                this.sessionNodes.clear();
                return;
            }
            throw new IllegalThreadStateException("clearConfInnerMsgTypes is not called from main thread");
        }
        throw new IllegalThreadStateException("clearConfUICommands is not called from main thread");
    }

    /**
     * Looks up the handlers registered on innerMsgNode for the message's type. With none
     * registered, or an empty set, it returns false without calling anything.
     */
    @Override
    public final <T> boolean handleInnerMsg(ConfInnerMsg<T> confInnerMsg) {
        ZMLog.i(ContextGroupSession.class.getName(), "handleInnerMsg msg=%s mConfInnerMsgNode=" + this.innerMsgNode, confInnerMsg.toString());
        HashSet<InnerMsgHandler> handlers = this.innerMsgNode.getHandlers(confInnerMsg.msgType);
        boolean handled = false;
        if (!AndroidUtils.isEmptyCollection(handlers)) {
            Iterator<InnerMsgHandler> it = handlers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // every handler is called; the result tells whether any of them handled it
                handled = it.next().handleInnerMsg(confInnerMsg) || handled;
            }
        }
        return handled;
    }

    /**
     * Works like handleInnerMsg but reads from uiEventsNode using the command's type. Because the
     * call comes before the || operator, a handler returning true does not stop later ones. For
     * example, results true then false still give true.
     */
    @Override
    public final <T> boolean handleUICommand(ConfUICommand<T> confUICommand) {
        ZMLog.i(ContextGroupSession.class.getName(), "handleUICommand cmd=%s mConfUIEventsNode=" + this.uiEventsNode, confUICommand.toString());
        HashSet<ConfUIHandler> handlers = this.uiEventsNode.getHandlers(confUICommand.type);
        boolean handled = false;
        if (!AndroidUtils.isEmptyCollection(handlers)) {
            Iterator<ConfUIHandler> it = handlers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                handled = it.next().handleUICommand(confUICommand) || handled;
            }
        }
        return handled;
    }

    /**
     * Handed only to the handlers registered for CHAT_MESSAGES_RECEIVED. The same message list
     * object is passed to each of them, after being logged.
     */
    @Override
    public final boolean onChatMessagesReceived(boolean isLargeGroup, LinkedList<ChatMessage> messages) {
        ZMLog.i(ContextGroupSession.class.getName(), "onChatMessagesReceived isLargeGroup=%b mConfUIEventsNode=" + this.uiEventsNode, Boolean.valueOf(isLargeGroup));
        AndroidUtils.logCollection("onChatMessagesReceived", messages);
        HashSet<ConfUIHandler> handlers = this.uiEventsNode.getHandlers(ConfEvent.CHAT_MESSAGES_RECEIVED);
        boolean handled = false;
        if (!AndroidUtils.isEmptyCollection(handlers)) {
            Iterator<ConfUIHandler> it = handlers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                handled = it.next().onChatMessagesReceived(isLargeGroup, messages) || handled;
            }
        }
        return handled;
    }

    /**
     * Routes through the USER_EVENTS registration. The event type argument is passed through
     * unchanged and is not used to choose handlers.
     */
    @Override
    public final boolean onUserEvents(boolean isLargeGroup, int eventType, List<ConfUserEventInfo> list) {
        ZMLog.i(ContextGroupSession.class.getName(), "onUserEvents isLargeGroup=%b eventType=%d mConfUIEventsNode=" + this.uiEventsNode, Boolean.valueOf(isLargeGroup), Integer.valueOf(eventType));
        AndroidUtils.logCollection("onUserEvents", list);
        HashSet<ConfUIHandler> handlers = this.uiEventsNode.getHandlers(ConfEvent.USER_EVENTS);
        boolean handled = false;
        if (!AndroidUtils.isEmptyCollection(handlers)) {
            Iterator<ConfUIHandler> it = handlers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                handled = it.next().onUserEvents(isLargeGroup, eventType, list) || handled;
            }
        }
        return handled;
    }

    /**
     * Routes through the USERS_STATUS_CHANGED registration. All four arguments are forwarded
     * unchanged to each handler.
     */
    @Override
    public final boolean onUsersStatusChanged(int type, boolean isLargeGroup, int userCmd, List<Long> userIds) {
        ZMLog.i(ContextGroupSession.class.getName(), "onUsersStatusChanged isLargeGroup=%b userCmd=%d mConfUIEventsNode=" + this.uiEventsNode, Boolean.valueOf(isLargeGroup), Integer.valueOf(userCmd));
        AndroidUtils.logCollection("onUsersStatusChanged userIds", userIds);
        HashSet<ConfUIHandler> handlers = this.uiEventsNode.getHandlers(ConfEvent.USERS_STATUS_CHANGED);
        boolean handled = false;
        if (!AndroidUtils.isEmptyCollection(handlers)) {
            Iterator<ConfUIHandler> it = handlers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                handled = it.next().onUsersStatusChanged(type, isLargeGroup, userCmd, userIds) || handled;
            }
        }
        return handled;
    }

    /** One user's status: handed on to the handlers of USER_STATUS_CHANGED. */
    @Override
    public final boolean onUserStatusChanged(int confInstType, int eventType, long userId, int status) {
        // Unlike the other dispatch methods, this one logs nothing and checks only for null. An
        // empty set simply runs the loop zero times, so the result is still false.
        HashSet<ConfUIHandler> handlers = this.uiEventsNode.getHandlers(ConfEvent.USER_STATUS_CHANGED);
        boolean handled = false;
        if (handlers != null) {
            for (ConfUIHandler handler : handlers) {
                handled = handler.onUserStatusChanged(confInstType, eventType, userId, status) || handled;
            }
        }
        return handled;
    }
}
