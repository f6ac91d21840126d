package com.belrozo.videobox.util;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/** Checks on chat sessions. */
public final class ChatSessionUtil {
   private ChatSessionUtil() {
   }

   /** Whether the messenger has a session with this id. */
   public static boolean isSessionValid(String sessionId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger != null && !TextUtils.isEmpty(sessionId) && messenger.getSessionById(sessionId) != null;
   }

   /** The user's "safe driving mode" setting: the meeting then offers the driving scene. */
   public static boolean isDrivingModeEnabled() {
      return PreferenceUtil.readBooleanValue(PreferenceUtil.DRIVING_MODE_ENABLED, false);
   }
}
