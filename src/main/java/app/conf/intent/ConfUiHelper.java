/*
 * Routes registrations of conference UI command handlers, inner-message handlers and view
 * lifecycle listeners to dispatch nodes that ContextGroupSessionMgr keeps per activity and
 * conference window type. View and Fragment overloads first resolve the hosting ZMActivity and
 * then defer to the ZMActivity overloads, which look up the node and call its add or remove
 * methods. A missing activity or node drops the call. When PTApp.isEnableFullLog is set, it
 * usually also raises a NullPointerException. The single-command Fragment overloads walk the node
 * chain themselves and must run on the main thread.
 */
package app.conf.intent;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.camera2.AppHandlers;
import conf.contextgroup.ConfWindowType;
import conf.contextgroup.ContextGroupSessionMgr;
import app.conf.dispatch.HandlerMarker;
import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.LifecycleHub;
import app.conf.dispatch.UIEventsDispatchNode;
import app.conf.handler.ActivityLifecycleListener;
import app.conf.handler.ConfUIHandler;
import app.conf.handler.InnerMsgHandler;
import app.conf.message.ConfEvent;
import app.conf.message.ConfUiEvent;

import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.TextLinkUtil;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class ConfUiHelper {
    /**
     * Resolves the activity that hosts the view and registers through the ZMActivity overload; if
     * no activity is found, the registration is dropped.
     */
    public static void addConfInnerMsgTypes(View view, ConfWindowType confWindowType, InnerMsgHandler msgHandler, HashSet<ConfUiEvent> msgTypes) {
        ZMActivity activity = TextLinkUtil.findActivity(view);
        if (activity != null) {
            addConfInnerMsgTypes(activity, confWindowType, msgHandler, msgTypes);
            return;
        }
        Handler handler = AppHandlers.handler;
        // Without full logging a missing activity is silently ignored; with full logging the
        // caller gets a NullPointerException.
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgTypes activity is null");
        }
    }

    /**
     * Uses the same lookup for removal. ignoreMissing is only forwarded, so it does not prevent
     * the exception raised when the view has no activity.
     */
    public static void removeConfInnerMsgTypes(View view, ConfWindowType confWindowType, InnerMsgHandler msgHandler, HashSet<ConfUiEvent> msgTypes, boolean ignoreMissing) {
        ZMActivity activity = TextLinkUtil.findActivity(view);
        if (activity != null) {
            removeConfInnerMsgTypes(activity, confWindowType, msgHandler, msgTypes, ignoreMissing);
            return;
        }
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgTypes activity is null");
        }
    }

    /**
     * View-based command registration, resolved to the hosting activity in the same way as the
     * inner-message variant.
     */
    public static void addConfUICommands(View view, ConfWindowType confWindowType, ConfUIHandler confUIHandler, HashSet<ConfEvent> commands) {
        ZMActivity activity = TextLinkUtil.findActivity(view);
        if (activity != null) {
            addConfUICommands(activity, confWindowType, confUIHandler, commands);
            return;
        }
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity is null");
        }
    }

    /**
     * Removal counterpart; as with messages, ignoreMissing only applies once an activity has been
     * found.
     */
    public static void removeConfUICommands(View view, ConfWindowType confWindowType, ConfUIHandler confUIHandler, HashSet<ConfEvent> commands, boolean ignoreMissing) {
        ZMActivity activity = TextLinkUtil.findActivity(view);
        if (activity != null) {
            removeConfUICommands(activity, confWindowType, confUIHandler, commands, ignoreMissing);
            return;
        }
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity is null");
        }
    }

    /**
     * Adds the listener to the LifecycleHub behind the activity's view node. The node from
     * getViewNode is cast to LifecycleHub, so any other HandlerMarker type there would raise
     * ClassCastException.
     */
    public static void addConfViewLifeCycle(View view, ActivityLifecycleListener listener) {
        ZMActivity activity = TextLinkUtil.findActivity(view);
        if (activity != null) {
            HandlerMarker viewNode = ContextGroupSessionMgr.instance.getViewNode(activity);
            if (viewNode != null) {
                ((LifecycleHub) viewNode).listeners.add(listener);
                return;
            }
            // A missing view node drops the listener and throws only under full logging.
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfViewLifeCycle");
            }
            return;
        }
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity is null");
        }
    }

    /**
     * Fragment overloads use getActivity. A detached fragment with a null activity, or a host that
     * is not a ZMActivity, fails the instanceof test and takes the error path.
     */
    public static void addConfInnerMsgTypes(Fragment fragment, ConfWindowType confWindowType, InnerMsgHandler msgHandler, HashSet<ConfUiEvent> msgTypes) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            addConfInnerMsgTypes((ZMActivity) activity, confWindowType, msgHandler, msgTypes);
            return;
        }
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            StringBuilder sb = new StringBuilder();
            sb.append("addConfUICommands activity=");
            sb.append(activity);
            throw new NullPointerException(sb.toString());
        }
    }

    /**
     * Removal counterpart of the Fragment inner-message registration, with the same activity
     * check.
     */
    public static void removeConfInnerMsgTypes(Fragment fragment, ConfWindowType confWindowType, InnerMsgHandler msgHandler, HashSet<ConfUiEvent> msgTypes, boolean ignoreMissing) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfInnerMsgTypes((ZMActivity) activity, confWindowType, msgHandler, msgTypes, ignoreMissing);
            return;
        }
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            StringBuilder sb = new StringBuilder();
            sb.append("removeConfInnerMsgTypes activity=");
            sb.append(activity);
            throw new NullPointerException(sb.toString());
        }
    }

    /**
     * Registers one handler for one event directly on the dispatch node chain, not through
     * addCommands. Take node A with handler hA under B with handler hB under root R. Adding h for
     * E gives A[E]={h}, then adds hA to B[E] and hB to R[E], and stops at R because R has no
     * parent.
     */
    public static void addConfUICommand(Fragment fragment, ConfWindowType confWindowType, ConfUIHandler confUIHandler, ConfEvent confEvent) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            UIEventsDispatchNode eventsNode = ContextGroupSessionMgr.instance.getConfUIEventsNode((ZMActivity) activity, confWindowType);
            if (eventsNode != null) {
                // Registers the handler on this node, then each node's own handler on its parent node
                while (true) {
                    ZMLog.f("ZmConfUIEventsNode", "addConfUICommand, session=".concat(String.valueOf(confUIHandler)));
                    // This check runs before any map is touched. The thread cannot change during
                    // the walk, so a call off the main thread throws without modifying any node.
                    if (!AndroidUtils.isMainThread()) {
                        throw new IllegalThreadStateException("addConfUICommand is not called from main thread");
                    }
                    HashSet<ConfUIHandler> handlers = eventsNode.handlersByType.get(confEvent);
                    // Handler sets are created lazily per event; because they are HashSets, adding
                    // the same handler twice keeps a single entry.
                    if (handlers == null) {
                        handlers = new HashSet<>();
                        eventsNode.handlersByType.put(confEvent, handlers);
                    }
                    handlers.add(confUIHandler);
                    UIEventsDispatchNode parent = eventsNode.parent;
                    if (parent == null) {
                        return;
                    }
                    confUIHandler = eventsNode.handler;
                    // A node without its own handler cannot forward the registration, so the walk
                    // ends there even if the node has a parent.
                    if (confUIHandler == null) {
                        break;
                    }
                    eventsNode = parent;
                }
                return;
            }
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommand");
            }
            return;
        }
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            StringBuilder sb = new StringBuilder();
            sb.append("addConfUICommands activity=");
            sb.append(activity);
            throw new NullPointerException(sb.toString());
        }
    }

    /**
     * Reverses addConfUICommand. The handler is removed from this node. Only when that empties the
     * event's set is the entry deleted and the node's own handler removed from the parent,
     * repeating upward.
     */
    public static void removeConfUICommand(Fragment fragment, ConfWindowType confWindowType, ConfUIHandler confUIHandler, ConfEvent confEvent, boolean ignoreMissing) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            UIEventsDispatchNode eventsNode = ContextGroupSessionMgr.instance.getConfUIEventsNode((ZMActivity) activity, confWindowType);
            if (eventsNode != null) {
                // Unregisters the handler; once a node has none left for the event, its own handler leaves the parent node
                while (true) {
                    ZMLog.f("ZmConfUIEventsNode", "removeConfUICommand, session=".concat(String.valueOf(confUIHandler)));
                    if (!AndroidUtils.isMainThread()) {
                        throw new IllegalThreadStateException("removeConfUICommand is not called from main thread");
                    }
                    HashSet<ConfUIHandler> handlers = eventsNode.handlersByType.get(confEvent);
                    // No set for the event means nothing was registered here, so parent nodes are
                    // left alone.
                    if (handlers == null || handlers.isEmpty()) {
                        return;
                    }
                    handlers.remove(confUIHandler);
                    // While other handlers still listen, this node stays subscribed at its parent
                    // and the walk stops. For example, with {h, g} on A, removing h leaves {g},
                    // and B keeps hA.
                    if (!handlers.isEmpty()) {
                        return;
                    }
                    eventsNode.handlersByType.remove(confEvent);
                    UIEventsDispatchNode parent = eventsNode.parent;
                    if (parent == null) {
                        return;
                    }
                    confUIHandler = eventsNode.handler;
                    if (confUIHandler == null) {
                        break;
                    }
                    eventsNode = parent;
                }
                return;
            } else if (!ignoreMissing) {
                Handler handler = AppHandlers.handler;
                if (PTApp.isEnableFullLog) {
                    throw new NullPointerException("removeConfUICommand");
                }
                return;
            } else {
                return;
            }
        }
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            StringBuilder sb = new StringBuilder();
            sb.append("addConfUICommands activity=");
            sb.append(activity);
            throw new NullPointerException(sb.toString());
        }
    }

    /**
     * Unlike the other Fragment overloads, this one also logs the missing activity through ZMLog.a
     * before the full-log check.
     */
    public static void addConfUICommands(Fragment fragment, ConfWindowType confWindowType, ConfUIHandler confUIHandler, HashSet<ConfEvent> commands) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            addConfUICommands((ZMActivity) activity, confWindowType, confUIHandler, commands);
            return;
        }
        String name = ConfUiHelper.class.getName();
        StringBuilder sb = new StringBuilder();
        sb.append("addConfUICommands activity=");
        sb.append(activity);
        ZMLog.a(name, sb.toString());
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            StringBuilder errorText = new StringBuilder();
            errorText.append("addConfUICommands activity=");
            errorText.append(activity);
            throw new NullPointerException(errorText.toString());
        }
    }

    /**
     * Fragment removal of a command set that passes ignoreMissing to the ZMActivity overload; a
     * missing activity takes the error path whatever that flag says.
     */
    public static void removeConfUICommands(Fragment fragment, ConfWindowType confWindowType, ConfUIHandler confUIHandler, HashSet<ConfEvent> commands, boolean ignoreMissing) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            removeConfUICommands((ZMActivity) activity, confWindowType, confUIHandler, commands, ignoreMissing);
            return;
        }
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            StringBuilder sb = new StringBuilder();
            sb.append("addConfUICommands activity=");
            sb.append(activity);
            throw new NullPointerException(sb.toString());
        }
    }

    /**
     * Looks up the inner-message node for this activity and window type and hands the handler and
     * message types to that node's addMsgTypes.
     */
    public static void addConfInnerMsgTypes(ZMActivity activity, ConfWindowType confWindowType, InnerMsgHandler msgHandler, HashSet<ConfUiEvent> msgTypes) {
        InnerMsgDispatchNode innerMsgNode = ContextGroupSessionMgr.instance.getConfInnerMsgNode(activity, confWindowType);
        if (innerMsgNode != null) {
            innerMsgNode.addMsgTypes(msgHandler, msgTypes);
            return;
        }
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgTypes");
        }
    }

    /**
     * ignoreMissing suppresses the full-log exception when no inner-message node exists; a node
     * that is found always receives removeMsgTypes.
     */
    public static void removeConfInnerMsgTypes(ZMActivity activity, ConfWindowType confWindowType, InnerMsgHandler msgHandler, HashSet<ConfUiEvent> msgTypes, boolean ignoreMissing) {
        InnerMsgDispatchNode innerMsgNode = ContextGroupSessionMgr.instance.getConfInnerMsgNode(activity, confWindowType);
        if (innerMsgNode != null) {
            innerMsgNode.removeMsgTypes(msgHandler, msgTypes);
        } else if (!ignoreMissing) {
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("removeConfInnerMsgTypes");
            }
        }
    }

    /**
     * Passes the whole command set to the node's addCommands, unlike the Fragment overload
     * addConfUICommand, which walks the chain itself.
     */
    public static void addConfUICommands(ZMActivity activity, ConfWindowType confWindowType, ConfUIHandler confUIHandler, HashSet<ConfEvent> commands) {
        UIEventsDispatchNode eventsNode = ContextGroupSessionMgr.instance.getConfUIEventsNode(activity, confWindowType);
        if (eventsNode != null) {
            eventsNode.addCommands(confUIHandler, commands);
            return;
        }
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands confUIEventsNode is null");
        }
    }

    /**
     * Removal counterpart that tolerates a missing node when ignoreMissing is set.
     */
    public static void removeConfUICommands(ZMActivity activity, ConfWindowType confWindowType, ConfUIHandler confUIHandler, HashSet<ConfEvent> commands, boolean ignoreMissing) {
        UIEventsDispatchNode eventsNode = ContextGroupSessionMgr.instance.getConfUIEventsNode(activity, confWindowType);
        if (eventsNode != null) {
            eventsNode.removeCommands(confUIHandler, commands);
        } else if (!ignoreMissing) {
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("removeConfUICommands confUIEventsNode is null");
            }
        }
    }

    /**
     * Removes the listener from the view node's LifecycleHub. Unlike the add path, a missing view
     * node returns without any exception; only a missing activity can throw under full logging.
     */
    public static void removeConfViewLifeCycle(View view, ActivityLifecycleListener listener) {
        ZMActivity activity = TextLinkUtil.findActivity(view);
        if (activity != null) {
            HandlerMarker viewNode = ContextGroupSessionMgr.instance.getViewNode(activity);
            if (viewNode != null) {
                ((LifecycleHub) viewNode).listeners.remove(listener);
                return;
            }
            return;
        }
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfUICommands activity is null");
        }
    }
}
