package com.brivivel.android.app.adapters.base

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list that is replaced as a whole by [swap].
 */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    var items: List<T> = emptyList()
        internal set

    override fun getItemCount(): Int = items.size
}

fun <T> BaseListAdapter<T, *>.swap(newItems: List<T>) {
    items = newItems.toList()
    notifyDataSetChanged()
}
