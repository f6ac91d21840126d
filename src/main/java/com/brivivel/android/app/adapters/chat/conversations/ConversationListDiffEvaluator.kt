/*
 * Computes the DiffUtil result between the old and new conversation rows at construction, matching
 * rows by conversation id, and dispatches it to an adapter on request. A row that keeps its id but
 * has different contents, such as a mute change, is updated in place, while a changed id counts as
 * a removal plus an insertion.
 */
package com.brivivel.android.app.adapters.chat.conversations

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The changes from the shown conversation rows to [newItems]; rows are the same chat when their
 * ids match.
 */
class ConversationListDiffEvaluator(private val oldItems: List<ConversationListItem>, val newItems: List<ConversationListItem>) {

    private val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition].conversation.id == newItems[newItemPosition].conversation.id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == newItems[newItemPosition]
    })

    fun applyDiff(adapter: RecyclerView.Adapter<*>) {
        diff.dispatchUpdatesTo(adapter)
    }
}
