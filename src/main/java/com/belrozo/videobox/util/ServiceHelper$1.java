/*
 * A deferred foreground task that either starts a service directly or handles its action
 * in-process. run chooses by looking up the device manufacturer in
 * DeviceQuirks.USE_SERVICE_DIRECTLY. When that entry is true, it builds an explicit intent for
 * serviceClass inside this app's package, adding the action and extras only when non-null, and
 * starts it through ServiceStarter. Otherwise it passes the action to
 * ServiceHelper.handleServiceAction.
 */
package com.belrozo.videobox.util;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import app.camera2.AppContext2;
import app.camera2.AppHandlers;
import app.util2.DeviceQuirks;
import app.util2.ServiceStarter;
import app.ui.ForegroundTask;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;

public final class ServiceHelper$1 extends ForegroundTask {
    public final String action;
    public final Bundle extras;
    public final Class serviceClass;

    public ServiceHelper$1(String taskName, String action, Bundle extras, Class serviceClass) {
        super(taskName);
        this.action = action;
        this.extras = extras;
        this.serviceClass = serviceClass;
    }

    @Override
    public final boolean isValidActivity(String LOG_TAG) {
        return true;
    }

    @Override
    public final boolean isOtherProcessSupported() {
        return false;
    }

    @Override
    public final void run(ZMActivity activity) {
        HashMap<String, Boolean> quirks = DeviceQuirks.QUIRKS;
        String manufacturer = Build.MANUFACTURER;
        // The key is trimmed and lowercased, so " ABC " and "abc" hit the same entry; a null
        // manufacturer becomes the empty key.
        String manufacturerKey = (manufacturer == null ? "" : manufacturer).trim().toLowerCase();
        Boolean useServiceDirectly = DeviceQuirks.USE_SERVICE_DIRECTLY.get(manufacturerKey);
        // A missing entry counts as false and falls through to the in-process handling.
        if (useServiceDirectly != null && useServiceDirectly.booleanValue()) {
            ContextWrapper context = AppContext2.getInstance();
            // Without an app context nothing is started, and because of the return below the
            // action is not handled either.
            if (context != null) {
                Intent intent = new Intent();
                if (action != null) {
                    intent.setAction(action);
                }
                if (extras != null) {
                    intent.putExtras(extras);
                }
                intent.setClassName(context.getPackageName(), serviceClass.getName());
                Handler handler = AppHandlers.handler;
                ServiceStarter.startServiceSafely(context, intent, false, false);
            }
            return;
        }
        ServiceHelper.handleServiceAction(action);
    }
}
