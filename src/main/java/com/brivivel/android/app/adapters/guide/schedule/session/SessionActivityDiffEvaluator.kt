/*
 * Computes, once and at construction, a DiffUtil result between two post lists. It matches posts
 * by id and compares their contents by equality. applyDiff replays that result on an adapter,
 * which should already hold newItems.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The changes from the posts shown to [newItems]; a post is the same row when the ids match.
 */
class SessionActivityDiffEvaluator(private val oldItems: List<SessionPost>, val newItems: List<SessionPost>) {

    /**
     * calculateDiff runs on the thread that builds this object, and its cost grows with both list
     * sizes.
     */
    private val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition].id == newItems[newItemPosition].id

        // SessionPost is a data class over details alone, so this compares the two posts' details.
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == newItems[newItemPosition]
    })

    fun applyDiff(adapter: RecyclerView.Adapter<*>) {
        diff.dispatchUpdatesTo(adapter)
    }
}
