package com.belrozo.videobox.view.sip;

/** One button of the in-call panel: its action, label, icon and whether it can be pressed now. */
public class SipPanelItem {
   public final int action;
   public String label;
   public int iconRes;
   public boolean disabled;

   public SipPanelItem(int action, String label, int iconRes) {
      this.action = action;
      this.label = label;
      this.iconRes = iconRes;
   }

   public int getAction() {
      return action;
   }

   public boolean isDisable() {
      return disabled;
   }
}
