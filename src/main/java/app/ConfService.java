package app;

import android.content.Intent;
import android.os.IBinder;

import app.camera2.AppContext2;
import app.camera2.AppHandlers;
import app.camera2.ConfServiceHost;
import app.service.ServiceState;

import base.app.core.ServiceActions;
import base.app.core.ServiceBase;

/**
 * The meeting's service: it runs while a meeting is on (started when the meeting is ready) and
 * offers the main process the conf service binder (ConfServiceHost.ServiceStub).
 */
public class ConfService extends ServiceBase {
    /**
     * The action a start of this service carries. The meeting runs in the app's own process, so
     * ServiceHelper handles it there: it shows the ongoing-meeting notification.
     */
    public static final String ACTION_SHOW_NOTIFICATION = ServiceActions.ACTION_SHOW_NOTIFICATION;

    private final ConfServiceHost.ServiceStub stub = new ConfServiceHost.ServiceStub();

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceState.getInstance().setServiceRunning(true);
      // the meeting's phone-call, headset and audio-focus tracking (AudioStatusManager)
      conf.callback.DefaultConfCallback.getInstance().initialize();
        AppHandlers handlers = AppContext2.getAppHandlers();
        if (handlers != null) {
            handlers.confService = stub;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return stub;
    }

    @Override
    public void onDestroy() {
        ServiceState.getInstance().setServiceRunning(false);
        AppHandlers handlers = AppContext2.getAppHandlers();
        if (handlers != null && handlers.confService == stub) {
            handlers.confService = null;
        }
        super.onDestroy();
    }
}
