/*
 * Returns the call-me status from the current conference status object, or 0 when ConfMgr has no
 * status object yet.
 */
package app.camera2;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.concurrent.Callable;

public final class CallMeStatusCallable implements Callable {
   public CallMeStatusCallable(ConfServiceHost.ServiceStub host) {
   }

   @Override
   public Object call() {
      CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
      Object result;
      if (confStatus != null) {
         result = confStatus.getCallMeStatus();
      } else {
         // 0 is the fallback status while no conference status exists.
         result = 0;
      }

      return result;
   }
}
