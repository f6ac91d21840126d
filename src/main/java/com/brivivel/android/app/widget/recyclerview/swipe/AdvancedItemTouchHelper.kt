package com.brivivel.android.app.widget.recyclerview.swipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.adapters.chat.ConversationMenuCallback

/**
 * An [ItemTouchHelper] whose swipe opens a row's menu, and that can close the open one.
 */
class AdvancedItemTouchHelper(callback: ConversationMenuCallback) : ItemTouchHelper(callback) {

    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    fun closeOpened() {
        (recyclerView?.adapter as? ConversationMenuCallback.MenuOwner<*>)?.closeMenu()
    }
}
