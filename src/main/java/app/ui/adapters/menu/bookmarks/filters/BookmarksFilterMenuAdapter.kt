/*
 * Adapter for a bottom-sheet menu of bookmark filters. onCreateViewHolder inflates
 * item_bottom_sheet_menu for each row, and Holder binds a filter into it. The title is formatted
 * from the bookmarks_filter_entry string with the filter's title and count.
 */
package app.ui.adapters.menu.bookmarks.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.bookmarks.BookmarksFilterItem

/**
 * Bookmark filters with their counts; the checked one is marked.
 */
class BookmarksFilterMenuAdapter : AbstractBottomSheetMenuAdapter<BookmarksFilterItem, BookmarksFilterMenuAdapter.Holder>() {

    class Holder(view: View) : BaseViewHolderKt<BookmarksFilterItem>(view) {
        private val title: TextView = view.findViewById(R.id.menu_item_title)

        override fun onBind(item: BookmarksFilterItem) {
            title.text = title.context.getString(R.string.bookmarks_filter_entry, item.title, item.count)
            // Set on every bind, true or false, so a recycled row never keeps the previous
            // filter's checked mark.
            itemView.isActivated = item.checked
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_menu, parent, false))
}
