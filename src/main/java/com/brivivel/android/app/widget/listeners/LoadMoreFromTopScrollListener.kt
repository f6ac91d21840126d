package com.brivivel.android.app.widget.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [loadMore] when a scroll brings the list within [threshold] rows of its top.
 */
abstract class LoadMoreFromTopScrollListener(private val threshold: Int,
                                             private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun loadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first != RecyclerView.NO_POSITION && first < threshold) loadMore()
    }
}
