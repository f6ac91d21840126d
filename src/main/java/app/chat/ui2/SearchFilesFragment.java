package app.chat.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Files" page of the chat search: the shared files whose name holds the keyword, in one chat
 * ({@link #sessionId}) or in all. It is the messages page with another search.
 */
public class SearchFilesFragment extends SearchMessagesFragment {

   /** The filters picked on the filters screen (file type, chat, sender, time range). */
   public SearchFilterParams filterParams = new SearchFilterParams();

   public SearchFilesFragment() {
   }

   /** The messages page with a "Filters" row on top that opens {@link SearchFiltersFragment}. */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      LinearLayout root = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
      TextView filters = new TextView(inflater.getContext());
      filters.setText(R.string.zm_lbl_filters_212356);
      filters.setOnClickListener(v -> SearchFiltersFragment.launch(this, 1, 0, sessionId, filterParams));
      root.addView(filters, 0);
      // the found files are listed by the files search list (its rows show where the name matched)
      filesListView = new com.belrozo.videobox.view.mm.MMContentSearchFilesListView(inflater.getContext());
      filesListView.fileClickListener = this::openFile;
      root.removeView(resultListView);
      root.addView(filesListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      return root;
   }

   /** The filters screen's Apply: the picked filters replace the current ones and the search runs again. */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null
            && data.getSerializableExtra("filters_serializable") instanceof SearchFilterParams) {
         filterParams = (SearchFilterParams) data.getSerializableExtra("filters_serializable");
         search(currentKeyword, currentFilter);
      }
   }

   public SearchFilesFragment(String sessionId) {
      super(sessionId);
   }

   /** The list of the found files. */
   public com.belrozo.videobox.view.mm.MMContentSearchFilesListView filesListView;

   /** A tapped found file opens as its row in the chat does: a saved one in the viewer, else its download page. */
   public void openFile(String webFileId) {
      com.belrozo.videobox.ptapp.mm.MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
      com.belrozo.videobox.ptapp.mm.ZoomFile stored = mgr == null ? null : mgr.getFileWithWebFileID(webFileId);
      ContentFile file = stored == null ? null : ContentFile.createFromMessage(stored.getSessionID(), stored.getMessageID(), stored.getFileIndex());
      if (file == null || !(getActivity() instanceof us.zoom.androidlib.app.ZMActivity)) {
         return;
      }
      if (file.isDownloaded()) {
         app.camera2.ChatImageListActivity.start(getActivity(), file.getSessionId(), file.getMessageId(), file.getFileIndex(),
               new ArrayList<>(java.util.Collections.singletonList(file.getMessageId())));
      } else {
         FileTransferHelper.openFileTransfer((us.zoom.androidlib.app.ZMActivity) getActivity(), file.getSessionId(),
               file.getMessageId(), null, file.getFileIndex(), webFileId);
      }
   }

   /** Searches the shared files by name; results replace the list. */
   @Override
   public void search(String filter, String sessionId) {
      currentKeyword = filter;
      currentFilter = sessionId;
      List<IMProtos.FileFilterSearchResult> results = new ArrayList<>();
      com.belrozo.videobox.ptapp.mm.SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
      if (searchMgr != null && !TextUtils.isEmpty(filter)) {
         SearchFilterParams params = new SearchFilterParams();
         params.setFileType(filterParams.getFileType());
         params.setSentBySelectedJid(filterParams.getSentBySelectedJid());
         params.setStartTime(filterParams.getStartTime());
         params.setEndTime(filterParams.getEndTime());
         params.setSearchInSelectedSessionId(filterParams.getSearchInSelectedSessionId());
         if (sessionId != null) {
            params.setSearchInSelectedSessionId(sessionId);
         }
         results = searchMgr.getFileFilterSearchResult(FileSearchHelper.searchFiles(filter, sortType, false, params), filter);
      }
      if (filesListView != null) {
         filesListView.adapter.sortMode = sortType;
         filesListView.setSearchResults(results);
      }
   }
}
