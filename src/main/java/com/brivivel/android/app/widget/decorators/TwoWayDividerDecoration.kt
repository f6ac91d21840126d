/*
 * Picks a divider for each row by the row's view type, reserves its height below the row, and
 * draws it across the list's padded width in that gap. Both drawables are loaded once, at
 * construction. With a null context both stay null, and the decoration then adds no space and
 * draws nothing.
 */
package com.brivivel.android.app.widget.decorators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws under each row a divider: [headerDividerRes] under rows of the [headerViewTypes], else [listDividerRes].
 */
class TwoWayDividerDecoration(context: Context?, @DrawableRes headerDividerRes: Int, private val headerViewTypes: IntArray,
                              @DrawableRes listDividerRes: Int) : RecyclerView.ItemDecoration() {

    private val headerDivider: Drawable? = context?.let { ContextCompat.getDrawable(it, headerDividerRes) }
    private val listDivider: Drawable? = context?.let { ContextCompat.getDrawable(it, listDividerRes) }

    private fun dividerFor(view: View, parent: RecyclerView): Drawable? {
        val holder = parent.getChildViewHolder(view) ?: return null
        // A row whose type is listed gets the header divider; for example, with headerViewTypes
        // [1, 3], a row of type 3 gets it.
        return if (holder.itemViewType in headerViewTypes) headerDivider else listDivider
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A negative intrinsic height (no fixed size) becomes 0, so that divider takes no space
        // and draws at zero height.
        outRect.set(0, 0, 0, dividerFor(view, parent)?.intrinsicHeight?.coerceAtLeast(0) ?: 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val divider = dividerFor(child, parent) ?: continue
            val top = child.bottom
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight.coerceAtLeast(0))
            divider.draw(c)
        }
    }
}
