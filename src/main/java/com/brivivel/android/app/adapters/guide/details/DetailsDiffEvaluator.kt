package com.brivivel.android.app.adapters.guide.details

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The changes from the profile rows on screen to [newItems]: rows with the same key are the same
 * row, redrawn when they differ.
 */
class DetailsDiffEvaluator(private val oldItems: List<DetailsItem>, val newItems: List<DetailsItem>) {

    private val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(o: Int, n: Int) = oldItems[o].key == newItems[n].key
        override fun areContentsTheSame(o: Int, n: Int) = oldItems[o] == newItems[n]
    })

    fun applyDiff(adapter: RecyclerView.Adapter<*>) = result.dispatchUpdatesTo(adapter)
}
