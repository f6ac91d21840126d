/*
 * Overlays a single header view on a list and, on each scroll of an attached RecyclerView, asks
 * the Adapter to bind that header to the first visible row's section. The header is shown only
 * when the adapter says such a section exists. setHeaderView has to run first, because update does
 * nothing without a header.
 */
package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds a list and keeps the header of the section at its top over it.
 */
class StickyHeaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface Adapter {
        /** Shows in [header] the section of [position]; false when there is none. */
        fun bindStickyHeader(header: View, position: Int): Boolean
    }

    private var headerView: View? = null

    fun setHeaderView(view: View) {
        headerView?.let { removeView(it) }
        headerView = view
        // Hidden until a scroll binds it; because it is added after the existing children, the
        // FrameLayout draws it over them.
        view.visibility = View.GONE
        addView(view)
    }

    fun attachToRecyclerView(recyclerView: RecyclerView, adapter: Adapter) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                update(recyclerView, adapter)
            }
        })
    }

    private fun update(recyclerView: RecyclerView, adapter: Adapter) {
        val header = headerView ?: return
        // A layout manager other than LinearLayoutManager yields NO_POSITION, which hides the
        // header.
        val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                ?: RecyclerView.NO_POSITION
        header.visibility = if (first != RecyclerView.NO_POSITION && adapter.bindStickyHeader(header, first)) View.VISIBLE else View.GONE
    }
}
