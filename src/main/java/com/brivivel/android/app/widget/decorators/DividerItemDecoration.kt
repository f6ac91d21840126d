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
                            private val edgeOf: ((Int, Int) -> Edge)? = null) : RecyclerView.ItemDecoration() {

    enum class Edge { TOP, BOTTOM, NOTHING }

    private fun edge(position: Int, itemCount: Int): Edge = edgeOf?.invoke(position, itemCount)
            ?: if (position in 0 until itemCount - 1) Edge.BOTTOM else Edge.NOTHING

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) return
        val height = divider.intrinsicHeight.coerceAtLeast(1)
        when (edge(parent.getChildAdapterPosition(view), state.itemCount)) {
            Edge.TOP -> outRect.top = height
            Edge.BOTTOM -> outRect.bottom = height
            Edge.NOTHING -> Unit
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        val height = d.intrinsicHeight.coerceAtLeast(1)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = when (edge(parent.getChildAdapterPosition(child), state.itemCount)) {
                Edge.TOP -> child.top - height
                Edge.BOTTOM -> child.bottom
                Edge.NOTHING -> continue
            }
            d.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + height)
            d.draw(c)
        }
    }
}
