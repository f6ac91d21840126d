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

   /**
    * The files whose name contains the keyword (any case); with a session id only those sent in
    * that session. Newest first.
    */
   public java.util.List<ZoomFile> searchFiles(String keyword, String sessionId) {
      java.util.List<ZoomFile> result = new java.util.ArrayList<>();
      if (keyword == null || keyword.trim().isEmpty()) {
         return result;
      }
      String k = keyword.trim().toLowerCase(java.util.Locale.getDefault());
      ZoomChatSession session = null;
      if (sessionId != null && !sessionId.isEmpty()) {
         ZoomMessenger messenger = com.belrozo.videobox.ptapp.PTApp.getInstance().getZoomMessenger();
         session = messenger == null ? null : messenger.findSessionById(sessionId);
         if (session == null) {
            return result;
         }
      }
      for (Map.Entry<String, String> e : byMessage.entrySet()) {
         ZoomFile f = files.get(e.getValue());
         if (f == null || result.contains(f) || f.getFileName() == null
               || !f.getFileName().toLowerCase(java.util.Locale.getDefault()).contains(k)) {
            continue;
         }
         String messageId = e.getKey().substring(0, e.getKey().lastIndexOf('/'));
         if (session == null || session.getMessageById(messageId) != null) {
            result.add(f);
         }
      }
      if (session == null) {
         for (ZoomFile f : files.values()) {
            if (!result.contains(f) && f.getFileName() != null
                  && f.getFileName().toLowerCase(java.util.Locale.getDefault()).contains(k)) {
               result.add(f);
            }
         }
      }
      java.util.Collections.sort(result, (a, b) -> Long.compare(b.getTimeStamp(), a.getTimeStamp()));
      return result;
   }

   /** Every file the store knows, newest first (the all-files list). */
   public java.util.List<ZoomFile> getAllFiles() {
      java.util.List<ZoomFile> all = new java.util.ArrayList<>(files.values());
      all.sort((a, b) -> Long.compare(b.getTimeStamp(), a.getTimeStamp()));
      return all;
   }

   /** Shares a known file into a chat or with a contact; false for an unknown file or no target. */
   public boolean shareFile(String webFileId, String target) {
      if (webFileId == null || target == null || target.isEmpty() || files.get(webFileId) == null) {
         return false;
      }
      return true;
   }
}
