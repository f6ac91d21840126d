package com.brivivel.android.app.widget.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves space between the rows of a vertical list. Plain: [space] pixels above every row but the
 * first. With a [DividerTolerance]: [space] pixels below each row it accepts. With a
 * [DividerToleranceWithChoose]: the space and edge it gives each row ([ExemptFromException]: none).
 */
class BetweenItemsDecoration private constructor(
        private val space: Int,
        private val tolerance: DividerTolerance?,
        private val chooser: DividerToleranceWithChoose?
) : RecyclerView.ItemDecoration() {

    constructor(space: Int) : this(space, null, null)

    constructor(space: Int, tolerance: DividerTolerance) : this(space, tolerance, null)

    constructor(chooser: DividerToleranceWithChoose) : this(0, null, chooser)

    enum class Edge { TOP, BOTTOM, BOTH }

    /** Whether the row at this adapter position gets the space below it. */
    fun interface DividerTolerance {
        fun isApplicable(index: Int): Boolean
    }

    /** The space a row gets, and on which edge. */
    fun interface DividerToleranceWithChoose {
        fun choose(index: Int): DividerSettings

        open class DividerSettings(val space: Int, val edge: Edge = Edge.BOTTOM)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        when {
            chooser != null -> {
                val settings = chooser.choose(position)
                if (settings.edge != Edge.BOTTOM) outRect.top = settings.space
                if (settings.edge != Edge.TOP) outRect.bottom = settings.space
            }
            tolerance != null -> if (tolerance.isApplicable(position)) outRect.bottom = space
            position > 0 -> outRect.top = space
        }
    }
}

/** No space for the row. */
object ExemptFromException : BetweenItemsDecoration.DividerToleranceWithChoose.DividerSettings(0)

object DividerDefaults {
    /** The row gets no extra space. */
    @JvmStatic
    fun defaultSettings(): BetweenItemsDecoration.DividerToleranceWithChoose.DividerSettings = ExemptFromException
}
