package app.chat.ui2;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/** Starts the download of a chat file (the file at fileIndex of a file message). */
public final class FileTransferHelper {

   private FileTransferHelper() {
   }

   /** Asks the session to download the file; false when the session or message is unknown. */
   public static boolean downloadFileMessage(ZMActivity activity, String sessionId, String messageId, String messageGuid, long fileIndex, String fileWebId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(messageId)) {
         return false;
      }
      ZoomChatSession session = messenger.getSessionById(sessionId);
      if (session == null) {
         ZMLog.e("FileTransferHelper", "downloadFileMessage, no session %s", sessionId);
         return false;
      }
      return session.downloadFileForMessage(messageId, fileIndex);
   }
}
