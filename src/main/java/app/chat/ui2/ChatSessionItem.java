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
      item.ownerName = zoomFile.getOwnerName();
      item.fileUrl = zoomFile.getFileUrl();
      item.starred = zoomFile.isStarred();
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

   // For the files history grid (FileHistoryAdapter).
   private String ownerName;
   private Object extra;

   /** The time the file was shared; one time for every chat (the engine keeps one per file). */
   public long getTimeStamp(String sessionJid) {
      return timestamp;
   }

   public String getLocalPath() {
      return path;
   }

   public void setLocalPath(String localPath) {
      path = localPath;
   }

   public String getWebId() {
      return getWebFileId();
   }

   /** Whether the file was deleted (its deletion waits for the server). */
   public boolean isDeleted() {
      return pending;
   }

   /** The name of whoever shared the file. */
   public String getOwnerName() {
      return ownerName;
   }

   /** Whether the file is a picture, by its name. */
   public boolean isImage() {
      String type = getFileName() == null ? null : java.net.URLConnection.guessContentTypeFromName(getFileName());
      return type != null && type.startsWith("image/");
   }

   /** What a list keeps with the row (kept when the row is replaced). */
   public Object getExtra() {
      return extra;
   }

   public void setExtra(Object extra) {
      this.extra = extra;
   }

   // For the files search grid (ChatMessageAdapter).
   private String fileUrl;
   private boolean starred;
   private final java.util.List<int[]> matchInfoList = new java.util.ArrayList<>();

   public String getFileUrl() {
      return fileUrl;
   }

   /** The file's state code; the engine gives it with the type (6: not shown). */
   public int getFileState() {
      return fileType;
   }

   public boolean isStarred() {
      return starred;
   }

   /** Where the last searched text occurs in the name: start and end of each match. */
   public java.util.List<int[]> getMatchInfoList() {
      return matchInfoList;
   }

   public void loadMatchInfo(String filter) {
      matchInfoList.clear();
      if (filter == null || filter.isEmpty() || getFileName() == null) {
         return;
      }
      String name = getFileName().toLowerCase(java.util.Locale.getDefault());
      String key = filter.toLowerCase(java.util.Locale.getDefault());
      for (int i = name.indexOf(key); i >= 0; i = name.indexOf(key, i + key.length())) {
         matchInfoList.add(new int[] {i, i + key.length()});
      }
   }

   /** The time shown for the file in a search for filter: when it was shared. */
   public long getDisplayTime(String filter) {
      return timestamp;
   }
}
