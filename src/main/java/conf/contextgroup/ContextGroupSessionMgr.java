/*
 * Keeps one ContextGroupSession per live activity and routes conference traffic and activity
 * lifecycle calls to it. onActivityCreate builds the session, registers it in sessionsByActivity
 * and fills its window nodes according to the view mode. Each session's UI node is chained under
 * globalUiEventsNode. Native conference messages go through onConfNativeMsg, which maps them to a
 * ConfEvent and broadcasts the command to every session. Inner messages go only to the session of
 * the activity they are addressed to. The lifecycle methods look the activity up in the map and
 * forward to its nodes, and onActivityDestroy removes the entry before tearing the session down.
 */
package conf.contextgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.camera2.AppHandlers;
import conf.scene.session.BaseDialogSession;
import conf.scene.session.ConfMainDialogSession;
import conf.scene.session.ImmersiveSession;
import conf.scene.session.InvitationSession;
import conf.scene.session.MainThumbnailSession;
import conf.scene.session.PollVoteTipSession;
import conf.scene.session.SimpleConfSession;
import ui.activity.ActivityLifecycleDispatcher;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfNativeMsg;
import app.conf.message.ConfNativeMsgType;
import app.conf.dispatch.HandlerMarker;
import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.LifecycleHub;
import app.conf.dispatch.UIEventsDispatchNode;
import com.belrozo.videobox.conference.model.data.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.ptapp.PTApp;
import app.util.AppUtils.AndroidUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Shared through the static instance field. All activity state lives in the maps and list below.
 */
public final class ContextGroupSessionMgr {
    /**
     * The single shared manager used to reach the sessions.
     */
    public static ContextGroupSessionMgr instance = new ContextGroupSessionMgr();
    /**
     * Root UI node with no parent and no handler. Every session's uiEventsNode is created as its
     * child.
     */
    public final UIEventsDispatchNode globalUiEventsNode = new UIEventsDispatchNode(null, null);
    /**
     * Activities in creation order. A re-created activity is moved to the end, and destroyed ones
     * are removed.
     */
    public List<ZMActivity> recentActivities = new ArrayList<>();
    /**
     * Activity to session. A concurrent map lets lookups from message delivery run while lifecycle
     * calls add or remove entries.
     */
    public ConcurrentHashMap<ZMActivity, ContextGroupSession> sessionsByActivity = new ConcurrentHashMap<>();
    /**
     * Owns the three batchers that onConfNativeMsg starts. Each batcher reports back to this
     * policy as its listener.
     */
    public UserMsgPolicy userCachePolicies = new UserMsgPolicy();

    /**
     * Works out the activity from the view's context and delegates to sendInnerMsg. A context that
     * is not a ZMActivity, such as a wrapped context, is only logged.
     */
    public final <T> void sendInnerMsgToView(View view, ConfInnerMsg<T> confInnerMsg) {
        Context context = view.getContext();
        if (context instanceof ZMActivity) {
            sendInnerMsg((ZMActivity) context, confInnerMsg);
            return;
        }
        ZMLog.i("ZmContextGroupSessionMgr", "context=" + context);
        Handler handler = AppHandlers.handler;
        // In full-log mode a message that cannot be routed throws NullPointerException. Otherwise
        // it is dropped silently.
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("sendInnerMsg");
        }
    }

    /**
     * Delivers only to the session of the given activity, and the handled result is ignored. A
     * null activity returns at once without logging.
     */
    public final <T> void sendInnerMsg(ZMActivity activity, ConfInnerMsg<T> confInnerMsg) {
        if (activity == null) {
            return;
        }
        // An activity with no session, either not yet created or already destroyed, falls through
        // to the log and the full-log throw.
        ContextGroupSession contextGroupSession = this.sessionsByActivity.get(activity);
        if (contextGroupSession != null) {
            contextGroupSession.handleInnerMsg(confInnerMsg);
            return;
        }
        ZMLog.i("ZmContextGroupSessionMgr", "sendInnerMsg msg=%s context=" + activity, confInnerMsg.toString());
        Handler handler = AppHandlers.handler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("sendInnerMsg");
        }
    }

    /**
     * Runs two steps. First, some status changes start the user message batchers. Then the native
     * message type is mapped to a ConfEvent and sent as a UI command to all sessions. The same
     * data object becomes the command's payload.
     */
    public final <T> boolean onConfNativeMsg(ConfNativeMsg<T> confNativeMsg) {
        Object data = confNativeMsg.data;
        ConfNativeMsgType confNativeMsgType = confNativeMsg.type;
        if (confNativeMsgType == ConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof CmdResult) {
                Objects.requireNonNull((CmdResult) data);
            }
        } else if (confNativeMsgType == ConfNativeMsgType.CONF_STATUS_CHANGED && (data instanceof Integer)) {
            int status = ((Integer) data).intValue();
            // Only these two status values start the batchers, and other statuses skip this block.
            // Each batcher is guarded by its own running flag, so a repeated status does not start
            // it again or replace its pending lists.
            if (status == 15 || status == 14) {
                UserMsgPolicy userMsgPolicy = this.userCachePolicies;
                UserEventBatcher userEventBatcher = userMsgPolicy.userEventPolicy;
                ZMLog.i("ZmUserEventCachePolicy", "start mStarted =%b", Boolean.valueOf(userEventBatcher.running));
                // start() is called before the pending lists and listener are set. Code that
                // start() sets running cannot see those lists yet.
                if (!userEventBatcher.running) {
                    userEventBatcher.start();
                    // Creates one empty pending list for each of the keys 0, 2 and 1.
                    userEventBatcher.pendingByGroup.put(0, new ArrayList<>());
                    userEventBatcher.pendingByGroup.put(2, new ArrayList<>());
                    userEventBatcher.pendingByGroup.put(1, new ArrayList<>());
                    userEventBatcher.listener = userMsgPolicy;
                }
                CmdStatusBatcher cmdStatusBatcher = userMsgPolicy.chatPolicy;
                ZMLog.i("ZmUserCmdCachePolicy", "start mStarted =%b", Boolean.valueOf(cmdStatusBatcher.running));
                if (!cmdStatusBatcher.running) {
                    cmdStatusBatcher.start();
                    // One empty pending list per id in the static cmdIds array, so every expected
                    // command id has a list to append to.
                    for (int cmdId : CmdStatusBatcher.cmdIds) {
                        cmdStatusBatcher.pendingByCmd.put(cmdId, new ArrayList<>());
                    }
                    cmdStatusBatcher.listener = userMsgPolicy;
                }
                PendingEventBatcher pendingEventBatcher = userMsgPolicy.statusPolicy;
                ZMLog.i("ZmUserMsgPolicy", "start mStarted =%b", Boolean.valueOf(pendingEventBatcher.running));
                // This batcher needs no pending lists here; only its listener is set.
                if (!pendingEventBatcher.running) {
                    pendingEventBatcher.start();
                    pendingEventBatcher.listener = userMsgPolicy;
                }
            }
        }
        T msgData = confNativeMsg.data;
        // A native type with no entry in EventTypeMap cannot become a UI command.
        ConfEvent confEvent = EventTypeMap.eventTypeMap.get(confNativeMsg.type);
        // For an unmapped type: logs an error, throws in full-log mode, otherwise returns false
        // and no session sees the message.
        if (confEvent == null) {
            ZMLog.e("ZmContextGroupSessionMgr", "onConfNativeMsg");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("onConfNativeMsg");
            }
            return false;
        }
        // The result is true if any handler in any session reported handling it.
        return processUICommand(new ConfUICommand<>(confEvent, msgData));
    }

    /**
     * Broadcasts one command to every registered session. Each session passes it to the handlers
     * registered under its own uiEventsNode for that event.
     */
    public final <T> boolean processUICommand(ConfUICommand<T> confUICommand) {
        ZMLog.i("ZmContextGroupSessionMgr", "start processUICommand cmd =%s", confUICommand.toString());
        boolean handled = false;
        // With no live activities there is no receiver, and the command is dropped with false.
        if (this.sessionsByActivity.isEmpty()) {
            return false;
        }
        Collection<ContextGroupSession> values = this.sessionsByActivity.values();
        if (values.isEmpty()) {
            return false;
        }
        // A session returning true does not stop the others. With two sessions returning false
        // then true, the result is true.
        for (ContextGroupSession session : values) {
            handled = session.handleUICommand(confUICommand) || handled;
        }
        return handled;
    }

    /**
     * Always replaces any existing session for this activity with a fresh one. The window nodes
     * are chosen by confViewMode and each node is notified after all of them are in the map.
     */
    public final void onActivityCreate(ZMActivity activity, ConfViewMode confViewMode) {
        ZMLog.i(ContextGroupSessionMgr.class.getName(), "onActivityCreate context=".concat(String.valueOf(activity)));
        // Removing and destroying a leftover session first stops two sessions from being
        // registered for one activity. destroy() throws when this is not the main thread.
        ContextGroupSession oldSession = this.sessionsByActivity.remove(activity);
        if (oldSession != null) {
            oldSession.destroy(activity);
        }
        // Remove then add moves the activity to the end without leaving a duplicate, for example
        // [A, B] becomes [B, A] when A is created again.
        this.recentActivities.remove(activity);
        this.recentActivities.add(activity);
        // Chains the new session under globalUiEventsNode before its nodes are built, so nodes can
        // register handlers through it.
        ContextGroupSession contextGroupSession = new ContextGroupSession(this.globalUiEventsNode);
        this.sessionsByActivity.put(activity, contextGroupSession);
        ConfWindowType viewType = ConfWindowType.View;
        ConfWindowType tipType = ConfWindowType.Tip;
        ConfWindowType dialogType = ConfWindowType.Dialog;
        HashMap<ConfWindowType, ConfNodeBase> nodes = contextGroupSession.sessionNodes;
        UIEventsDispatchNode uiEventsNode = contextGroupSession.uiEventsNode;
        InnerMsgDispatchNode innerMsgNode = contextGroupSession.innerMsgNode;
        // CONF_MAIN gets six nodes: Dialog, Tip, View, Texture, Immersive and Main_Thumbnail. Each
        // is built with the session's two dispatch nodes.
        if (confViewMode == ConfViewMode.CONF_MAIN) {
            nodes.put(dialogType, new ConfMainDialogSession(uiEventsNode, innerMsgNode));
            nodes.put(tipType, new PollVoteTipSession(uiEventsNode, innerMsgNode));
            nodes.put(viewType, new ActivityLifecycleDispatcher(uiEventsNode, innerMsgNode));
            SimpleConfSession simpleConfSession = new SimpleConfSession(uiEventsNode, innerMsgNode);
            nodes.put(ConfWindowType.Texture, simpleConfSession);
            ImmersiveSession immersiveSession = new ImmersiveSession(uiEventsNode, innerMsgNode);
            nodes.put(ConfWindowType.Immersive, immersiveSession);
            MainThumbnailSession mainThumbnailSession = new MainThumbnailSession(uiEventsNode, innerMsgNode);
            nodes.put(ConfWindowType.Main_Thumbnail, mainThumbnailSession);
        } else if (confViewMode == ConfViewMode.CONF_PLIST) {
            nodes.put(dialogType, new BaseDialogSession(uiEventsNode, innerMsgNode));
            nodes.put(tipType, new InvitationSession(uiEventsNode, innerMsgNode));
            nodes.put(viewType, new ActivityLifecycleDispatcher(uiEventsNode, innerMsgNode));
        } else {
            nodes.put(dialogType, new BaseDialogSession(uiEventsNode, innerMsgNode));
            nodes.put(tipType, new InvitationSession(uiEventsNode, innerMsgNode));
            nodes.put(viewType, new ActivityLifecycleDispatcher(uiEventsNode, innerMsgNode));
        }
        ZMLog.i(ContextGroupSession.class.getName(), "onActivityCreate context=".concat(String.valueOf(activity)));
        // Notified only after the map is complete, so a node reacting to creation can already find
        // its sibling nodes.
        Collection<ConfNodeBase> values = contextGroupSession.sessionNodes.values();
        if (!AndroidUtils.isEmptyCollection(values)) {
            for (ConfNodeBase node : values) {
                node.onActivityCreate(activity, confViewMode);
            }
        }
    }

    /**
     * Finds the activity's session and logs each node's class name. The bundle is not read or
     * written here.
     */
    public final void onSaveInstance(ZMActivity activity, Bundle bundle) {
        ZMLog.i(ContextGroupSessionMgr.class.getName(), "onSaveInstance context=".concat(String.valueOf(activity)));
        ContextGroupSession contextGroupSession = this.sessionsByActivity.get(activity);
        if (contextGroupSession != null) {
            ZMLog.i(ContextGroupSession.class.getName(), "onSaveInstance context=".concat(String.valueOf(activity)));
            Collection<ConfNodeBase> values = contextGroupSession.sessionNodes.values();
            if (!AndroidUtils.isEmptyCollection(values)) {
                for (ConfNodeBase next : values) {
                    ZMLog.i(next.getClass().getName(), "onSaveInstance context=".concat(String.valueOf(activity)));
                }
                return;
            }
            return;
        }
        ZMLog.e("ZmContextGroupSessionMgr", "onSaveInstance exception");
    }

    /**
     * Mirrors onSaveInstance: it logs per node and leaves the bundle untouched. An unknown
     * activity logs an error.
     */
    public final void onRestoreInstance(ZMActivity activity, Bundle bundle) {
        ZMLog.i(ContextGroupSessionMgr.class.getName(), "onRestoreInstance context=".concat(String.valueOf(activity)));
        ContextGroupSession contextGroupSession = this.sessionsByActivity.get(activity);
        if (contextGroupSession != null) {
            ZMLog.i(ContextGroupSession.class.getName(), "onRestoreInstance context=".concat(String.valueOf(activity)));
            Collection<ConfNodeBase> values = contextGroupSession.sessionNodes.values();
            if (!AndroidUtils.isEmptyCollection(values)) {
                for (ConfNodeBase next : values) {
                    ZMLog.i(next.getClass().getName(), "onRestoreInstance context=".concat(String.valueOf(activity)));
                }
                return;
            }
            return;
        }
        ZMLog.e("ZmContextGroupSessionMgr", "onRestoreInstance exception");
    }

    /**
     * Forwards onActivityStart to every node of the activity's session. An activity with no
     * session only logs an error.
     */
    public final void onActivityStart(ZMActivity activity) {
        ZMLog.i(ContextGroupSessionMgr.class.getName(), "onActivityStart context=".concat(String.valueOf(activity)));
        ContextGroupSession contextGroupSession = this.sessionsByActivity.get(activity);
        if (contextGroupSession != null) {
            ZMLog.i(ContextGroupSession.class.getName(), "onActivityStart context=".concat(String.valueOf(activity)));
            Collection<ConfNodeBase> values = contextGroupSession.sessionNodes.values();
            if (!AndroidUtils.isEmptyCollection(values)) {
                for (ConfNodeBase node : values) {
                    node.onActivityStart(activity);
                }
                return;
            }
            return;
        }
        ZMLog.e("ZmContextGroupSessionMgr", "onActivityStart exception");
    }

    /**
     * Same routing as onActivityStart, for resume.
     */
    public final void onActivityResume(ZMActivity activity) {
        ZMLog.i(ContextGroupSessionMgr.class.getName(), "onActivityResume context=".concat(String.valueOf(activity)));
        ContextGroupSession contextGroupSession = this.sessionsByActivity.get(activity);
        if (contextGroupSession != null) {
            ZMLog.i(ContextGroupSession.class.getName(), "onActivityResume context=".concat(String.valueOf(activity)));
            Collection<ConfNodeBase> values = contextGroupSession.sessionNodes.values();
            if (!AndroidUtils.isEmptyCollection(values)) {
                for (ConfNodeBase node : values) {
                    node.onActivityResume(activity);
                }
                return;
            }
            return;
        }
        ZMLog.e("ZmContextGroupSessionMgr", "onActivityResume exception");
    }

    /**
     * Returns null both when the activity has no session and when its session has no node for that
     * window type.
     */
    public final ConfNodeBase getSessionNode(ZMActivity activity, ConfWindowType confWindowType) {
        ConfNodeBase confNodeBase;
        ContextGroupSession contextGroupSession = this.sessionsByActivity.get(activity);
        if (contextGroupSession != null) {
            confNodeBase = contextGroupSession.sessionNodes.get(confWindowType);
        } else {
            confNodeBase = null;
        }
        return confNodeBase;
    }

    /**
     * Returns the View node's listener hub as a HandlerMarker, or null when there is no session or
     * no View node.
     */
    public final HandlerMarker getViewNode(ZMActivity activity) {
        LifecycleHub lifecycleHub;
        ContextGroupSession contextGroupSession = this.sessionsByActivity.get(activity);
        if (contextGroupSession == null) {
            return null;
        }
        // Every mode in onActivityCreate puts an ActivityLifecycleDispatcher under View, so the
        // cast matches the sessions built there.
        ActivityLifecycleDispatcher activityLifecycleDispatcher = (ActivityLifecycleDispatcher) contextGroupSession.sessionNodes.get(ConfWindowType.View);
        if (activityLifecycleDispatcher != null) {
            lifecycleHub = activityLifecycleDispatcher.listenerHub;
        } else {
            lifecycleHub = null;
        }
        return lifecycleHub;
    }

    /**
     * Finds the UI dispatch node a caller should register with.
     */
    public final UIEventsDispatchNode getConfUIEventsNode(ZMActivity activity, ConfWindowType confWindowType) {
        ContextGroupSession contextGroupSession = this.sessionsByActivity.get(activity);
        Object[] args = {confWindowType.name()};
        ZMLog.i("ZmContextGroupSessionMgr", "getConfUIEventsNode session type =%s, mCurrentContextGroupSession=" + contextGroupSession, args);
        if (contextGroupSession == null) {
            return null;
        }
        // ConfWindowType.Context means the session itself. Any other type is looked up among the
        // session's nodes, and a missing node is logged and gives null.
        if (confWindowType != ConfWindowType.Context) {
            ConfNodeBase confNodeBase = contextGroupSession.sessionNodes.get(confWindowType);
            if (confNodeBase != null) {
                return confNodeBase.uiEventsNode;
            }
            ZMLog.e("ZmContextGroupSession", "getConfUIEventsNode exception");
            return null;
        }
        return contextGroupSession.uiEventsNode;
    }

    /**
     * Same selection as getConfUIEventsNode but returns inner message nodes. Context gives the
     * session's own innerMsgNode.
     */
    public final InnerMsgDispatchNode getConfInnerMsgNode(ZMActivity activity, ConfWindowType confWindowType) {
        ContextGroupSession contextGroupSession = this.sessionsByActivity.get(activity);
        Object[] args = {confWindowType.name()};
        ZMLog.i("ZmContextGroupSessionMgr", "getConfInnerMsgNode session type =%s, mCurrentContextGroupSession=" + contextGroupSession, args);
        if (contextGroupSession == null) {
            return null;
        }
        if (confWindowType != ConfWindowType.Context) {
            ConfNodeBase confNodeBase = contextGroupSession.sessionNodes.get(confWindowType);
            if (confNodeBase != null) {
                return confNodeBase.innerMsgNode;
            }
            ZMLog.e("ZmContextGroupSession", "getConfInnerMsgNode exception");
            return null;
        }
        return contextGroupSession.innerMsgNode;
    }

    /**
     * Offers the result to the session's nodes one at a time and returns true as soon as one
     * claims it. The visiting order follows HashMap iteration, which has no defined order.
     */
    public final boolean onActivityResult(ZMActivity activity, int requestCode, int resultCode, Intent intent) {
        boolean handled;
        ZMLog.i(ContextGroupSessionMgr.class.getName(), "onActivityResult context=".concat(String.valueOf(activity)));
        ContextGroupSession contextGroupSession = this.sessionsByActivity.get(activity);
        if (contextGroupSession != null) {
            ZMLog.i(ContextGroupSession.class.getName(), "onActivityResult context=".concat(String.valueOf(activity)));
            Collection<ConfNodeBase> values = contextGroupSession.sessionNodes.values();
            // No nodes means nothing can claim the result, so false.
            if (AndroidUtils.isEmptyCollection(values)) {
                return false;
            }
            Iterator<ConfNodeBase> it = values.iterator();
            // stops at the first node that handles the result
            while (true) {
                if (!it.hasNext()) {
                    handled = false;
                    break;
                }
                handled = it.next().onActivityResult(activity, requestCode, resultCode, intent);
                if (handled) {
                    break;
                }
            }
            if (handled) {
                return true;
            }
            return false;
        }
        ZMLog.e("ZmContextGroupSessionMgr", "onActivityResult exception");
        return false;
    }

    /**
     * Logs per node for the activity's session. The nodes themselves are not called on pause.
     */
    public final void onActivityPause(ZMActivity activity) {
        ZMLog.i(ContextGroupSessionMgr.class.getName(), "onActivityPause context=".concat(String.valueOf(activity)));
        ContextGroupSession contextGroupSession = this.sessionsByActivity.get(activity);
        if (contextGroupSession != null) {
            ZMLog.i(ContextGroupSession.class.getName(), "onActivityPause context=".concat(String.valueOf(activity)));
            Collection<ConfNodeBase> values = contextGroupSession.sessionNodes.values();
            if (!AndroidUtils.isEmptyCollection(values)) {
                for (ConfNodeBase next : values) {
                    ZMLog.i(next.getClass().getName(), "onActivityPause context=".concat(String.valueOf(activity)));
                }
                return;
            }
            return;
        }
        ZMLog.e("ZmContextGroupSessionMgr", "onActivityPause exception");
    }

    /**
     * Same as onActivityPause but logs for stop.
     */
    public final void onActivityStop(ZMActivity activity) {
        ZMLog.i(ContextGroupSessionMgr.class.getName(), "onActivityStop context=".concat(String.valueOf(activity)));
        ContextGroupSession contextGroupSession = this.sessionsByActivity.get(activity);
        if (contextGroupSession != null) {
            ZMLog.i(ContextGroupSession.class.getName(), "onActivityStop context=".concat(String.valueOf(activity)));
            Collection<ConfNodeBase> values = contextGroupSession.sessionNodes.values();
            if (!AndroidUtils.isEmptyCollection(values)) {
                for (ConfNodeBase next : values) {
                    ZMLog.i(next.getClass().getName(), "onActivityStop context=".concat(String.valueOf(activity)));
                }
                return;
            }
            return;
        }
        ZMLog.e("ZmContextGroupSessionMgr", "onActivityStop exception");
    }

    /**
     * Drops the activity from both the list and the map before calling destroy(). Later lookups
     * for it therefore miss even if destroy() throws off the main thread.
     */
    public final void onActivityDestroy(ZMActivity activity) {
        ZMLog.i(ContextGroupSessionMgr.class.getName(), "onActivityDestroy context=".concat(String.valueOf(activity)));
        this.recentActivities.remove(activity);
        ContextGroupSession session = this.sessionsByActivity.remove(activity);
        if (session != null) {
            session.destroy(activity);
        } else {
            ZMLog.e("ZmContextGroupSessionMgr", "onActivityDestroy exception");
        }
    }
}
