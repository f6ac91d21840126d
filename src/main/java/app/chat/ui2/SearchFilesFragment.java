package app.chat.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Files" page of the chat search: the shared files whose name holds the keyword, in one chat
 * ({@link #sessionId}) or in all.
 */
public class SearchFilesFragment extends Fragment {

   /** 1: newest first; 2: best match first. */
   public int sortType = 2;
   public String sessionId;
   public TextView txtSortType;
   public SearchMessagesFragment.ResultListView resultListView;

   public SearchFilesFragment() {
   }

   public SearchFilesFragment(String sessionId) {
      Bundle args = new Bundle();
      args.putString("session_id", sessionId);
      setArguments(args);
      this.sessionId = sessionId;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getArguments() != null) {
         sessionId = getArguments().getString("session_id");
      }
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      LinearLayout root = new LinearLayout(inflater.getContext());
      root.setOrientation(LinearLayout.VERTICAL);
      txtSortType = new TextView(inflater.getContext());
      txtSortType.setText(sortType == 2 ? R.string.zm_lbl_search_sort_by_relevant_119637 : R.string.zm_lbl_search_sort_by_recent_119637);
      resultListView = new SearchMessagesFragment.ResultListView(inflater.getContext());
      root.addView(txtSortType);
      root.addView(resultListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      return root;
   }

   /** Searches the shared files by name; results replace the list. */
   public void search(String filter, String sessionId) {
      List<SearchMessagesFragment.Result> results = new ArrayList<>();
      MMFileContentMgr fileMgr = PTApp.getInstance().getZoomFileContentMgr();
      if (fileMgr != null && !TextUtils.isEmpty(filter)) {
         for (ZoomFile file : fileMgr.searchFiles(filter, sessionId)) {
            results.add(new SearchMessagesFragment.Result(null, file.getFileName(),
                  file.getFileName(), file.getTimeStamp()));
         }
      }
      if (resultListView != null) {
         resultListView.setResults(filter, results);
      }
   }
}
