// Stand-in for the native PBX SMS attachment: a handle into the attachments the network side
// delivered with messages, kept in memory (no bytes are fetched).
package com.belrozo.videobox.sip.server;

import java.util.HashMap;
import java.util.Map;

public class IPBXFile {
   /** One attachment. */
   public static final class FileData {
      public final long handle;
      public String id;
      public int type;
      public String fileName;
      public String fileExt;
      public int fileSize;
      public String sessionId;
      public String messageId;
      public String webFileId;
      public long timeStamp;
      public String localPath;
      public String previewPath;
      public boolean downloading;
      public boolean downloaded;
      public int transferState;
      public int transferredSize;
      public boolean previewDownloading;
      public boolean previewDownloaded;

      FileData(long handle) {
         this.handle = handle;
      }
   }

   static final Map<Long, FileData> FILES = new HashMap<>();
   private static long nextHandle = 1000L;

   /** The network side delivers an attachment; returns its handle. */
   public static synchronized FileData add(String id, String fileName, int fileSize, String sessionId, String messageId) {
      FileData d = new FileData(nextHandle++);
      d.id = id;
      d.fileName = fileName;
      int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
      d.fileExt = dot < 0 ? "" : fileName.substring(dot + 1);
      d.fileSize = fileSize;
      d.sessionId = sessionId;
      d.messageId = messageId;
      d.webFileId = id;
      d.timeStamp = System.currentTimeMillis();
      FILES.put(d.handle, d);
      return d;
   }

   static synchronized FileData get(long handle) {
      return FILES.get(handle);
   }

   public long a;

   public IPBXFile(long handle) {
      this.a = handle;
   }

   public int a() {
      FileData d = get(a);
      return d == null ? 0 : d.type;
   }

   public String getIDImpl(long h) { FileData d = get(h); return d == null ? null : d.id; }
   public String getLocalPathImpl(long h) { FileData d = get(h); return d == null ? null : d.localPath; }
   public String getFileNameImpl(long h) { FileData d = get(h); return d == null ? null : d.fileName; }
   public boolean isFileDownloadingImpl(long h) { FileData d = get(h); return d != null && d.downloading; }
   public boolean isFileDownloadedImpl(long h) { FileData d = get(h); return d != null && d.downloaded; }
   public String getSessionIDImpl(long h) { FileData d = get(h); return d == null ? null : d.sessionId; }
   public int getFileSizeImpl(long h) { FileData d = get(h); return d == null ? 0 : d.fileSize; }
   public int getFileTransferStateImpl(long h) { FileData d = get(h); return d == null ? 0 : d.transferState; }
   public int getTransferredSizeImpl(long h) { FileData d = get(h); return d == null ? 0 : d.transferredSize; }
   public long getTimeStampImpl(long h) { FileData d = get(h); return d == null ? 0L : d.timeStamp; }
   public String getMessageIDImpl(long h) { FileData d = get(h); return d == null ? "" : d.messageId; }
   public String getWebFileIDImpl(long h) { FileData d = get(h); return d == null ? "" : d.webFileId; }
   public String getFileExtImpl(long h) { FileData d = get(h); return d == null ? "" : d.fileExt; }
   public String getPicturePreviewPathImpl(long h) { FileData d = get(h); return d == null ? "" : d.previewPath; }
   public boolean isPicturePreviewDownloadingImpl(long h) { FileData d = get(h); return d != null && d.previewDownloading; }
   public boolean isPicturePreviewDownloadedImpl(long h) { FileData d = get(h); return d != null && d.previewDownloaded; }

   /** The download state of the file: the same handle, read through IPBXFileDownloadInfo. */
   public long getDownloadInfoImpl(long h) { return get(h) == null ? 0L : h; }
}
