package app.chat.input;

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
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.view.IMSearchView;

import java.util.List;

/**
 * The "All" page of the chat search: the chats whose name matches the text, then the contacts the
 * messenger finds for it. The search screen sets {@link #filter} and calls {@link #startSearch()}.
 */
public class SearchAllFragment extends Fragment {

   public String filter;
   public IMSearchView searchView;
   public TextView emptyView;

   public final IMCallbackUI.IIMCallbackUIListener callbackListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
      public final void Indicate_LocalSearchContactResponse(String key, List<String> contacts) {
         if (searchView != null) {
            searchView.onLocalSearchContactResponse(key, contacts);
         }
      }
   };

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      LinearLayout root = new LinearLayout(inflater.getContext());
      root.setOrientation(LinearLayout.VERTICAL);
      searchView = new IMSearchView(inflater.getContext());
      searchView.setId(R.id.searchResultListView);
      searchView.setSearchType(IMSearchView.DEFAULT_MODE);
      searchView.setFooterType(0);
      emptyView = new TextView(inflater.getContext());
      emptyView.setText(R.string.zm_lbl_search_result_empty);
      emptyView.setVisibility(View.GONE);
      root.addView(emptyView);
      root.addView(searchView);
      // "No results" stands above the footer, which still offers the message and file search
      searchView.setUpdateEmptyViewListener(empty -> emptyView.setVisibility(empty ? View.VISIBLE : View.GONE));
      Bundle args = getArguments();
      if (args != null) {
         searchView.setJumpChats(args.getBoolean("jumpChats"));
      }
      if (!TextUtils.isEmpty(filter)) {
         startSearch();
      }
      return root;
   }

   /** Searches for {@link #filter}; nothing happens before the page has its view or for an empty text. */
   public void startSearch() {
      if (searchView == null || TextUtils.isEmpty(filter)) {
         return;
      }
      searchView.startSearch(filter, !TextUtils.equals(filter, searchView.getFilter()), false);
   }

   @Override
   public void onResume() {
      super.onResume();
      IMCallbackUI.getInstance().addListener(callbackListener);
   }

   @Override
   public void onPause() {
      IMCallbackUI.getInstance().removeListener(callbackListener);
      super.onPause();
   }
}
