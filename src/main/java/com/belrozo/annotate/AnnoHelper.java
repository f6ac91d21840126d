package com.belrozo.annotate;

import android.content.Context;
import android.view.View;

import app.camera2.AppContext2;
import app.util.AppUtils.AndroidUtils;

/**
 * What the annotation tools share: the app context they draw with, and spoken feedback when a
 * tool, colour or width is picked.
 */
public class AnnoHelper {

   private static AnnoHelper instance;

   public static synchronized AnnoHelper getInstance() {
      if (instance == null) {
         instance = new AnnoHelper();
      }
      return instance;
   }

   public Context getContext() {
      return AppContext2.getInstance();
   }

   /** Says the text while an accessibility service (a screen reader) is on. */
   public void announceForAccessibilityCompat(View view, CharSequence text) {
      if (view != null && AndroidUtils.isAccessibilityServiceActive(view.getContext())) {
         view.announceForAccessibility(text);
      }
   }
}
