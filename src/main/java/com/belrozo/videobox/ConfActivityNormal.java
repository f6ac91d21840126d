package com.belrozo.videobox;

/**
 * The meeting screen used when the app names no other one in R.string.zm_config_conf_activity.
 */
public class ConfActivityNormal extends ConfActivity {

   /** Opens the participant list. */
   public void showPList() {
      showPanel(PANEL_PLIST);
   }

   /**
    * The host key was accepted (HostKeyDialog): the screen redraws with the host's controls. The
    * engine stand-in answers at once, so there is no wait to show. Added by the chat-input part.
    */
   public void showVerifyHostKeyDialog() {
      refresh();
   }
}
