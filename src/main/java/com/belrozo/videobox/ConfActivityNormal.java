package com.belrozo.videobox;

/**
 * The meeting screen used when the app names no other one in R.string.zm_config_conf_activity.
 */
public class ConfActivityNormal extends ConfActivity {

   /** Opens the participant list. */
   public void showPList() {
      showPanel(PANEL_PLIST);
   }
}
