package com.belrozo.videobox.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Opens a link that the user tapped in a notice (privacy policy, archiving, terms) as the app's web
 * page with that title (DialogUtils.showWebPage).
 */
public final class NoticeLinks {

   private NoticeLinks() {
   }

   /** Opens the link from a screen; false when there is no link or nothing can open it. */
   public static boolean open(Context context, String url, String title) {
      return DialogUtils.showWebPage(context, url, title);
   }

   /** Opens the link from a dialog or panel; nothing happens once it has left its screen. */
   public static boolean open(Fragment fragment, String url, String title) {
      return DialogUtils.showWebPage(fragment, url, title);
   }
}
