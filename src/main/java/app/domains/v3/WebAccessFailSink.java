/*
 * On a failed web request, closes the SmsLoginFragment's waiting dialog and queues a login error
 * with the connect-failed message through LoginErrorDialog. A callback of another type throws
 * NullPointerException.
 */
package app.domains.v3;

import com.brivivel.zoom.R;

import app.model.ShareCallback;
import app.model.task.UiTask;

import us.zoom.androidlib.app.ZMActivity;

public final class WebAccessFailSink extends UiTask {
   public WebAccessFailSink(SmsLoginFragment fragment, String s, long result) {
      super(s);
   }

   @Override
   public void run(ShareCallback callback) {
      if(!(callback instanceof SmsLoginFragment)) {
         throw new NullPointerException("ZmSmsLoginFragment sinkWebAccessFail");
      } else {
         SmsLoginFragment fragment = (SmsLoginFragment)callback;
         int tag = SmsLoginFragment.TAG;
         fragment.dismissWaitingDialog();
         ZMActivity activity = (ZMActivity)fragment.getActivity();
         // No error is queued while the fragment has no activity.
         if(activity != null) {
            LoginErrorDialog.showErrorDialog(activity, fragment.getString(R.string.zm_alert_connect_zoomus_failed_msg));
         }
      }

   }
}
