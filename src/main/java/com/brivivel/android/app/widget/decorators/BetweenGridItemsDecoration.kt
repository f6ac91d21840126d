package com.brivivel.android.app.widget.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [space] pixels around each tile of a grid (half on each side, so tiles are [space] apart);
 * with [includeEdge] the grid's outer edge gets a full [space] too.
 */
class BetweenGridItemsDecoration @JvmOverloads constructor(
        private val space: Int,
        private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = space / 2
        outRect.set(half, half, half, half)
        if (includeEdge) {
            parent.setPadding(half, half, half, half)
            parent.clipToPadding = false
        }
    }
}
