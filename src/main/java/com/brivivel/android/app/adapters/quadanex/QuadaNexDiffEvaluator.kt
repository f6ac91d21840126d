package com.brivivel.android.app.adapters.quadanex

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The changes from the rows on screen to [newItems]: a representative is the same row while its
 * id stays, and its content changed when any of its fields did.
 */
class QuadaNexDiffEvaluator(private val oldItems: List<QuadaNexListItem>, val newItems: List<QuadaNexListItem>) {

    private val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(o: Int, n: Int): Boolean {
            val old = oldItems[o]
            val new = newItems[n]
            return if (old is QuadaNexListItem.RepresentativeItem && new is QuadaNexListItem.RepresentativeItem) {
                old.representative.id == new.representative.id
            } else old == new
        }
        override fun areContentsTheSame(o: Int, n: Int) = oldItems[o] == newItems[n]
    })

    fun applyDiff(adapter: RecyclerView.Adapter<*>) = result.dispatchUpdatesTo(adapter)
}
