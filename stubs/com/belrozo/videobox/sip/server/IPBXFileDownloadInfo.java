// Stand-in for the native PBX SMS attachment download state: reads the attachment of IPBXFile
// with the same handle.
package com.belrozo.videobox.sip.server;

public class IPBXFileDownloadInfo {
   public long a;

   public IPBXFileDownloadInfo(long handle) {
      this.a = handle;
   }

   private static IPBXFile.FileData d(long h) {
      return IPBXFile.get(h);
   }

   public String getLocalPathForFileImpl(long h) { IPBXFile.FileData f = d(h); return f == null ? null : f.localPath; }
   public String getPreviewPathForFileImpl(long h) { IPBXFile.FileData f = d(h); return f == null ? null : f.previewPath; }
   public boolean isFileDownloadingImpl(long h) { IPBXFile.FileData f = d(h); return f != null && f.downloading; }
   public boolean isFileDownloadedImpl(long h) { IPBXFile.FileData f = d(h); return f != null && f.downloaded; }
   public int getFileTransferStateImpl(long h) { IPBXFile.FileData f = d(h); return f == null ? 0 : f.transferState; }
   public int getTransferredSizeImpl(long h) { IPBXFile.FileData f = d(h); return f == null ? 0 : f.transferredSize; }
   public String getWebFileIDImpl(long h) { IPBXFile.FileData f = d(h); return f == null ? "" : f.webFileId; }
   public boolean isPreviewDownloadingImpl(long h) { IPBXFile.FileData f = d(h); return f != null && f.previewDownloading; }
   public boolean isPreviewDownloadedImpl(long h) { IPBXFile.FileData f = d(h); return f != null && f.previewDownloaded; }
}
