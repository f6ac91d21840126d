/*
 * Shows every file the file store has, in a vertical layout of a search field, a sort label and
 * the files list. Each edit of the field calls search, which keeps the files whose lowercased name
 * contains the trimmed, lowercased key. With sort 2 and a key, it moves the names that start with
 * the key to the front. It then refills the list's ids and names together. The starting sort comes
 * from the search manager when it gives a nonzero type; the label opens showSortOptions.
 */
package app.chat.ui2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.view.mm.MMContentAllFilesListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;

import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * The files tab: all shared files (MMContentAllFilesListView), narrowed by a typed name and
 * ordered by the sort picked from its label (SortOrderClickListener): newest first, or the names
 * that start with the typed text first.
 */
public class ChatSortDialogFragment extends Fragment {
   /** 1: newest first; 2: best match first. */
   public int sortType = 1;
   /**
    * The last key searched, already trimmed; "" lists every file.
    */
   public String searchKey = "";
   public TextView sortLabel;
   public EditText searchEdit;
   public MMContentAllFilesListView filesView;

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      Context context = inflater.getContext();
      SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
      // A type of 0 from the store keeps the default of 1 (newest first).
      if (searchMgr != null && searchMgr.getAllFilesSortType() != 0) {
         sortType = searchMgr.getAllFilesSortType();
      }
      LinearLayout root = new LinearLayout(context);
      root.setOrientation(LinearLayout.VERTICAL);
      searchEdit = new EditText(context);
      searchEdit.addTextChangedListener(new android.text.TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(android.text.Editable s) {
            // Every change re-filters and scrolls back to the first row, because keepPosition is
            // false.
            search(s.toString(), false);
         }
      });
      sortLabel = new TextView(context);
      // Only sort type 2 shows the relevant label; any other value shows recent.
      sortLabel.setText(sortType == 2 ? R.string.zm_lbl_search_sort_by_relevant_119637 : R.string.zm_lbl_search_sort_by_recent_119637);
      sortLabel.setOnClickListener(v -> showSortOptions());
      filesView = new MMContentAllFilesListView(context);
      root.addView(searchEdit);
      root.addView(sortLabel);
      root.addView(filesView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Fills the list once before any typing, with the kept key, so an empty key lists all files.
      search(searchKey, false);
      return root;
   }

   /** Lists the files whose name holds the key, in the chosen order. */
   public void search(String key, boolean keepPosition) {
      // A null key becomes ""; " Rep " becomes "Rep", so spaces around it never narrow the list.
      searchKey = key == null ? "" : key.trim();
      MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
      // Before onCreateView there is no list view, so the call only stores the key.
      if (filesView == null || mgr == null) {
         return;
      }
      final String k = searchKey.toLowerCase(Locale.getDefault());
      List<ZoomFile> files = new ArrayList<>();
      for (ZoomFile f : mgr.getAllFiles()) {
         String name = f.getFileName() == null ? "" : f.getFileName().toLowerCase(Locale.getDefault());
         // A file without a name counts as "" and is listed only when the key is empty.
         if (TextUtils.isEmpty(k) || name.contains(k)) {
            files.add(f);
         }
      }
      // With key "rep", "report.pdf" moves ahead of "q3 rep.doc"; with no key the order is left as
      // it is.
      if (sortType == 2 && !TextUtils.isEmpty(k)) {
         // stable: within each group the files stay newest first
         files.sort((a, b) -> Boolean.compare(starts(b, k), starts(a, k)));
      }
      // Both lists are cleared and filled in the same loop, so index i in fileIds and in the
      // adapter is the same file.
      filesView.fileIds.clear();
      filesView.namesAdapter.clear();
      for (ZoomFile f : files) {
         filesView.fileIds.add(f.getWebFileID());
         filesView.namesAdapter.add(f.getFileName());
      }
      filesView.namesAdapter.notifyDataSetChanged();
      if (!keepPosition) {
         filesView.setSelection(0);
      }
   }

   /**
    * A null name never counts as starting with the key.
    */
   private static boolean starts(ZoomFile f, String k) {
      return f.getFileName() != null && f.getFileName().toLowerCase(Locale.getDefault()).startsWith(k);
   }

   /** The orders to pick from; SortOrderClickListener applies the pick. */
   public ZMAlertDialog showSortOptions() {
      Context context = requireContext();
      ItemList<ChatMenuItem> options = new ItemList<>(context, false);
      // The relevant option is given id 0 and the recent option id 1, which differ from the
      // sortType values 2 and 1.
      options.addItem(new ChatMenuItem(context.getString(R.string.zm_lbl_search_sort_by_relevant_119637), 0, false));
      options.addItem(new ChatMenuItem(context.getString(R.string.zm_lbl_search_sort_by_recent_119637), 1, false));
      AlertDialogBuilder builder = new AlertDialogBuilder(context);
      builder.adapter = options;
      builder.itemClickListener = new SortOrderClickListener(this, options);
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      dialog.show();
      return dialog;
   }
}
