package com.brivivel.android.app.adapters.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.clicks.ItemClickListener;

/**
 * An adapter whose rows are custom views; a tap on a row reports the row's item to
 * {@link #mOnItemClickListener}, where one is set.
 */
public abstract class AbstractCustomViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

   public OnItemClickListener<T> mOnItemClickListener;

   public void setOnItemClickListener(OnItemClickListener<T> listener) {
      mOnItemClickListener = listener;
   }

   /** Makes a tap on [view] report [item]; no listener, no tap. */
   protected void bindItemClick(View view, T item) {
      view.setOnClickListener(mOnItemClickListener == null ? null : new ItemClickListener(this, item));
   }
}
