/*
 * Reserves space for, and draws, a divider drawable per list row, with edge deciding for each row
 * whether it goes on the top, the bottom, both or neither. getItemOffsets and onDraw share that
 * one decision, so the gaps they leave and the dividers they draw line up. A null drawable
 * reserves no space and draws nothing.
 */
package com.brivivel.android.app.widget.decorators

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] under every row but the last; with [edgeOf], at the edge it names for each row
 * (position, item count).
 */
class DividerItemDecoration(private val divider: Drawable?,
                            private val edgeOf: DividerTolerance? = null) : RecyclerView.ItemDecoration() {

    enum class Edge { TOP, BOTTOM, BOTH, NOTHING }

    /** Where the row at (position, item count) gets its divider. */
    fun interface DividerTolerance {
        fun edge(position: Int, itemCount: Int): Edge
    }

    /**
     * A row with no adapter position (-1, such as one being removed) gets nothing. Without edgeOf,
     * a list of 5 items gets dividers under positions 0 to 3 and none under position 4.
     */
    private fun edge(position: Int, itemCount: Int): Edge = if (position < 0) Edge.NOTHING else edgeOf?.edge(position, itemCount)
            ?: if (position in 0 until itemCount - 1) Edge.BOTTOM else Edge.NOTHING

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) return
        // A drawable with no intrinsic height (-1, as with a plain colour) still gets a 1-pixel
        // line.
        val height = divider.intrinsicHeight.coerceAtLeast(1)
        when (edge(parent.getChildAdapterPosition(view), state.itemCount)) {
            Edge.TOP -> outRect.top = height
            Edge.BOTTOM -> outRect.bottom = height
            Edge.BOTH -> {
                outRect.top = height
                outRect.bottom = height
            }
            Edge.NOTHING -> Unit
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        val height = d.intrinsicHeight.coerceAtLeast(1)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val edge = edge(parent.getChildAdapterPosition(child), state.itemCount)
            // A top divider fills the gap above the row and ends at the row's top edge.
            if (edge == Edge.TOP || edge == Edge.BOTH) draw(c, parent, d, child.top - height, height)
            if (edge == Edge.BOTTOM || edge == Edge.BOTH) draw(c, parent, d, child.bottom, height)
        }
    }

    private fun draw(c: Canvas, parent: RecyclerView, d: Drawable, top: Int, height: Int) {
        d.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + height)
        d.draw(c)
    }
}
