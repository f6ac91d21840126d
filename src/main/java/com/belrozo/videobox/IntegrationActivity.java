package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.confapp.ConfMgr;

/**
 * The entry that notifications and other apps start: with {@link #ACTION_RETURN_TO_CONF} it brings
 * the meeting screen back to the front while a meeting is on. It shows nothing itself.
 */
public class IntegrationActivity extends Activity {

   /** Back to the meeting in progress (the ongoing-meeting notification). */
   public static final String ACTION_RETURN_TO_CONF = "com.belrozo.videobox.action.RETURN_TO_CONF";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = getIntent();
      if (intent != null && ACTION_RETURN_TO_CONF.equals(intent.getAction())
            && ConfMgr.getInstance().isConfConnected()) {
         Intent conf = new Intent(this, app.conf.intent.MeetingUtils.getConfActivityImplClass(this));
         conf.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
         startActivity(conf);
      }
      finish();
   }
}
