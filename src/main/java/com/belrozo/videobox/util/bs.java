package com.belrozo.videobox.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.util2.AppUtils;

/**
 * Opens a link that the user tapped in a notice (privacy policy, archiving, terms) in the browser.
 * The title names the page for the user; the browser shows the page's own.
 */
public final class bs {

   private bs() {
   }

   /** Opens the link from a screen; false when there is no link or nothing can open it. */
   public static boolean a(Context context, String url, String title) {
      return AppUtils.openUrl(context, url);
   }

   /** Opens the link from a dialog or panel; nothing happens once it has left its screen. */
   public static boolean a(Fragment fragment, String url, String title) {
      Context context = fragment.getActivity();
      return context != null && a(context, url, title);
   }
}
