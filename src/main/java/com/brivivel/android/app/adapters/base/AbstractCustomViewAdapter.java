package com.brivivel.android.app.adapters.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows are custom views; a tap on a row reports the row's item to
 * {@link #mOnItemClickListener}, where one is set.
 */
public abstract class AbstractCustomViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

   public OnItemClickListener<T> mOnItemClickListener;
}
