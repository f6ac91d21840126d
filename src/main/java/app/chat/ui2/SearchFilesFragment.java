package app.chat.ui2;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Files" page of the chat search: the shared files whose name holds the keyword, in one chat
 * ({@link #sessionId}) or in all. It is the messages page with another search.
 */
public class SearchFilesFragment extends SearchMessagesFragment {

   public SearchFilesFragment() {
   }

   public SearchFilesFragment(String sessionId) {
      super(sessionId);
   }

   /** Searches the shared files by name; results replace the list. */
   @Override
   public void search(String filter, String sessionId) {
      currentKeyword = filter;
      currentFilter = sessionId;
      List<SearchMessagesFragment.Result> results = new ArrayList<>();
      com.belrozo.videobox.ptapp.mm.SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
      if (searchMgr != null && !TextUtils.isEmpty(filter)) {
         SearchFilterParams params = new SearchFilterParams();
         if (sessionId != null) {
            params.setSearchInSelectedSessionId(sessionId);
         }
         for (ZoomFile file : searchMgr.getFileSearchResult(FileSearchHelper.searchFiles(filter, sortType, false, params))) {
            results.add(new SearchMessagesFragment.Result(null, file.getFileName(),
                  file.getFileName(), file.getTimeStamp()));
         }
      }
      if (resultListView != null) {
         resultListView.setResults(filter, results);
      }
   }
}
