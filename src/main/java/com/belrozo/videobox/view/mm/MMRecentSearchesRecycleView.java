package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;

import app.chat.input.NoOpDialogClickListener2;
import app.chat.input.SearchFragment;
import app.chat.input.StopClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of recent searches under an empty search field. A tap runs that search again through
 * RecentSearchClickListener (into the search screen's field). The last row clears them all after a confirmation.
 */
public class MMRecentSearchesRecycleView extends RecyclerView {

   /** Gets a recent search that was tapped. */
   public interface c_2 {
      void a(String filter);
   }

   public final b_2 adapter = new b_2();

   public MMRecentSearchesRecycleView(@NonNull Context context) {
      this(context, null);
   }

   public MMRecentSearchesRecycleView(@NonNull Context context, AttributeSet attrs) {
      super(context, attrs);
      setLayoutManager(new LinearLayoutManager(context));
      setAdapter(adapter);
   }

   public void setItemOnClickListener(c_2 listener) {
      adapter.c = listener;
   }

   public void setRecentSearches(List<String> searches) {
      adapter.items.clear();
      if (searches != null) {
         adapter.items.addAll(searches);
      }
      adapter.notifyDataSetChanged();
   }

   public static class b_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
      public final ArrayList<String> items = new ArrayList<>();
      public c_2 c;

      @NonNull
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         TextView view = new TextView(parent.getContext());
         int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
         view.setPadding(pad, pad, pad, pad);
         view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         return new RecyclerView.ViewHolder(view) {
         };
      }

      @Override
      public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         if (position == items.size()) {
            ((TextView) holder.itemView).setText(R.string.zm_lbl_clear_recent_searches);
            holder.itemView.setOnClickListener(v -> confirmClear(v));
            return;
         }
         final String query = items.get(position);
         ((TextView) holder.itemView).setText(query);
         holder.itemView.setOnClickListener(new app.chat.ui2.RecentSearchClickListener(this, query));
      }

      @Override
      public int getItemCount() {
         return items.isEmpty() ? 0 : items.size() + 1;
      }

      /** Asks before the search screen clears the recent searches (StopClickListener). */
      private void confirmClear(View v) {
         if (!(c instanceof SearchFragment)) {
            return;
         }
         SearchFragment owner = (SearchFragment) c;
         new android.app.AlertDialog.Builder(v.getContext())
               .setMessage(R.string.zm_lbl_clear_recent_searches)
               .setPositiveButton(R.string.zm_btn_clear_chat_input, new StopClickListener(owner))
               .setNegativeButton(R.string.zm_btn_cancel, new NoOpDialogClickListener2(owner))
               .show();
      }
   }
}
