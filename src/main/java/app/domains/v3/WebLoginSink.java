/*
 * Handles the outcome of a web login for an SmsLoginFragment. On result 0 it clears two stored
 * flags, finishes any running LoginActivity and opens password login. Otherwise it closes the
 * waiting dialog, clears the recent JID, logs out through PTApp and, unless the result is 407,
 * queues an error dialog.
 */
package app.domains.v3;

import android.app.Activity;

import app.camera2.LoginActivity;
import app.domains.v3.tabs.LoginUtils;
import app.model.ShareCallback;
import app.model.task.UiTask;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class WebLoginSink extends UiTask {
   public final long resultCode;

   public WebLoginSink(SmsLoginFragment fragment, String s, long result) {
      super(s);
      this.resultCode = result;
   }

   @Override
   public void run(ShareCallback callback) {
      if(!(callback instanceof SmsLoginFragment)) {
         throw new NullPointerException("ZmSmsLoginFragment sinkWebLogin");
      } else {
         SmsLoginFragment fragment = (SmsLoginFragment)callback;
         long result = this.resultCode;
         int tag = SmsLoginFragment.TAG;
         ZMLog.f("ZmSmsLoginFragment", "onWebLogin, result=%d", new Object[]{Long.valueOf(result)});
         if(result == 0L) {
            PreferenceUtil.saveBooleanValue("timed_chat", false);
            PreferenceUtil.saveBooleanValue("out_of_storage_alert", false);
            // Only an activity found under LoginActivity's class name that really is a
            // LoginActivity gets finished.
            Activity loginActivity = ZMActivity.getActivity(LoginActivity.class.getName());
            if(loginActivity instanceof LoginActivity) {
               loginActivity.finish();
            }

            LoginUtils.openPasswordLogin(fragment.getContext(), false);
         } else {
            // The login type is read before the logout below, and is passed with the result to
            // getErrorMessage.
            int loginType = PTApp.getInstance().getPTLoginType();
            fragment.dismissWaitingDialog();
            PTApp.getInstance().setRencentJid("");
            PTApp.getInstance().logout(0);
            // Result 407 ends after the logout with no dialog.
            if(result != 407L) {
               ZMActivity activity = (ZMActivity)fragment.getActivity();
               if(activity != null) {
                  LoginErrorDialog.showErrorDialog(activity, LoginUtils.getErrorMessage(activity, result, loginType));
               }
            }
         }
      }

   }
}
