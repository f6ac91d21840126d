package app.camera2;

import com.belrozo.videobox.confapp.ConfMgr;

import java.util.concurrent.Callable;

/** Whether the meeting is connected (asked through the conf service, code 5). */
public final class ConfStatusCallable implements Callable<Boolean> {
    public ConfStatusCallable(ConfServiceHost.ServiceStub host) {
    }

    @Override
    public Boolean call() {
        return ConfMgr.getInstance().isConfConnected();
    }
}
