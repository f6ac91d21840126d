package com.brivivel.android.app.adapters.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows are custom views; ItemClickListener reports a tapped row's item to
 * {@link #mOnItemClickListener}.
 */
public abstract class AbstractCustomViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

   public OnItemClickListener<T> mOnItemClickListener;
}
