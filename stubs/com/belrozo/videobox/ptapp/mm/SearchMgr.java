// Stand-in for the chat engine's search preferences (IM): the chosen sort orders, in memory.
package com.belrozo.videobox.ptapp.mm;

public class SearchMgr {
   private int messageSortType;
   private int filesSortType;

   public int getSearchMessageSortType() {
      return messageSortType;
   }

   public boolean setSearchMessageSortType(int type) {
      messageSortType = type;
      return true;
   }

   public int getAllFilesSortType() {
      return filesSortType;
   }

   public boolean setAllFilesSortType(int type) {
      filesSortType = type;
      return true;
   }

   // A files search runs at once on the file store; its answer is kept
   // under the request id it returns.
   private int requestCount;
   private final java.util.Map<String, java.util.List<ZoomFile>> fileSearchResults = new java.util.HashMap<>();

   /**
    * The store's files whose name holds the key word, within the filter's chat (a group's id, or
    * with onlyP2P the other person's jid), starred ones only when asked, newest first (sort type 1)
    * or names starting with the key word first; at most a page. The request id, or null without a
    * messenger.
    */
   public String searchFilesContent(com.belrozo.videobox.ptapp.IMProtos.FileSearchFilter filter) {
      ZoomMessenger messenger = ZoomMessenger.getInstance();
      if (messenger == null || filter == null) {
         return null;
      }
      String chat = filter.getOnlyP2P() ? filter.getSenderJid() : filter.getSessionID();
      java.util.List<ZoomFile> found = new java.util.ArrayList<>();
      for (ZoomFile f : messenger.getZoomFileContentMgr().searchFiles(filter.getKeyWord(), chat)) {
         if (filter.getIsStarred() && !f.isStarred()) {
            continue;
         }
         if (filter.getStartTime() > 0 && f.getTimeStamp() < filter.getStartTime()
               || filter.getEndTime() > 0 && f.getTimeStamp() > filter.getEndTime()) {
            continue;
         }
         found.add(f);
      }
      final String key = filter.getKeyWord() == null ? "" : filter.getKeyWord().toLowerCase(java.util.Locale.getDefault());
      found.sort((a, b) -> {
         if (filter.getSortType() != 1) {
            int r = Boolean.compare(b.getFileName().toLowerCase(java.util.Locale.getDefault()).startsWith(key),
                  a.getFileName().toLowerCase(java.util.Locale.getDefault()).startsWith(key));
            if (r != 0) {
               return r;
            }
         }
         return Long.compare(b.getTimeStamp(), a.getTimeStamp());
      });
      if (filter.getPageSize() > 0 && found.size() > filter.getPageSize()) {
         found = new java.util.ArrayList<>(found.subList(0, filter.getPageSize()));
      }
      String reqId = "files-search-" + (++requestCount);
      fileSearchResults.put(reqId, found);
      return reqId;
   }

   /** The files a search request found (none for an unknown id). */
   public java.util.List<ZoomFile> getFileSearchResult(String reqId) {
      java.util.List<ZoomFile> r = fileSearchResults.get(reqId);
      return r == null ? new java.util.ArrayList<>() : r;
   }

   // The files search list: a request's files as the engine's search
   // results, each with where the key word stands in the file's name (type 1, the name; highlight
   // type 1, byte offsets into the name in UTF-8), every place it stands.
   public java.util.List<com.belrozo.videobox.ptapp.IMProtos.FileFilterSearchResult> getFileFilterSearchResult(String reqId, String keyword) {
      java.util.List<com.belrozo.videobox.ptapp.IMProtos.FileFilterSearchResult> results = new java.util.ArrayList<>();
      String key = keyword == null ? "" : keyword.toLowerCase(java.util.Locale.getDefault());
      for (ZoomFile f : getFileSearchResult(reqId)) {
         com.belrozo.videobox.ptapp.IMProtos.FileMatchInfo.Builder match = com.belrozo.videobox.ptapp.IMProtos.FileMatchInfo.newBuilder()
               .setContent(f.getFileName()).setType(1).setHighlightType(1);
         String name = f.getFileName() == null ? "" : f.getFileName().toLowerCase(java.util.Locale.getDefault());
         for (int at = key.isEmpty() ? -1 : name.indexOf(key); at >= 0; at = name.indexOf(key, at + key.length())) {
            int start = name.substring(0, at).getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
            int end = name.substring(0, at + key.length()).getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
            match.addMatchInfos(com.belrozo.videobox.ptapp.IMProtos.HighlightPositionItem.newBuilder().setStart(start).setEnd(end).build());
         }
         results.add(com.belrozo.videobox.ptapp.IMProtos.FileFilterSearchResult.newBuilder()
               .setFileId(f.getWebFileID()).addMatchInfos(match.build()).build());
      }
      return results;
   }
}
