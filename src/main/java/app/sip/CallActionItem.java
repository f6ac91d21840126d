package app.sip;

import android.content.Context;
import android.view.View;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import app.chat.ui.SipHoldItemView;
import app.chat.ui.ViewFactory;
import app.ui.quicksearch.IdentifiableMenuAction;

/**
 * A row of the in-call screen's "calls" list: action is the call id of a call in progress (picking
 * it switches to that call) or a number to dial. Its row is a SipHoldItemView: name, number, the
 * contact's presence and a hang-up icon that reports the call with code 2.
 */
public class CallActionItem implements IdentifiableMenuAction, ViewFactory {
   public final String action;
   public final String label;
   public final String description;

   public CallActionItem(String action, String label, String description) {
      this.action = action;
      this.label = label;
      this.description = description;
   }

   @Override
   public String getId() {
      return action;
   }

   @Override
   public View createView(Context context, View view, ResultCallback callback) {
      SipHoldItemView row = view instanceof SipHoldItemView ? (SipHoldItemView) view : new SipHoldItemView(context);
      row.item = this;
      row.listener = callback;
      row.setTxtLabel(label);
      row.setTxtSubLabel(description);
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomBuddy buddy = messenger == null ? null : messenger.getBuddyWithPhoneNumber(description);
      row.setPresenceState(buddy == null ? null : IMAddrBookItem.h(buddy));
      return row;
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
