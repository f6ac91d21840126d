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

   public String getPicturePreviewPath() {
      return previewPath;
   }

   public boolean isDeletePending() {
      return deletePending;
   }

   void setDeletePending(boolean deletePending) {
      this.deletePending = deletePending;
   }

   // The engine's file type code and its download rule.
   private int fileType;
   private int downloadFlag;

   public int getFileType() {
      return fileType;
   }

   /** 1: the account asks before each download of this file. */
   public int getDownloadFlag() {
      return downloadFlag;
   }

   public void setDownloadFlag(int downloadFlag) {
      this.downloadFlag = downloadFlag;
   }

   // Who shared the file.
   private String ownerName;

   public String getOwnerName() {
      return ownerName;
   }

   public void setOwnerName(String ownerName) {
      this.ownerName = ownerName;
   }

   // Where the server keeps the file (set with it), and whether the user starred it.
   private String fileUrl;
   private boolean starred;

   public String getFileUrl() {
      return fileUrl;
   }

   public void setFileUrl(String fileUrl) {
      this.fileUrl = fileUrl;
   }

   public boolean isStarred() {
      return starred;
   }

   // The message that shared the file, where the file opens from a files search.
   String sessionId;
   String messageId;
   long fileIndex;

   public String getSessionID() {
      return sessionId;
   }

   public String getMessageID() {
      return messageId;
   }

   public long getFileIndex() {
      return fileIndex;
   }
}
