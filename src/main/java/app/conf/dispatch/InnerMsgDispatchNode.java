/*
 * Keeps a tree of dispatch nodes, each mapping inner message types to the handlers registered on
 * it. addMsgTypes and removeMsgTypes change the current node and then walk up the parent links,
 * with each node's own handler standing in for it at the next level. The result is that a parent
 * lists a child's handler for every type that some handler below that child wants. Both changing
 * methods throw IllegalThreadStateException unless they run on the main thread, and they check
 * this at every step of the walk.
 */
package app.conf.dispatch;

import app.conf.handler.InnerMsgHandler;
import app.conf.message.ConfUiEvent;
import app.util.AppUtils.AndroidUtils;

import us.zoom.androidlib.util.ZMLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class InnerMsgDispatchNode {

    /**
     * Null at the root; a null parent ends any upward walk.
     */
    public InnerMsgDispatchNode parent;
    /**
     * Registered in the parent in place of this node's handlers; when null, changes stay in this
     * node.
     */
    public InnerMsgHandler handler;
    /**
     * Sets are created on first add and removed once emptied, so changes made through these
     * methods never leave an empty set in the map.
     */
    public HashMap<ConfUiEvent, HashSet<InnerMsgHandler>> handlersByType = new HashMap<>();

    public InnerMsgDispatchNode(InnerMsgDispatchNode parent, InnerMsgHandler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    /**
     * Returns a copy, or null when nothing is registered, so changing registrations while
     * iterating the result does not alter the iterated set.
     */
    public final HashSet<InnerMsgHandler> getHandlers(ConfUiEvent type) {
        HashSet<InnerMsgHandler> handlers = handlersByType.get(type);
        if (handlers == null || handlers.isEmpty()) {
            return null;
        }
        ZMLog.f("ZmConfInnerMsgNode", "getConfInnerEventHandlers, type=%s handlers size=%d", type.name(), handlers.size());
        return new HashSet<>(handlers);
    }

    public final void addMsgTypes(InnerMsgHandler handler, Set<ConfUiEvent> msgTypes) {
        InnerMsgDispatchNode node = this;
        while (true) {
            ZMLog.f("ZmConfInnerMsgNode", "addConfInnerMsgTypes, handler=" + handler);
            if (!AndroidUtils.isMainThread()) {
                throw new IllegalThreadStateException("addConfInnerMsgTypes is not called from main thread");
            }
            if (AndroidUtils.isEmptyCollection(msgTypes)) {
                return;
            }
            for (ConfUiEvent msgType : msgTypes) {
                HashSet<InnerMsgHandler> handlers = node.handlersByType.get(msgType);
                if (handlers == null) {
                    handlers = new HashSet<>();
                    node.handlersByType.put(msgType, handlers);
                }
                // A handler added twice is stored once, since the set ignores duplicates.
                handlers.add(handler);
            }
            // Register the same types with the parent node on behalf of this node's handler.
            InnerMsgDispatchNode nextNode = node.parent;
            if (nextNode == null) {
                return;
            }
            if (node.handler == null) {
                return;
            }
            handler = node.handler;
            node = nextNode;
        }
    }

    public final void removeMsgTypes(InnerMsgHandler handler, Set<ConfUiEvent> msgTypes) {
        InnerMsgDispatchNode node = this;
        Set<ConfUiEvent> removeTypes = null;
        while (true) {
            ZMLog.f("ZmConfInnerMsgNode", "removeConfInnerMsgTypes, handler=" + handler);
            if (!AndroidUtils.isMainThread()) {
                throw new IllegalThreadStateException("removeConfInnerMsgTypes is not called from main thread");
            }

            if (AndroidUtils.isEmptyCollection(msgTypes)) {
                return;
            }

            removeTypes = new HashSet<>();
            for (ConfUiEvent msgType : msgTypes) {
                HashSet<InnerMsgHandler> handlers = node.handlersByType.get(msgType);
                if (handlers != null && !handlers.isEmpty()) {
                    handlers.remove(handler);
                    // Example: this node has h1 and h2 for X. Removing h1 leaves h2, so the walk
                    // stops and the parent is untouched. Removing h2 then empties X, which drops X
                    // here and removes this node's handler for X from the parent.
                    if (handlers.isEmpty()) {
                        node.handlersByType.remove(msgType);
                        removeTypes.add(msgType);
                    }
                }
            }
            // Only types that no handler of this node listens to any more are removed from the parent.
            if (removeTypes.isEmpty()) {
                return;
            }
            InnerMsgDispatchNode nextNode = node.parent;
            if (nextNode == null) {
                return;
            }
            if (node.handler == null) {
                return;
            }
            handler = node.handler;
            msgTypes = removeTypes;
            node = nextNode;
        }
    }
}
