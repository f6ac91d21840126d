/*
 * UiTask that closes the waiting dialog of the SmsLoginFragment it is run with. A callback of any
 * other type throws NullPointerException. The constructor keeps only the task name.
 */
package app.domains.v3;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class LogoutSink extends UiTask {
   public LogoutSink(SmsLoginFragment fragment, String s, long v) {
      super(s);
   }

   @Override
   public void run(ShareCallback shareCallback) {
      if(!(shareCallback instanceof SmsLoginFragment)) {
         throw new NullPointerException("ZmSmsLoginFragment sinkWebLogout");
      } else {
         SmsLoginFragment fragment = (SmsLoginFragment)shareCallback;
         int tag = SmsLoginFragment.TAG;
         fragment.dismissWaitingDialog();
      }
   }
}
