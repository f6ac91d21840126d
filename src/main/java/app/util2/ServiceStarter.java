/*
 * Starts the service named by an intent's explicit component. Intents without a component are
 * silently ignored. On API 26 and above with the foreground flag set, the intent is started as a
 * foreground service with its flag extras set to true and false; otherwise it is started normally
 * with the flag extra false. Start failures are logged and not rethrown.
 */
package app.util2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.util.ZMLog;

public class ServiceStarter {
    public static void startServiceSafely(Context contenxt, Intent intent, boolean isStartForegroundService,
	    boolean forceServiceStopped) {
	ComponentName componet = intent.getComponent();
	if(componet != null) {
	    ZMLog.f(ServiceStarter.class.getName(), "startService service=%s isBackground=%b isRecreate=%b",
		    componet.getClassName(), isStartForegroundService, false);
	    try {
		if(AndroidUtils.isApiAtLeast26() && isStartForegroundService) {
		    intent.putExtra("isStartForegroundService", true);
		    intent.putExtra("isRecreate", false);
		    contenxt.startForegroundService(intent);
		    ZMLog.i("ZmServiceUtils", "startForegroundService: CURRENT_SERVICE=" + intent.toString());
		} else {
		    intent.putExtra("isStartForegroundService", false);
		    contenxt.startService(intent);
		    ZMLog.i(ServiceStarter.class.getName(), "startService: CURRENT_SERVICE=" + intent.toString());
		}
	    } catch (Exception e) {
		ZMLog.j(ServiceStarter.class.getName(), e, "startService exception");
	    }
	}
    }
}
