/*
 * Filters the messenger's contacts by the text in a single-line field; a watcher on the field is
 * added in the constructor, and refresh rebuilds the list from the start each time it runs.
 */
package app.chat.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search box over the contacts: the list shows the contacts whose name holds the typed text.
 */
public class SearchController extends LinearLayout {
   public final EditText searchInput;
   public final ListView listView;
   public final ArrayAdapter<String> adapter;
   /**
    * Kept parallel to the adapter: refresh clears both and adds to both together, so the buddy at
    * index i is the one whose name shows in row i.
    */
   public final List<ZoomBuddy> results = new ArrayList<>();
   public final Runnable refreshRunnable = this::refresh;

   public SearchController(Context context) {
      super(context);
      setOrientation(VERTICAL);
      searchInput = new EditText(context);
      searchInput.setSingleLine(true);
      addView(searchInput);
      listView = new ListView(context);
      adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
      listView.setAdapter(adapter);
      addView(listView);
      searchInput.addTextChangedListener(new SearchTextWatcher(this));
   }

   public void onSearchTextChanged() {
      refresh();
   }

   public void refresh() {
      results.clear();
      adapter.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // With no messenger, the list is left empty but still notified, so the old rows disappear.
      if (messenger == null) {
         adapter.notifyDataSetChanged();
         return;
      }
      // The key is trimmed and lower-cased in the default locale, as each name is below, so
      // matching ignores case; e.g. "  Ann " becomes "ann" and matches "Joanne". An empty key
      // keeps every buddy that has a name.
      String key = searchInput.getText().toString().trim().toLowerCase(Locale.getDefault());
      // Null buddies and buddies without a screen name are skipped.
      for (int i = 0; i < messenger.getBuddyCount(); i++) {
         ZoomBuddy buddy = messenger.getBuddyAt(i);
         String name = buddy != null ? buddy.getScreenName() : null;
         if (name != null && (key.isEmpty() || name.toLowerCase(Locale.getDefault()).contains(key))) {
            results.add(buddy);
            adapter.add(name);
         }
      }
      adapter.notifyDataSetChanged();
   }
}
