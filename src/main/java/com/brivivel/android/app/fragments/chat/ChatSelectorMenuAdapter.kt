/*
 * Supplies the view holders for a bottom-sheet menu of ChatSelectorItem. Each row inflates the
 * shared bottom-sheet menu item layout. Its holder sets the item's title and leading icon from
 * their resource ids.
 */
package com.brivivel.android.app.fragments.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter

/**
 * The kinds of chat to create, each with its icon.
 */
class ChatSelectorMenuAdapter : AbstractBottomSheetMenuAdapter<ChatSelectorItem, ChatSelectorMenuAdapter.Holder>() {

    class Holder(view: View) : BaseViewHolderKt<ChatSelectorItem>(view) {
        private val title: TextView = view.findViewById(R.id.menu_item_title)

        override fun onBind(item: ChatSelectorItem) {
            title.setText(item.titleId)
            // The start position puts the icon before the text in both left-to-right and
            // right-to-left layouts; the zeros leave the other sides empty.
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconId, 0, 0, 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_menu, parent, false))
}
