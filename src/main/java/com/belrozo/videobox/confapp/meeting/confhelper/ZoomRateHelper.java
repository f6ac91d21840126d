package com.belrozo.videobox.confapp.meeting.confhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens this app's page in the app store (to rate or to update it); the web page if no store app is there. */
public final class ZoomRateHelper {
   private ZoomRateHelper() {
   }

   public static void launchGooglePlayAppDetail(Activity activity) {
      if (activity == null) {
         return;
      }
      String pkg = activity.getPackageName();
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
         activity.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         activity.startActivity(new Intent(Intent.ACTION_VIEW,
               Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
      }
   }
}
