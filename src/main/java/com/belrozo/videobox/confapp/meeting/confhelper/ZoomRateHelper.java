package com.belrozo.videobox.confapp.meeting.confhelper;

import android.app.Activity;

import com.belrozo.videobox.util.AppStoreUpdate;

/** The "rate this app" action of RateAppDialogFragment: opens the app's store page. */
public final class ZoomRateHelper {

   private ZoomRateHelper() {
   }

   public static void launchGooglePlayAppDetail(Activity activity) {
      if (activity != null) {
         AppStoreUpdate.openStorePage(activity);
      }
   }
}
