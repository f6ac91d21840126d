/*
 * Reports whether the current conference is locked as a Boolean, so the check can run wherever a
 * Callable is accepted and its value can be read back.
 */
package app.camera2;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.concurrent.Callable;

public final class LockedStatusCallable implements Callable {

    public LockedStatusCallable(final ConfServiceHost.ServiceStub callbacks) {

        super();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {

        final ConfMgr conference = ConfMgr.getInstance();

        final CmmConfStatus status = conference.getConfStatusObj();

        // A missing status object is treated as unlocked.
        if ((status != null) && (status.isConfLocked())) {

            return Boolean.TRUE;

        } else {

            return Boolean.FALSE;
        }
    }
}
