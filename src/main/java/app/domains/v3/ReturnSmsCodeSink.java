/*
 * Reports the result of an SMS code send or code check to an SmsLoginFragment. It logs the result
 * and closes the waiting dialog. For a nonzero result, it picks a message from the fragment's
 * verifyingCode flag and the code, and shows it in a MessageDialogFragment. verifyingCode is
 * cleared in every case.
 */
package app.domains.v3;

import app.chat.input.MessageDialogFragment;

import com.brivivel.zoom.R;

import app.model.ShareCallback;
import app.model.task.UiTask;

import us.zoom.androidlib.util.ZMLog;

public final class ReturnSmsCodeSink extends UiTask {
   public final long resultCode;

   public ReturnSmsCodeSink(SmsLoginFragment fragment, String s, long result) {
      super(s);
      this.resultCode = result;
   }

   @Override
   public void run(ShareCallback callback) {
      SmsLoginFragment fragment = (SmsLoginFragment)callback;
      long result = this.resultCode;
      int tag = SmsLoginFragment.TAG;
      ZMLog.f("ZmSmsLoginFragment", "sinkReturnSMSCode, result=%d", new Object[]{Long.valueOf(result)});
      fragment.dismissWaitingDialog();
      if(result != 0L) {
         String message;
         // verifyingCode separates a code check from a send request. Both branches treat 3086 the
         // same way but map the other codes differently.
         if(fragment.verifyingCode) {
            if(result == 3086L) {
               message = fragment.getString(R.string.zm_msg_verify_invalid_phone_num_109213);
               // In both branches, 3086 shows the invalid-phone-number message and resets the SMS
               // countdown.
               fragment.smsCountdown.reset();
            } else if(result == 3084L) {
               message = fragment.getString(R.string.zm_msg_error_verification_code_109213);
            } else if(result == 3085L) {
               message = fragment.getString(R.string.zm_msg_expired_verification_code_109213);
            } else {
               // Unknown codes append the number to the message. For example, result 5000 gives
               // the connect-failed text followed by the unknown-error text formatted with 5000.
               StringBuilder builder = new StringBuilder();
               builder.append(fragment.getString(R.string.zm_alert_connect_zoomus_failed_msg));
               builder.append(fragment.getString(R.string.zm_lbl_unknow_error, new Object[]{Long.valueOf(result)}));
               message = builder.toString();
            }
         } else if(result == 3086L) {
            message = fragment.getString(R.string.zm_msg_verify_invalid_phone_num_109213);
            fragment.smsCountdown.reset();
         } else if(result == 3088L) {
            message = fragment.getString(R.string.zm_msg_verify_phone_num_send_too_frequent_109213);
         } else {
            StringBuilder builder = new StringBuilder();
            builder.append(fragment.getString(R.string.zm_msg_verify_send_sms_failed_109213));
            builder.append(fragment.getString(R.string.zm_lbl_unknow_error, new Object[]{Long.valueOf(result)}));
            message = builder.toString();
         }

         MessageDialogFragment.newInstanceWithMessage(message).show(fragment.getFragmentManager(), MessageDialogFragment.class.getName());
      }

      // This is reset even on success, so the next result is read as a send unless the flag is set
      // again.
      fragment.verifyingCode = false;
   }
}
