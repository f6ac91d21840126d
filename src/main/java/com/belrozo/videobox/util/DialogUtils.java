package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.brivivel.zoom.R;

import app.chat.input.WebPageDialog;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.widget.ZMAlertDialog;

/** Small dialogs and link openers shared by the client's screens. */
public final class DialogUtils {

   private DialogUtils() {
   }

   /**
    * Opens a web page (a link of a message, the terms, the privacy policy) with its title in the
    * client's own page screen, {@link WebPageDialog}.
    */
   public static boolean showWebPage(Context context, String url, String title) {
      if (context == null || TextUtils.isEmpty(url)) {
         return false;
      }
      Bundle args = new Bundle();
      args.putString("url", url);
      args.putString("title", title);
      Intent intent = new Intent(context, SimpleActivity.class)
            .putExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS, WebPageDialog.class.getName())
            .putExtra(SimpleActivity.EXTRA_FRAGMENT_ARGS, args);
      if (!(context instanceof Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
      return true;
   }

   /** Opens the page from a fragment; nothing happens once the fragment has left its activity. */
   public static boolean showWebPage(Fragment fragment, String url, String title) {
      return fragment != null && showWebPage(fragment.getActivity(), url, title);
   }

   /** An OK dialog with the message (and a title when there is one); null on a finishing activity. */
   public static ZMAlertDialog showSimpleMessage(Activity activity, String message, String title) {
      if (activity == null || activity.isFinishing()) {
         return null;
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(activity).setMessage(message).setPositiveButton(R.string.zm_btn_ok, null);
      if (!TextUtils.isEmpty(title)) {
         builder.setTitle(title);
      }
      ZMAlertDialog dialog = builder.create();
      dialog.show();
      return dialog;
   }
}
