package app.chat.ui2;

import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;

/**
 * A file row of a chat's file lists: the shared file as the file store knows it.
 */
public class ChatSessionItem {
   private String webFileId;
   private String fileName;
   private String path;
   private String picturePreviewPath;
   private long size;
   private long timestamp;
   private int fileType;
   private boolean pending;

   /** The file as the store knows it; null for no file. */
   public static ChatSessionItem fromZoomFile(ZoomFile zoomFile, MMFileContentMgr fileContentMgr) {
      if (zoomFile == null) {
         return null;
      }
      ChatSessionItem item = new ChatSessionItem();
      item.fill(zoomFile);
      return item;
   }

   /** Takes the store's facts of the file. */
   protected void fill(ZoomFile zoomFile) {
      ChatSessionItem item = this;
      item.webFileId = zoomFile.getWebFileID();
      item.fileName = zoomFile.getFileName();
      item.path = zoomFile.getLocalPath();
      item.picturePreviewPath = zoomFile.getPicturePreviewPath();
      item.size = zoomFile.getFileSize();
      item.timestamp = zoomFile.getTimeStamp();
      item.fileType = zoomFile.getFileType();
      item.pending = zoomFile.isDeletePending();
   }

   public static ChatSessionItem fromFile(ZoomFile zoomFile, MMFileContentMgr fileContentMgr) {
      return fromZoomFile(zoomFile, fileContentMgr);
   }

   public String getWebFileId() {
      return webFileId;
   }

   public String getFileName() {
      return fileName;
   }

   /** The local copy's path ("" when not downloaded). */
   public String getPath() {
      return path;
   }

   public String getPicturePreviewPath() {
      return picturePreviewPath;
   }

   public long getSize() {
      return size;
   }

   public long getTimestamp() {
      return timestamp;
   }

   public int getFileType() {
      return fileType;
   }

   /** Whether the file's deletion is waiting for the server. */
   public boolean isPending() {
      return pending;
   }
}
