/*
 * Handler bound to the given looper that flushes the PTApp log on every message, whatever its what
 * code. The AppContext2 argument is not kept.
 */
package app.camera2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belrozo.videobox.ptapp.PTApp;

public final class LogFlushHandler extends Handler {
    public LogFlushHandler(AppContext2 contactGroup, Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        PTApp.getInstance().flushLog();
    }
}
