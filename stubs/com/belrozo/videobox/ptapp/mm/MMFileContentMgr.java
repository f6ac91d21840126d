// Stand-in for the chat engine's shared-file store (IM): files known by web file id, in memory.
package com.belrozo.videobox.ptapp.mm;

import java.util.LinkedHashMap;
import java.util.Map;

public class MMFileContentMgr {
   private final Map<String, ZoomFile> files = new LinkedHashMap<>();
   private final Map<String, String> byMessage = new LinkedHashMap<>();

   public void addFile(ZoomFile file, String messageId, long fileIndex) {
      files.put(file.getWebFileID(), file);
      if (messageId != null) {
         byMessage.put(messageId + "/" + fileIndex, file.getWebFileID());
      }
   }

   public ZoomFile getFileWithWebFileID(String webFileId) {
      return webFileId == null ? null : files.get(webFileId);
   }

   public ZoomFile getFileWithMsgIDAndFileIndex(String sessionId, String messageId, long fileIndex) {
      String id = byMessage.get(messageId + "/" + fileIndex);
      return id == null ? null : files.get(id);
   }

   public void destroyFileObject(ZoomFile file) {
   }

   public boolean deleteFile(String webFileId) {
      ZoomFile f = files.get(webFileId);
      if (f == null) {
         return false;
      }
      f.setDeletePending(true);
      files.remove(webFileId);
      return true;
   }

   /** 1: the file store is on. */
   public int getFileContentMgmtOption() {
      return 1;
   }
}
