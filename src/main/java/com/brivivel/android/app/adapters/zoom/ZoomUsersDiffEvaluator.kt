package com.brivivel.android.app.adapters.zoom

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The changes from the gallery's tiles on screen to [newItems] (user ids: a tile stays while its
 * user does).
 */
class ZoomUsersDiffEvaluator(private val oldItems: List<Long>, val newItems: List<Long>) {

    private val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(o: Int, n: Int) = oldItems[o] == newItems[n]
        override fun areContentsTheSame(o: Int, n: Int) = oldItems[o] == newItems[n]
    })

    fun applyDiff(adapter: RecyclerView.Adapter<*>) = result.dispatchUpdatesTo(adapter)
}
