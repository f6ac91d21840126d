package app;

import android.app.Activity;

import us.zoom.androidlib.app.ZMActivity;

/** The app's process-wide controls. */
public final class AppController {
   private static AppController instance;

   public static synchronized AppController getInstance() {
      if (instance == null) {
         instance = new AppController();
      }
      return instance;
   }

   /** Leaves the app: every activity of the process is finished, the top one first. */
   public void exit() {
      for (int i = ZMActivity.getInProcessActivityCountInStack() - 1; i >= 0; --i) {
         Activity activity = ZMActivity.getInProcessActivityInStackAt(i);
         if (activity != null && !activity.isFinishing()) {
            activity.finish();
         }
      }
   }
}
