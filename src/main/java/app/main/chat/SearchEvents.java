package app.main.chat;

import app.chat.input.SearchFragment;

/** Events of the chat search screens. */
public final class SearchEvents {

   private SearchEvents() {
   }

   /** Asks the open search screen to search the text on the given tab. */
   public static final class FileSearchEvent {
      public final String searchText;
      public final SearchFragment.SearchTab tab;

      public FileSearchEvent(String searchText, SearchFragment.SearchTab tab) {
         this.searchText = searchText;
         this.tab = tab;
      }
   }
}
