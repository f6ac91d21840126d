package com.belrozo.videobox;

import android.content.Intent;

/**
 * The meeting screen used when the app names no other one in R.string.zm_config_conf_activity.
 */
public class ConfActivityNormal extends ConfActivity {

   /** Opens the participant list on its own screen (PListActivity). */
   public void showPList() {
      startActivity(new Intent(this, PListActivity.class));
   }

   @Override
   public void onClickPList() {
      showPList();
   }

   /**
    * The host key was accepted (HostKeyDialog): the screen redraws with the host's controls. The
    * engine stand-in answers at once, so there is no wait to show.
    */
   public void showVerifyHostKeyDialog() {
      refresh();
   }
}
