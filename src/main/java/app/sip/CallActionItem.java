package app.sip;

import android.content.Context;

import app.ui.quicksearch.MenuAction;

/**
 * A row of the in-call screen's "calls" list: action is the call id of a call in progress (picking
 * it switches to that call) or a number to dial.
 */
public class CallActionItem implements MenuAction {
   public final String action;
   public final String label;
   public final String description;

   public CallActionItem(String action, String label, String description) {
      this.action = action;
      this.label = label;
      this.description = description;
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
