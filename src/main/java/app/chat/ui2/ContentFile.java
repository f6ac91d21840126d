package app.chat.ui2;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.io.File;

/**
 * A chat file as the file lists and checks see it: read from the shared-file store (ZoomFile) or,
 * while the store does not know it yet, from the file message itself.
 */
public class ContentFile extends ChatSessionItem {
   private String webFileId;
   private String fileName;
   private long fileSize;
   private long timeStamp;
   private String localPath = "";
   private int fileType;
   private int sendFileType;
   private int downloadFlag;
   private String fileSendName;
   private String sessionId;
   private String messageId;
   private long fileIndex;

   /** The file as the store knows it. */
   public static ContentFile createFromZoomFile(ZoomFile zoomFile, MMFileContentMgr fileContentMgr) {
      if (zoomFile == null) {
         return null;
      }
      ContentFile file = new ContentFile();
      file.fill(zoomFile);
      file.webFileId = zoomFile.getWebFileID();
      file.fileName = zoomFile.getFileName();
      file.fileSize = zoomFile.getFileSize();
      file.timeStamp = zoomFile.getTimeStamp();
      file.localPath = zoomFile.getLocalPath();
      file.fileType = zoomFile.getFileType();
      file.downloadFlag = zoomFile.getDownloadFlag();
      return file;
   }

   public static ContentFile create(ZoomFile zoomFile, MMFileContentMgr fileContentMgr) {
      return createFromZoomFile(zoomFile, fileContentMgr);
   }

   /** The file at fileIndex of a file message; null when the message or that file is unknown. */
   public static ContentFile createFromMessage(String sessionId, String messageId, long fileIndex) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(messageId)) {
         return null;
      }
      ZoomChatSession session = messenger.getSessionById(sessionId);
      ZoomMessage message = session == null ? null : session.getMessageById(messageId);
      ZoomMessage.FileInfo info = message == null ? null : message.getFileInfo(fileIndex);
      if (info == null) {
         return null;
      }
      ContentFile file = new ContentFile();
      file.sessionId = sessionId;
      file.messageId = messageId;
      file.fileIndex = fileIndex;
      file.fileName = info.name;
      file.fileSize = info.size;
      file.fileType = info.type;
      file.localPath = info.getLocalPath();
      file.timeStamp = message.getServerSideTime();
      ZoomFile stored = messenger.getZoomFileContentMgr().getFileWithMsgIDAndFileIndex(sessionId, messageId, fileIndex);
      file.webFileId = stored == null ? null : stored.getWebFileID();
      ZoomBuddy sender = messenger.getBuddyWithJID(message.getSenderID());
      file.fileSendName = sender == null ? null : sender.getScreenName();
      return file;
   }

   public String getWebFileID() {
      return webFileId;
   }

   public String getFileName() {
      return fileName;
   }

   public long getFileSize() {
      return fileSize;
   }

   public long getTimeStamp() {
      return timeStamp;
   }

   public String getLocalPath() {
      return localPath;
   }

   /** The engine's file type code. */
   public int getFileType() {
      return fileType;
   }

   /** The type code the send rules use; 0 when the engine gave none. */
   public int getSendFileType() {
      return sendFileType;
   }

   public int getDownloadFlag() {
      return downloadFlag;
   }

   /** Who shared the file (its sender's name), when known. */
   public String getFileSendName() {
      return fileSendName;
   }

   public String getSessionId() {
      return sessionId;
   }

   public String getMessageId() {
      return messageId;
   }

   public long getFileIndex() {
      return fileIndex;
   }

   /** Whether the file was downloaded: it has a local copy on disk. */
   public boolean isDownloaded() {
      return !TextUtils.isEmpty(localPath) && new File(localPath).exists();
   }

   /** Whether a local path was recorded for the file (it may have been removed since). */
   public boolean isLocalFileAvailable() {
      return !TextUtils.isEmpty(localPath);
   }

   // The files search list, SearchFilesAdapter: the file as a search
   // result, with the parts of it that matched the search (highlighted in its row) and whether it is
   // checked in a list that picks files.

   /** A part of the file that matched: what matched (1 the name) and where. */
   public static class MatchInfo {
      public int type;
      public final java.util.List<HighlightRange> ranges = new java.util.ArrayList<>();
   }

   /** The characters [start, end) that matched. */
   public static class HighlightRange {
      public int start;
      public int end;
   }

   private java.util.List<MatchInfo> matchInfos = new java.util.ArrayList<>();
   private boolean selected;

   /** The file as the store knows it; null for no file. */
   public static ContentFile fromZoomFile(ZoomFile zoomFile, MMFileContentMgr fileContentMgr) {
      return createFromZoomFile(zoomFile, fileContentMgr);
   }

   public String getName() {
      return fileName;
   }

   /** The key of the file in the store (its web file id). */
   public String getFileKey() {
      return webFileId;
   }

   public java.util.List<MatchInfo> getMatchInfos() {
      return matchInfos;
   }

   public void setMatchInfos(java.util.List<MatchInfo> matchInfos) {
      this.matchInfos = matchInfos == null ? new java.util.ArrayList<>() : matchInfos;
   }

   public boolean isSelected() {
      return selected;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }
}
