package com.belrozo.videobox.util;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/** "My notes": the chat session with oneself, whose id is the user's own jid. */
public final class MyNotes {
   private MyNotes() {
   }

   /** Whether sessionId is the session with oneself. */
   public static boolean isMyNotesSession(String sessionId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || TextUtils.isEmpty(sessionId)) {
         return false;
      }
      ZoomBuddy myself = messenger.getMyself();
      return myself != null && TextUtils.equals(myself.getJid(), sessionId);
   }
}
