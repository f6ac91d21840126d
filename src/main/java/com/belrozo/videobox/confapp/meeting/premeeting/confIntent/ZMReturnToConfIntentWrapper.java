package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the meeting screen of the meeting that is already running: that screen is brought forward, not another one stacked.
 */
public class ZMReturnToConfIntentWrapper extends ZMConfIntentWrapper {

   @Override
   public Intent createIntent(Context context) {
      return super.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
   }
}
