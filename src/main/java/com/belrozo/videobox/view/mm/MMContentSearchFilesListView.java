package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.Collections;
import java.util.List;

import app.chat.ui2.ContentFile;
import app.chat.ui2.OriginalCallItem;
import app.chat.ui2.SearchFilesAdapter;

/**
 * The results of a files search: one row a found file (the matched parts of its name in bold),
 * in the engine's order of relevance or, sorted by recent (sort type 1), newest first. A tap on a
 * file goes to the screen's listener.
 */
public class MMContentSearchFilesListView extends ListView implements OriginalCallItem.OnClickOperatorListener {

   /** Told which found file was tapped. */
   public interface OnFileClickListener {
      void onClickFile(String webFileId);
   }

   public final SearchFilesAdapter adapter;
   public OnFileClickListener fileClickListener;

   public MMContentSearchFilesListView(Context context) {
      this(context, null);
   }

   public MMContentSearchFilesListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      adapter = new SearchFilesAdapter(context, false);
      adapter.filesListView = this;
      setAdapter(adapter);
   }

   /** Shows the engine's search results; results of files the store does not know are left out. */
   @SuppressWarnings("unchecked")
   public void setSearchResults(List<IMProtos.FileFilterSearchResult> results) {
      adapter.results.clear();
      if (results != null) {
         for (IMProtos.FileFilterSearchResult result : results) {
            SearchFilesAdapter.SearchResultItem item = SearchFilesAdapter.SearchResultItem.fromSearchResult(result);
            if (item != null && !adapter.results.contains(item)) {
               adapter.results.add(item);
            }
         }
      }
      if (adapter.sortMode == 1) {
         Collections.sort(adapter.results, new SearchFilesAdapter.SearchResultComparator(true));
      }
      adapter.notifyDataSetChanged();
   }

   @Override
   public void onClickFile(ContentFile file) {
      if (fileClickListener != null) {
         fileClickListener.onClickFile(file.getWebFileId());
      }
   }
}
