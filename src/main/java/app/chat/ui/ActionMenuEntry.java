package app.chat.ui;

import android.content.Context;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;

import app.im.util.SipCallManager;
import app.ui.quicksearch.MenuAction;

/** A row of a phone call's party list: a name and number; picking it dials destination, if any. */
public class ActionMenuEntry implements MenuAction {
   public String label;
   public String description;
   /** The number to dial when the row is picked; null for a row that only shows a party. */
   public String destination;

   public ActionMenuEntry(String label, String description) {
      this.label = label;
      this.description = description;
   }

   /** The far end of call. */
   public static ActionMenuEntry create(Context context, CmmSIPCallItem call) {
      ActionMenuEntry entry = new ActionMenuEntry(SipCallManager.getInstance().getCallDisplayName(call),
            call.getPeerNumber());
      entry.destination = call.getPeerNumber();
      return entry;
   }

   @Override
   public String getLabel() {
      return label;
   }

   @Override
   public String getDescription() {
      return description;
   }

   @Override
   public void performAction(Context context) {
   }

   @Override
   public boolean isSelected() {
      return false;
   }
}
