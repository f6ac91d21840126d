package app.sip.emergency;

import com.belrozo.videobox.view.sip.SipContactInfo;
import com.belrozo.videobox.view.sip.CallHistoryNumber;

import us.zoom.androidlib.app.ZMActivity;

/** The SMS session menu's "Block number": asks first, then has the PBX block the contact's number (PbxNavigator). */
public final class SipCallActionDialog {
   private SipCallActionDialog() {
   }

   public static void show(ZMActivity activity, SipContactInfo contact) {
      if (activity == null || contact == null) {
         return;
      }
      PbxNavigator.show(activity, new CallHistoryNumber(contact.number, contact.displayName));
   }
}
