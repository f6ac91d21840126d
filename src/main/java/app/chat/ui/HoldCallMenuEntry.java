package app.chat.ui;

import android.content.Context;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;

import app.im.util.SipCallManager;

/** A row of the calls on hold; performAction reads the call's party into the row. */
public class HoldCallMenuEntry extends ActionMenuEntry {
   public final String id;

   public HoldCallMenuEntry(String callId) {
      super(null, null);
      this.id = callId;
   }

   @Override
   public void performAction(Context context) {
      CmmSIPCallItem call = SipCallManager.getInstance().getCallItem(id);
      if (call != null) {
         label = SipCallManager.getInstance().getCallDisplayName(call);
         description = call.getPeerNumber();
      }
   }
}
