/*
 * Reports, when run, whether the conference currently has a call-out in progress, returning
 * Boolean false whenever no conference status object is available.
 */
package app.camera2;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.concurrent.Callable;

public final class CallOutCheckTask implements Callable {
    public CallOutCheckTask(ConfServiceHost.ServiceStub callHost) {
    }

    @Override
    public final Object call() {
        CmmConfStatus cmmConfStatus = ConfMgr.getInstance().getConfStatusObj();
        return cmmConfStatus != null && cmmConfStatus.isCallOutInProgress();
    }
}
