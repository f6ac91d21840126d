/*
 * Feeds a RecyclerView with plain TextView rows built in code, one per menu item. setData replaces
 * the whole list and redraws it. A tap is forwarded to the single listener with the row's current
 * position, which the sheet turns back into an item through getDataAtPosition.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.quicksearch.MenuItem2;

/** The rows of an action sheet: each item's label, with its icon when the item shows one (a tick). */
public class ZmBaceActionSheetAdapter<T extends MenuItem2> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /** Told which row was tapped. */
   public interface OnItemClickListener {
      void onItemClick(View view, int position);
   }

   public final Context context;
   public final List<T> items = new ArrayList<>();
   public OnItemClickListener listener;

   public ZmBaceActionSheetAdapter(Context context) {
      this.context = context;
   }

   public void setData(List<T> data) {
      items.clear();
      if (data != null) {
         items.addAll(data);
      }
      notifyDataSetChanged();
   }

   public T getDataAtPosition(int position) {
      // Returns null for any position outside the list, such as -1 when the tapped row has already
      // left it, so callers must handle null.
      return position >= 0 && position < items.size() ? items.get(position) : null;
   }

   public void setOnItemClickListener(OnItemClickListener l) {
      listener = l;
   }

   @Override
   public int getItemCount() {
      return items.size();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      TextView row = new TextView(parent.getContext());
      // Padding is given in pixels, not dp.
      row.setPadding(32, 32, 32, 32);
      row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return new RecyclerView.ViewHolder(row) { };
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      T item = items.get(position);
      TextView row = (TextView) holder.itemView;
      row.setText(item.getLabel());
      // Puts the icon on the right; 0 clears any icon a recycled row still carried.
      row.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.isShowIcon() ? item.getIconRes() : 0, 0);
      // Both the listener and the position are read at tap time rather than at bind time, so a
      // listener set later still receives the tap.
      row.setOnClickListener(v -> {
         if (listener != null) {
            listener.onItemClick(v, holder.getAdapterPosition());
         }
      });
   }
}
