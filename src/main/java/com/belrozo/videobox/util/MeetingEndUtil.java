package com.belrozo.videobox.util;

import android.app.Activity;

import com.belrozo.videobox.ptapp.PTApp;

import app.camera2.ConfActivity3;
import app.camera2.LoginActivity;

/** What follows a meeting's end: back to the home screen, or to sign-in when signed out. */
public final class MeetingEndUtil {
   private MeetingEndUtil() {
   }

   public static void finishMeetingEnd(Activity activity) {
      if (activity == null) {
         return;
      }
      if (PTApp.getInstance().isWebSignedOn()) {
         ConfActivity3.startLogin(activity);
      } else {
         LoginActivity.show(activity, true, null);
      }
   }
}
