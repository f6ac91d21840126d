/*
 * Asks the current conference's status object to start a call-out to the stored phone number and
 * returns the outcome as a Boolean, so any code that runs a Callable can read back whether the
 * call-out began.
 */
package app.camera2;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.concurrent.Callable;

public final class CallOutCallable implements Callable {
    
    public final String phoneNumber;
    
    public CallOutCallable(final ConfServiceHost.ServiceStub callbacks,
                           final String phoneNumber) {
        
        super();
        
        this.phoneNumber = phoneNumber;
    }
    
    @Override // java.util.concurrent.Callable
    public final Object call() {
        
        final ConfMgr conference = ConfMgr.getInstance();
        
        final CmmConfStatus status = conference.getConfStatusObj();
        
        // A missing status object counts as failure, so the result is FALSE instead of an
        // exception.
        if ((status != null) && (status.startCallOut(phoneNumber))) {
            
            return Boolean.TRUE;
            
        } else {
            
            return Boolean.FALSE;
        }
    }
}
