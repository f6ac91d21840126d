// Stand-in for the chat engine's shared-file record (IM), kept by MMFileContentMgr.
package com.belrozo.videobox.ptapp.mm;

public class ZoomFile {
   private final String webFileId;
   private final String fileName;
   private final long fileSize;
   private final long timeStamp;
   private String localPath = "";
   private String previewPath = "";
   private boolean deletePending;

   public ZoomFile(String webFileId, String fileName, long fileSize, long timeStamp) {
      this.webFileId = webFileId;
      this.fileName = fileName;
      this.fileSize = fileSize;
      this.timeStamp = timeStamp;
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

   public void setLocalPath(String localPath) {
      this.localPath = localPath == null ? "" : localPath;
   }

   public String getPicturePreviewPath() {
      return previewPath;
   }

   public boolean isDeletePending() {
      return deletePending;
   }

   void setDeletePending(boolean deletePending) {
      this.deletePending = deletePending;
   }
}
