/*
 * Conference node that forwards activity lifecycle calls to every listener in its own
 * LifecycleHub, which it creates at construction. The order differs by phase. On create, the base
 * node handles the activity first and the listeners run after it. On resume and destroy, the
 * listeners run before the base node.
 */
package ui.activity;

import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.LifecycleHub;
import app.conf.dispatch.UIEventsDispatchNode;
import app.conf.handler.ActivityLifecycleListener;
import conf.contextgroup.ConfNodeBase;
import conf.contextgroup.ConfViewMode;

import us.zoom.androidlib.app.ZMActivity;

public final class ActivityLifecycleDispatcher extends ConfNodeBase {

    public final LifecycleHub listenerHub;

    public ActivityLifecycleDispatcher(UIEventsDispatchNode uiEvents, InnerMsgDispatchNode innerMsgs) {
        super(uiEvents, innerMsgs);
        this.listenerHub = new LifecycleHub();
    }

    @Override // conf.contextgroup.ConfNodeBase
    public final void onActivityCreate(ZMActivity activity, ConfViewMode viewMode) {
        super.onActivityCreate(activity, viewMode);
        for (ActivityLifecycleListener listener : listenerHub.listeners) {
            listener.onActivityCreate(activity);
        }
    }

    @Override // conf.contextgroup.ConfNodeBase
    public final void onActivityResume(ZMActivity activity) {
        // Listeners get the activity only on create; resume and destroy pass no argument.
        for (ActivityLifecycleListener listener : listenerHub.listeners) {
            listener.onActivityResume();
        }
        super.onActivityResume(activity);
    }

    @Override // conf.contextgroup.ConfNodeBase
    public final void onActivityDestroy(ZMActivity activity) {
        // Listeners run before the base node processes the destroy.
        for (ActivityLifecycleListener listener : listenerHub.listeners) {
            listener.onActivityDestroy();
        }
        super.onActivityDestroy(activity);
    }
}
