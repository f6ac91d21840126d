package com.belrozo.videobox.util;

import android.content.Context;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import java.io.File;

import app.chat.ui2.MessageItem;
import app.ui.quicksearch.AppToast;
import app.util2.FileUtils;

/** A chat message's file saved on the device, and a message's star taken off. */
public final class ag {
   private ag() {
   }

   /**
    * Saves the file of the message: an image (types 4, 5) into the gallery, another file into the
    * Downloads folder. A file not on the device yet is asked for from the chat engine first.
    */
   public static void a(Fragment fragment, MessageItem message, long fileIndex) {
      if (fragment == null || message == null) {
         return;
      }
      Context context = fragment.getContext();
      String path = message.localFilePath;
      if (path == null || !new File(path).exists()) {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         ZoomChatSession session = messenger == null ? null : messenger.getSessionById(message.sessionId);
         if (session != null && session.downloadFileForMessage(message.messageId, fileIndex) && context != null) {
            AppToast.show(context, R.string.zm_downloading, 0);
         }
         return;
      }
      File file = new File(path);
      if (message.messageType == 4 || message.messageType == 5) {
         ImageUtil.saveImageToGallery(fragment, file);
         return;
      }
      File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
      boolean saved = dir != null && (dir.exists() || dir.mkdirs())
            && FileUtils.copyFile(path, new File(dir, file.getName()).getAbsolutePath());
      if (context != null) {
         AppToast.show(context, saved ? R.string.zm_msg_file_state_downloaded_69051 : R.string.zm_download_failed_82691, 0);
      }
   }

   /** Takes the star off the message; true when it was starred. */
   public static boolean e(MessageItem message) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (message == null || messenger == null) {
         return false;
      }
      boolean done = messenger.starMessage(message.sessionId, message.serverTime, false);
      if (done) {
         message.isStarred = false;
      }
      return done;
   }
}
