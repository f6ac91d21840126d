package com.brivivel.android.app.adapters.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list that is replaced as a whole by [swap].
 */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    var items: List<T> = emptyList()
        internal set

    override fun getItemCount(): Int = items.size

    fun swap(newItems: List<T>) {
        items = newItems.toList()
        notifyDataSetChanged()
    }

    /**
     * Replaces the items; with [animate] only the rows that changed are redrawn.
     */
    fun swap(newItems: List<T>, animate: Boolean) {
        if (!animate) {
            swap(newItems)
            return
        }
        val old = items
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(o: Int, n: Int) = old[o] == newItems[n]
            override fun areContentsTheSame(o: Int, n: Int) = old[o] == newItems[n]
        })
        items = newItems.toList()
        diff.dispatchUpdatesTo(this)
    }
}

fun <T> BaseListAdapter<T, *>.swap(newItems: List<T>) = this.swap(newItems, false)
