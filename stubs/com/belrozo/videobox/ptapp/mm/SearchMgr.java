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
}
