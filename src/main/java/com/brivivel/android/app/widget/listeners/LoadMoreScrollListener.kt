package com.brivivel.android.app.widget.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for more rows when the list is scrolled down to within [threshold] rows of its end.
 */
abstract class LoadMoreScrollListener(private val threshold: Int,
                                      private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun loadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1 - threshold) {
            loadMore()
        }
    }
}
