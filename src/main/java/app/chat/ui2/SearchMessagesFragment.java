/*
 * Searches chat messages for a keyword and lists the hits, with a tappable sort label above the
 * list. search asks the messenger for matching messages, turns each into a Result titled with the
 * sender's screen name, and hands them to ResultListView. ResultListView sorts them by relevance
 * or time and opens the message's chat on tap. The keyword and chat of the last search are kept in
 * currentKeyword and currentFilter, so a sort change can run the same search again. The sort label
 * opens showSortOptions, whose choices go to SearchSortClickListener.
 */
package app.chat.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.camera2.ChatOpener2;

/**
 * The "Messages" page of the chat search: the messages whose text holds the keyword, in one chat
 * ({@link #sessionId}) or in all. A tap opens the chat of the message.
 */
public class SearchMessagesFragment extends Fragment {

   /** 1: newest first; 2: best match first. */
   public int sortType = 2;
   public String sessionId;
   public TextView txtSortType;
   public ResultListView resultListView;

   public SearchMessagesFragment() {
   }

   /**
    * The session id goes into the arguments as well as the field, so a fragment rebuilt through
    * the no-argument constructor gets it back in onCreate.
    */
   public SearchMessagesFragment(String sessionId) {
      Bundle args = new Bundle();
      args.putString("session_id", sessionId);
      setArguments(args);
      this.sessionId = sessionId;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Without arguments, sessionId keeps whatever the field already holds (null for the
      // no-argument constructor).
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
      // Only sortType 2 shows the relevance label; any other value shows the recent label.
      txtSortType.setText(sortType == 2 ? R.string.zm_lbl_search_sort_by_relevant_119637 : R.string.zm_lbl_search_sort_by_recent_119637);
      resultListView = new ResultListView(inflater.getContext());
      // These fields point to the same views as txtSortType and resultListView.
      sortByView = txtSortType;
      resultsView = resultListView;
      txtSortType.setOnClickListener(v -> showSortOptions());
      root.addView(txtSortType);
      root.addView(resultListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      return root;
   }

   /** Searches the messages; results replace the list. */
   public void search(String filter, String sessionId) {
      // Stored before searching, so a later sort or filter change can repeat exactly this query.
      currentKeyword = filter;
      currentFilter = sessionId;
      List<Result> results = new ArrayList<>();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // An empty keyword or a missing messenger leaves results empty, and setResults then clears
      // the list.
      if (messenger != null && !TextUtils.isEmpty(filter)) {
         for (ZoomMessage message : messenger.searchMessages(filter, sessionId)) {
            ZoomBuddy sender = messenger.getBuddyWithJID(message.getSenderID());
            // Falls back to the sender's ID when the sender is not a known contact.
            String name = sender != null ? sender.getScreenName() : message.getSenderID();
            results.add(new Result(message.getSessionID(), name, message.getBody(), message.getServerSideTime()));
         }
      }
      // Before the view exists the results are dropped, but the keyword and chat above are still
      // stored.
      if (resultListView != null) {
         resultListView.setResults(filter, results);
      }
   }

   /** One found message or file: the chat it is in, a title, its text and its time. */
   public static class Result {
      public final String sessionId;
      public final String title;
      public final String text;
      public final long time;

      public Result(String sessionId, String title, String text, long time) {
         this.sessionId = sessionId;
         this.title = title;
         this.text = text;
         this.time = time;
      }

      @NonNull
      @Override
      public String toString() {
         // This string is what each simple_list_item_1 row displays; for example, title "Ann" and
         // text "hi" give "Ann: hi", and equal title and text show only once.
         return TextUtils.equals(title, text) ? title : title + ": " + text;
      }
   }

   /** The result list, ordered by the chosen sort type. */
   public static class ResultListView extends ListView implements AdapterView.OnItemClickListener {
      public final ArrayList<Result> results = new ArrayList<>();
      public int sortType = 2;
      public String keyword = "";
      public final ArrayAdapter<Result> adapter;

      public ResultListView(Context context) {
         this(context, null);
      }

      public ResultListView(Context context, AttributeSet attrs) {
         super(context, attrs);
         // The adapter is backed by the results list itself, so clearing, refilling or sorting
         // that list followed by notifyDataSetChanged updates the rows.
         adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, results);
         setAdapter(adapter);
         setOnItemClickListener(this);
      }

      public void setSortType(int sortType) {
         this.sortType = sortType;
         sort();
      }

      public void setResults(String keyword, List<Result> found) {
         // Normalised once here so starts can match without regard to case; a null keyword becomes
         // "", which every non-null text starts with.
         this.keyword = keyword == null ? "" : keyword.trim().toLowerCase(Locale.getDefault());
         results.clear();
         results.addAll(found);
         sort();
      }

      /** Newest first; by relevance, the results whose text starts with the keyword come first. */
      private void sort() {
         // Under sortType 2, results whose text starts with the keyword sort first; ties, and
         // every pair under other sort types, fall back to the newest time first. With keyword
         // "meet", A "meeting at 3" at time 100 and B "the meeting" at 200, relevance gives A then
         // B, while recent gives B then A.
         Collections.sort(results, (a, b) -> {
            if (sortType == 2) {
               int r = Boolean.compare(starts(b), starts(a));
               if (r != 0) {
                  return r;
               }
            }
            return Long.compare(b.time, a.time);
         });
         adapter.notifyDataSetChanged();
      }

      private boolean starts(Result r) {
         // A result with null text never counts as a prefix match, so it sorts after the matches
         // under relevance.
         return r.text != null && r.text.toLowerCase(Locale.getDefault()).startsWith(keyword);
      }

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // The list adds no header rows here, so the position indexes results directly.
         Result r = results.get(position);
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         // Opening a chat needs an Activity context and a session id; otherwise the tap does
         // nothing.
         if (messenger == null || !(getContext() instanceof Activity) || r.sessionId == null) {
            return;
         }
         // A group session opens as a group chat. Otherwise the session id is looked up as a
         // contact's JID, and an unknown contact leaves the tap with no effect.
         ZoomChatSession session = messenger.findSessionById(r.sessionId);
         if (session != null && session.isGroup()) {
            ChatOpener2.openGroupChat((Activity) getContext(), r.sessionId);
         } else {
            ZoomBuddy buddy = messenger.getBuddyWithJID(r.sessionId);
            if (buddy != null) {
               ChatOpener2.openChat((Activity) getContext(), buddy);
            }
         }
      }
   }

   // The sort choice: a tap on the sort label lists the orders; SearchSortClickListener
   // applies the picked one and searches again.
   public TextView sortByView;
   public ResultListView resultsView;
   /**
    * Field initialisers run in order, so this takes sortType's initial value, 2.
    */
   public int previousSortType = sortType;
   public String currentKeyword;
   /** The chat the last search was limited to, or null. */
   public String currentFilter;

   /** An order of the sort list: action 0 best match, 1 newest. */
   public static class SortMenuItem extends app.ui.quicksearch.MenuItem2 {
      public SortMenuItem(int action, String label) {
         super(action, label);
      }
   }

   /**
    * Reruns search with the given keyword and chat filter; the results list is replaced.
    */
   public void refreshResults(String keyword, String sessionFilter) {
      search(keyword, sessionFilter);
   }

   public us.zoom.androidlib.widget.ZMAlertDialog showSortOptions() {
      Context context = requireContext();
      // Two orders are offered: action 0 for best match and action 1 for newest, as SortMenuItem
      // describes.
      app.ui.quicksearch.ItemList<SortMenuItem> options = new app.ui.quicksearch.ItemList<>(context, false);
      options.addItem(new SortMenuItem(0, context.getString(R.string.zm_lbl_search_sort_by_relevant_119637)));
      options.addItem(new SortMenuItem(1, context.getString(R.string.zm_lbl_search_sort_by_recent_119637)));
      app.ui.quicksearch.AlertDialogBuilder builder = new app.ui.quicksearch.AlertDialogBuilder(context);
      builder.adapter = options;
      builder.itemClickListener = new SearchSortClickListener(this, options);
      us.zoom.androidlib.widget.ZMAlertDialog dialog = new us.zoom.androidlib.widget.ZMAlertDialog(builder, builder.theme);
      // The builder is given the dialog it built before the dialog is shown.
      builder.dialog = dialog;
      dialog.show();
      return dialog;
   }
}
