package com.brivivel.android.app.fragments.base

/**
 * A screen that may offer a search over what it lists; [setSearchType] tells which search, or
 * none.
 */
abstract class AbstractSearchableFragment : BaseAppFragmentKt() {

    enum class SearchType {
        NONE,
        LOCAL,
        REMOTE
    }

    private var searchType = SearchType.LOCAL

    /** Whether the screen shows a search field. */
    open fun needSearch(): Boolean = searchType != SearchType.NONE

    fun setSearchType(type: SearchType) {
        searchType = type
    }
}
