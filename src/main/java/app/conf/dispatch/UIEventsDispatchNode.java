/*
 * Keeps a tree of nodes that map conference UI event types to registered UI handlers. addCommands
 * and removeCommands update the current node and then climb through parent links, registering or
 * unregistering each node's own handler in its parent. A parent therefore receives a child's
 * events whenever any handler beneath the child asks for them. Each step of the climb requires the
 * main thread and otherwise throws IllegalThreadStateException.
 */
package app.conf.dispatch;

import app.conf.handler.ConfUIHandler;
import app.conf.message.ConfEvent;
import app.util.AppUtils.AndroidUtils;

import us.zoom.androidlib.util.ZMLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class UIEventsDispatchNode {

    /**
     * Null for the root node, where propagation stops.
     */
    public UIEventsDispatchNode parent;
    /**
     * Acts for this node inside the parent's map; a null handler keeps changes local.
     */
    public ConfUIHandler handler;
    /**
     * Emptied sets are deleted along with their key, so through these methods every stored set
     * holds at least one handler.
     */
    public HashMap<ConfEvent, HashSet<ConfUIHandler>> handlersByType = new HashMap<>();

    public UIEventsDispatchNode(UIEventsDispatchNode parent, ConfUIHandler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    /**
     * Hands back a new set, or null for an unknown or empty type, so the caller never holds this
     * node's own set.
     */
    public final HashSet<ConfUIHandler> getHandlers(ConfEvent type) {
        HashSet<ConfUIHandler> handlers = handlersByType.get(type);
        if (handlers == null || handlers.isEmpty()) {
            return null;
        }
        ZMLog.f("ZmConfUIEventsNode", "getConfUIExternalEventHandlers, type=%s handlers size=%d", type.name(), handlers.size());
        return new HashSet<>(handlers);
    }

    public final void addCommands(ConfUIHandler addSession, Set<ConfEvent> addCommands) {
        UIEventsDispatchNode node = this;
        while (true) {
            ZMLog.f("ZmConfUIEventsNode", "addConfUICommands, session=" + addSession);
            if (!AndroidUtils.isMainThread()) {
                throw new IllegalThreadStateException("addConfUICommands is not called from main thread");
            }
            if (AndroidUtils.isEmptyCollection(addCommands)) {
                return;
            }

            for (ConfEvent type : addCommands) {
                HashSet<ConfUIHandler> handlers = node.handlersByType.get(type);
                if (handlers == null) {
                    handlers = new HashSet<>();
                    node.handlersByType.put(type, handlers);
                }
                // Adding a handler that is already registered leaves the set unchanged.
                handlers.add(addSession);
            }
            // Register the same commands with the parent node on behalf of this node's handler.
            UIEventsDispatchNode nextNode = node.parent;
            if (nextNode != null && node.handler != null) {
                addSession = node.handler;
                node = nextNode;
                continue;
            }
            return;
        }
    }

    public final void removeCommands(ConfUIHandler removeSession, Set<ConfEvent> removeCommands) {
        UIEventsDispatchNode node = this;
        Set<ConfEvent> removedCommands = null;
        while (true) {
            ZMLog.f("ZmConfUIEventsNode", "removeConfUICommands, session=" + removeSession);
            if (!AndroidUtils.isMainThread()) {
                throw new IllegalThreadStateException("removeConfUICommands is not called from main thread");
            }

            if (AndroidUtils.isEmptyCollection(removeCommands)) {
                return;
            }

            removedCommands = new HashSet<>();
            for (ConfEvent type : removeCommands) {
                HashSet<ConfUIHandler> handlers = node.handlersByType.get(type);
                if (handlers != null && !handlers.isEmpty()) {
                    // Example: handlers a and b both take event E here. Removing a keeps b, so the
                    // parent still holds this node's handler for E. Removing b afterwards clears E
                    // here and then takes this node's handler off E in the parent.
                    handlers.remove(removeSession);
                    if (handlers.isEmpty()) {
                        node.handlersByType.remove(type);
                        removedCommands.add(type);
                    }
                }
            }
            // Only commands that no handler of this node listens to any more are removed from the parent.
            if (removedCommands.isEmpty()) {
                return;
            }
            UIEventsDispatchNode nextNode = node.parent;
            if (nextNode != null && node.handler != null) {
                removeSession = node.handler;
                removeCommands = removedCommands;
                node = nextNode;
            } else {
                return;
            }
        }
    }

}
