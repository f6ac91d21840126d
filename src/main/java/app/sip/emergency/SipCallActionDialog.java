package app.sip.emergency;

import android.widget.EditText;

import com.belrozo.videobox.view.sip.SipContactInfo;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMActivity;
import com.belrozo.videobox.util.DialogUtils2;

/** Asks whether to call a contact's number; Call dials it as the phone tab does. */
public final class SipCallActionDialog {
   private SipCallActionDialog() {
   }

   public static void show(ZMActivity activity, SipContactInfo contact) {
      if (activity == null || contact == null) {
         return;
      }
      String name = contact.displayName == null ? contact.number : contact.displayName;
      DialogUtils2.showTwoButtonDialog(activity, name, contact.number, R.string.zm_sip_sms_call, R.string.zm_btn_cancel,
            (dialog, which) -> {
               EditText number = new EditText(activity);
               number.setText(contact.number);
               SipIncomeController.dial(activity, number);
            });
   }
}
