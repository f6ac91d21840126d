/*
 * A RecyclerView of recent searches whose rows are built in code. setRecentSearches replaces the
 * adapter's list, and the adapter adds one extra last row that clears them all. Row taps and the
 * remove button go through listener classes that get the adapter and the query. The clear row only
 * asks for confirmation when the listener set by setItemOnClickListener is a SearchFragment.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;

import app.chat.input.NoOpDialogClickListener2;
import app.chat.input.SearchFragment;
import app.chat.input.ClearRecentSearchesClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of recent searches under an empty search field. A tap runs that search again through
 * RecentSearchClickListener (into the search screen's field); a row's remove button drops it
 * (RecentSearchRemoveClickListener). The last row clears them all after a confirmation.
 */
public class MMRecentSearchesRecycleView extends RecyclerView {

   /** Gets a recent search that was tapped. */
   public interface RecentSearchListener {
      void updateForQuery(String filter);
   }

   public final RecentSearchesAdapter adapter = new RecentSearchesAdapter();

   public MMRecentSearchesRecycleView(@NonNull Context context) {
      this(context, null);
   }

   public MMRecentSearchesRecycleView(@NonNull Context context, AttributeSet attrs) {
      super(context, attrs);
      setLayoutManager(new LinearLayoutManager(context));
      setAdapter(adapter);
   }

   public void setItemOnClickListener(RecentSearchListener listener) {
      adapter.listener = listener;
   }

   /**
    * A null list empties the view; the strings are copied into the adapter's own list.
    */
   public void setRecentSearches(List<String> searches) {
      adapter.items.clear();
      if (searches != null) {
         adapter.items.addAll(searches);
      }
      adapter.notifyDataSetChanged();
   }

   public static class RecentSearchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
      public final ArrayList<String> items = new ArrayList<>();
      public RecentSearchListener listener;

      @NonNull
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // onBindViewHolder reads child 0 as the text and child 1 as the remove icon, so this
         // order must stay.
         TextView view = new TextView(parent.getContext());
         // 12dp turned into pixels for this screen; at density 2 that is 24 px on each side.
         int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
         view.setPadding(pad, pad, pad, pad);
         LinearLayout row = new LinearLayout(parent.getContext());
         row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
         ImageView remove = new ImageView(parent.getContext());
         remove.setImageResource(R.drawable.ic_close);
         remove.setContentDescription(parent.getContext().getString(R.string.zm_btn_remove));
         remove.setPadding(pad, pad, pad, pad);
         row.addView(remove);
         row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         // Anonymous subclass because RecyclerView.ViewHolder is abstract; every row has the same
         // layout.
         return new RecyclerView.ViewHolder(row) {
         };
      }

      @Override
      public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         TextView text = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
         View remove = ((ViewGroup) holder.itemView).getChildAt(1);
         // The position one past the last search is the clear row, which has no remove icon.
         remove.setVisibility(position == items.size() ? View.GONE : View.VISIBLE);
         if (position == items.size()) {
            text.setText(R.string.zm_lbl_clear_recent_searches);
            // This row's remove listener is not reset, but the icon is hidden, so it cannot be
            // tapped.
            holder.itemView.setOnClickListener(v -> confirmClear(v));
            return;
         }
         final String query = items.get(position);
         text.setText(query);
         remove.setOnClickListener(new app.chat.ui2.RecentSearchRemoveClickListener(this, query));
         holder.itemView.setOnClickListener(new app.chat.ui2.RecentSearchClickListener(this, query));
      }

      @Override
      public int getItemCount() {
         // One extra row for "clear" when there is anything to clear: 3 searches give 4 rows,
         // position 3 being the clear row; no searches give 0 rows.
         return items.isEmpty() ? 0 : items.size() + 1;
      }

      /** Asks before the search screen clears the recent searches (ClearRecentSearchesClickListener). */
      private void confirmClear(View v) {
         // Without a SearchFragment as listener, tapping the clear row does nothing.
         if (!(listener instanceof SearchFragment)) {
            return;
         }
         SearchFragment owner = (SearchFragment) listener;
         // The positive button hands the fragment to ClearRecentSearchesClickListener; the
         // negative button is labeled cancel.
         new android.app.AlertDialog.Builder(v.getContext())
               .setMessage(R.string.zm_lbl_clear_recent_searches)
               .setPositiveButton(R.string.zm_btn_clear_chat_input, new ClearRecentSearchesClickListener(owner))
               .setNegativeButton(R.string.zm_btn_cancel, new NoOpDialogClickListener2(owner))
               .show();
      }
   }
}
