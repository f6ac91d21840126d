package base.app.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base of the app's services: started ones by default (no binding unless a service offers a binder). */
public abstract class ServiceBase extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
