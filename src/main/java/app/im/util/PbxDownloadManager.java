package app.im.util;

import com.belrozo.videobox.sip.server.IPBXMessageAPI;

import app.files.ui.PbxFileInfo;
import us.zoom.androidlib.util.ZMLog;

/**
 * Starts the download of a file of a PBX message through the message engine; the engine reports
 * the progress and the end as session updates.
 */
public final class PbxDownloadManager {
   private static final PbxDownloadManager instance = new PbxDownloadManager();

   public static PbxDownloadManager getInstance() {
      return instance;
   }

   /**
    * Asks the engine for the file (a preview or the whole file); false when there is no engine or
    * it refused. fromExtension is the sending extension of the session, for the log.
    */
   public boolean download(PbxFileInfo file, boolean previewOnly, boolean userAction, String fromExtension) {
      IPBXMessageAPI api = SipMessageManager.getMessageApi();
      if (file == null || api == null) {
         return false;
      }
      ZMLog.info("PbxDownloadManager", "download file %s of session %s (from %s)", file.id, file.sessionId, fromExtension);
      return api.requestDownloadFile(file.sessionId, file.id);
   }
}
