/*
 * Holds one shared, parentless UI dispatch node and lets callers remove a handler's registration
 * for a set of event types from it.
 */
package conf.contextgroup;

import java.util.HashSet;

import app.conf.handler.ConfUIHandler;
import app.conf.message.ConfEvent;
import app.conf.dispatch.UIEventsDispatchNode;

import us.zoom.androidlib.util.ZMLog;

public final class WindowManagerSessionMgr {
    public static WindowManagerSessionMgr instance = new WindowManagerSessionMgr();
    /**
     * Root node with neither parent nor handler.
     */
    public final UIEventsDispatchNode uiEventsNode = new UIEventsDispatchNode(null, null);

    /**
     * Forwards directly to removeCommands on the root node.
     */
    public final void removeConfUICommands(ConfUIHandler confUIHandler, HashSet<ConfEvent> events) {
        ZMLog.i("ZmWindowManagerSessionMgr", "removeConfUICommands: ".concat(String.valueOf(confUIHandler)));
        this.uiEventsNode.removeCommands(confUIHandler, events);
    }
}
