package com.brivivel.android.app.adapters.chat.details

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The changes from the shown rows to [newItems]: a row is the same when it is of the same kind
 * (for people: the same person).
 */
class ChatDetailsDiffEvaluator(private val oldItems: List<ChatDetailsItem>, val newItems: List<ChatDetailsItem>) {

    private val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]
            return if (old is ChatDetailsItem.ParticipantItem && new is ChatDetailsItem.ParticipantItem) {
                old.participant.id == new.participant.id
            } else {
                old.javaClass == new.javaClass
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == newItems[newItemPosition]
    }, false)

    fun applyDiff(adapter: RecyclerView.Adapter<*>) {
        diff.dispatchUpdatesTo(adapter)
    }
}
