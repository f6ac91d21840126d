/*
 * Computes a DiffUtil result once, on the calling thread when the object is constructed, between
 * the old and the new channel rows, and dispatches it to an adapter on request. Channels match by
 * id, so a channel whose mute or join state changed is updated in place rather than removed and
 * reinserted. Group rows match only by equality.
 */
package com.brivivel.android.app.adapters.chat.channels

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The changes from the shown channel rows to [newItems]; channels are the same row when their
 * ids match.
 */
class ChannelListDiffEvaluator(private val oldItems: List<ChannelListItem>, val newItems: List<ChannelListItem>) {

    private val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]
            return if (old is EventChannel && new is EventChannel) old.id == new.id else old == new
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == newItems[newItemPosition]
    })

    fun applyDiff(adapter: RecyclerView.Adapter<*>) {
        diff.dispatchUpdatesTo(adapter)
    }
}
