package com.brivivel.android.app.fragments.bookmarks

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.ui.adapters.menu.bookmarks.filters.BookmarksFilterMenuAdapter
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment

class BookmarksFiltersBottomSheet : AbstractBottomSheetMenuFragment<BookmarksFilterItem>() {

    /**
     * The adapter is created once for each sheet instance, and getMenuAdapter returns that same
     * adapter.
     */
    private val menuAdapter: AbstractBottomSheetMenuAdapter<BookmarksFilterItem, out BaseViewHolderKt<BookmarksFilterItem>> =
            BookmarksFilterMenuAdapter()

    override fun getMenuAdapter() = menuAdapter

    /**
     * A null title means the sheet shows no title text.
     */
    override fun getTitle(): String? = null
    override fun isMultilineTitle() = false

    companion object {
        private const val TAG = "BookmarksFiltersMenu"

        /**
         * Looks the sheet up by TAG and returns it only if it is currently visible. A sheet that
         * is added but hidden, or one under TAG of another type, gives null.
         */
        @JvmStatic
        fun find(fragmentManager: FragmentManager): BookmarksFiltersBottomSheet? {
            val fragment = fragmentManager.findFragmentByTag(TAG)
            return if (fragment != null && fragment.isVisible) {
                fragment as? BookmarksFiltersBottomSheet
            } else {
                null
            }
        }

        /**
         * Creates a new sheet, stores items under menu_items in its arguments and shows it under
         * TAG. Any sheet already showing stays in place, because this method does not check for
         * it.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, items: ArrayList<BookmarksFilterItem>): BookmarksFiltersBottomSheet {
            val bottomSheetFragment = BookmarksFiltersBottomSheet()

            val bundle = Bundle()
            bundle.putParcelableArrayList("menu_items", items)
            bottomSheetFragment.arguments = bundle

            // DialogFragment.show commits a fragment transaction, which does not run at once. A
            // find call made right after this may not see the new sheet yet.
            bottomSheetFragment.show(fragmentManager, TAG)
            return bottomSheetFragment
        }
    }
}
