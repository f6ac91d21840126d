package com.brivivel.android.app.adapters.chat

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swiping a chat row to the left opens its menu (mute, leave) instead of removing the row.
 */
class ConversationMenuCallback : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /** An adapter whose rows have a swipe menu; at most one is open, at [openedPosition]. */
    abstract class MenuOwner<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
        protected var openedPosition = RecyclerView.NO_POSITION

        abstract fun hasMenu(position: Int): Boolean

        fun openMenu(position: Int) {
            val previous = openedPosition
            openedPosition = position
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(position)
        }

        fun closeMenu() {
            val previous = openedPosition
            openedPosition = RecyclerView.NO_POSITION
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        }
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val owner = recyclerView.adapter as? MenuOwner<*> ?: return 0
        return if (owner.hasMenu(viewHolder.bindingAdapterPosition)) super.getSwipeDirs(recyclerView, viewHolder) else 0
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // rebinding the row brings it back in place, with its menu shown
        (viewHolder.bindingAdapter as? MenuOwner<*>)?.openMenu(viewHolder.bindingAdapterPosition)
    }
}
