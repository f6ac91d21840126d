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

import com.belrozo.videobox.util.av;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of recent searches under an empty search field. A tap runs that search again through
 * the listener (the search screen).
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
         final String query = items.get(position);
         ((TextView) holder.itemView).setText(query);
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (c != null) {
                  av.a().a(query);
                  c.a(query);
               }
            }
         });
      }

      @Override
      public int getItemCount() {
         return items.size();
      }
   }
}
