/*
 * Computes, at construction, the row changes between two participant lists, and dispatches them to
 * an adapter on request. Rows match by id and count as unchanged only when the participants are
 * equal. A participant whose data changed therefore gets a change notice in place rather than a
 * removal and an insert.
 */
package com.brivivel.android.app.adapters.chat.participants

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.model.chat.ChatParticipant

/**
 * The changes from the shown people to [newItems]; a person is the same row when the ids match.
 */
class ManageableParticipantListDiffEvaluator(private val oldItems: List<ChatParticipant>, val newItems: List<ChatParticipant>) {

    /**
     * Runs on the constructing thread; the one-argument calculateDiff also detects moved rows.
     */
    private val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition].id == newItems[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == newItems[newItemPosition]
    })

    fun applyDiff(adapter: RecyclerView.Adapter<*>) {
        diff.dispatchUpdatesTo(adapter)
    }
}
