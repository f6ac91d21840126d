/*
 * Starts, stops and dispatches the app's background services by action string. The audio-source
 * reset and the two notification actions are handled in-process. Other requests become explicit
 * intents for a service class in this app's package, started through ServiceStarter. Every path
 * that reads AppContext2 returns quietly when it has no instance.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.camera2.AppContext2;
import app.camera2.AppHandlers;
import app.camera.control.AudioSourceTracker;
import app.camera2.CallHolder;
import base.app.core.ServiceActions;
import base.app.core.ServiceBase;
import app.util.AppUtils.AndroidUtils;
import app.util2.ServiceStarter;
import app.util2.AppUtils;

import us.zoom.androidlib.util.ZMLog;

public final class ServiceHelper {
    private static final String LOG_TAG = "ZMServiceHelper";

    /**
     * Same as startServiceWithExtras with no extras.
     */
    public static void startService(String action, Class<? extends ServiceBase> cls) {
        startServiceWithExtras(action, null, cls);
    }

    private static void dispatchServiceAction(String action) {
        handleServiceAction(action);
    }

    /**
     * The class name is resolved within this app's package, so the intent can only reach this
     * app's own services.
     */
    private static void launchService(String action, Bundle bundle, Class<? extends ServiceBase> cls) {
        AppContext2 context = AppContext2.getInstance();
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        if (action != null) {
            intent.setAction(action);
        }

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClassName(context.getPackageName(), cls.getName());
        Handler handler = AppHandlers.handler;
        ServiceStarter.startServiceSafely(context, intent, false, false);
    }

    /**
     * Takes the same steps as launchService, but accepts any class type.
     */
    private static void launchServiceIntent(String action, Bundle bundle, Class cls) {
        AppContext2 context = AppContext2.getInstance();
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        if (action != null) {
            intent.setAction(action);
        }

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClassName(context.getPackageName(), cls.getName());
        Handler handler = AppHandlers.handler;
        ServiceStarter.startServiceSafely(context, intent, false, false);
    }

    /**
     * Starts cls on the main thread's handler, then acts on the action in-process through
     * handleServiceAction.
     */
    public static void startServiceWithExtras(String action, Bundle bundle, Class<? extends ServiceBase> cls) {
        // On API 26 and above the start is posted to the handler, so it runs later and outside
        // this call; below 26 no service is started at all.
        if (AndroidUtils.isApiAtLeast26() && AppContext2.getContext() != null) {
            Handler handler = AppHandlers.handler;
            handler.post(() -> launchService(action, bundle, cls));
        }
        handleServiceAction(action);
    }

    public static void doServiceAction(String action, Bundle bundle, Class<? extends ServiceBase> cls) {
        AppContext2 context = AppContext2.getInstance();
        if (context == null) {
            return;
        }

        ZMLog.f(LOG_TAG, "SDK model no service.  doServiceAction : null");
        Handler handler = AppHandlers.handler;
        // The audio reset returns early and starts no service.
        if (ServiceActions.ACTION_RESET_AUDIO_SOURCE.equals(action)) {
            AudioSourceTracker.getInstance().resetState(context);
            return;
        }

        // Any action other than the two notification actions starts cls, unless cls is
        // ServiceActions or CallHolder, in which case the call only logs.
        if (!ServiceActions.ACTION_SHOW_NOTIFICATION.equals(action) && !ServiceActions.ACTION_UPDATE_NOTIFICATION.equals(action)) {
            if (cls != ServiceActions.class && cls != CallHolder.class) {
                Intent intent = new Intent();
                // The action is not set on the intent; it becomes the key of the extra, so action
                // "A" with bundle b stores b under "A". The third argument below is true when the
                // app is not in the foreground.
                if (!AppUtils.isEmpty(action) && bundle != null) {
                    intent.putExtra(action, bundle);
                }
                intent.setClassName(context.getPackageName(), cls.getName());
                ServiceStarter.startServiceSafely(context, intent, !context.isInForeground(), false);
                return;
            }

            ZMLog.a(LOG_TAG, "SDK model no service.  doServiceAction : null");
            return;
        }
        // Reached only for the show and update notification actions.
        NotificationMgr.handleNotification(context);
    }

    public static void stopService(Context context, String packageName, String serviceName) {
        ZMLog.f(LOG_TAG, "stop %s Service", serviceName);
        Intent intent = new Intent();
        intent.setClassName(packageName, serviceName);
        // Any exception from stopService is logged and swallowed, so the caller never sees a
        // failure.
        try {
            context.stopService(intent);
        } catch (Exception ex) {
            ZMLog.b(LOG_TAG, ex, "stop %s Service exception", serviceName);
        }
    }

    /**
     * Any other action does nothing, and without an app context no action does anything.
     */
    public static void handleServiceAction(String action) {
        AppContext2 context = AppContext2.getInstance();
        if (context == null) {
            return;
        }

        if (ServiceActions.ACTION_RESET_AUDIO_SOURCE.equals(action)) {
            AudioSourceTracker.getInstance().resetState(context);
        } else if (ServiceActions.ACTION_SHOW_NOTIFICATION.equals(action) ||
                ServiceActions.ACTION_UPDATE_NOTIFICATION.equals(action)){
            NotificationMgr.handleNotification(context);
        }
    }
}
