package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The client's update action: opens this app's page in the installed app store, where the newer
 * version is taken. (Written for the "Update" buttons of its dialogs.)
 */
public final class AppStoreUpdate {

   private AppStoreUpdate() {
   }

   /** Opens the store page of this app; false when no store (nor browser) can show it. */
   public static boolean openStorePage(Activity activity) {
      String pkg = activity.getPackageName();
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
      try {
         activity.startActivity(intent);
         return true;
      } catch (ActivityNotFoundException e) {
         return app.util2.AppUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=" + pkg);
      }
   }

   /** Downloads the new version again after a failed or cancelled download. */
   public static void downloadAgain(Activity activity) {
      app.camera2.VersionUpdate.UpdateStateManager.getInstance(activity).startDownload();
   }
}
