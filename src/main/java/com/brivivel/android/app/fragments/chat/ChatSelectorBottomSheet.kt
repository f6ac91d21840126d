/*
 * Bottom-sheet menu that offers ChatSelectorItem choices on top of the abstract bottom sheet menu
 * fragment. show creates a sheet, stores the items under "menu_items" in its arguments and shows
 * it under a fixed tag. find returns that sheet only while it is visible. Callers chain
 * setOnItemClick on the returned sheet to receive the picked item.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment
import kotlin.jvm.JvmStatic

class ChatSelectorBottomSheet: AbstractBottomSheetMenuFragment<ChatSelectorItem>() {

    companion object {
        private const val TAG = "ChatSelectorMenu"

        @JvmStatic
        fun find(fragmentManager: FragmentManager): ChatSelectorBottomSheet? {
            // Returns null when nothing is under the tag, when the sheet is present but not
            // visible, or when the tagged fragment is of another type.
            val existing = fragmentManager.findFragmentByTag(TAG)
            if (existing != null && existing.isVisible) {
                return existing as? ChatSelectorBottomSheet
            }
            return null
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, items: ArrayList<ChatSelectorItem>): ChatSelectorBottomSheet {
            val sheet = ChatSelectorBottomSheet()
            val args = Bundle()
            args.putParcelableArrayList("menu_items", items)
            sheet.arguments = args

            sheet.show(fragmentManager, TAG)
            return sheet
        }
    }

    /**
     * Sets the inherited onItemClick and returns the sheet, so the call can be chained right after
     * show.
     */
    fun setOnItemClick(listener: (ChatSelectorItem) -> Unit): ChatSelectorBottomSheet {
        onItemClick = listener
        return this
    }

    private val menuAdapter: AbstractBottomSheetMenuAdapter<ChatSelectorItem, out BaseViewHolderKt<ChatSelectorItem>> =
            ChatSelectorMenuAdapter()

    override fun getMenuAdapter() = menuAdapter

    override fun isMultilineTitle() = false

    /**
     * No title is shown; the menu holds only the items.
     */
    override fun getTitle(): String? = null
}
