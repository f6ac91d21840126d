package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.content.Context;
import android.content.Intent;

import com.belrozo.videobox.ConfActivityNormal;
import com.brivivel.zoom.R;

import java.io.Serializable;

/**
 * What the meeting screen is opened for. It travels in the screen's intent as "confintent".
 */
public class ZMConfIntentWrapper implements Serializable {

   /**
    * The intent for the meeting screen: the class named by R.string.zm_config_conf_activity, or
    * ConfActivityNormal when that names no class.
    */
   public Intent createIntent(Context context) {
      Class<?> implClass = ConfActivityNormal.class;
      try {
         implClass = Class.forName(context.getString(R.string.zm_config_conf_activity));
      } catch (Exception e) {
         // the default screen is used
      }
      Intent intent = new Intent(context, implClass);
      if (!(context instanceof android.app.Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      return intent;
   }
}
