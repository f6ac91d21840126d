/*
 * Cuts its first child to a fixed height and grows it to the child's full measured height on
 * expand, animating the layout height between the two.
 */
package com.brivivel.android.app.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Shows its content cut to [collapsedHeight] until expanded; expandable only when the content is
 * taller than that.
 */
class ExpandablePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * 120 dp in pixels by default.
     */
    var collapsedHeight: Int = (120 * resources.displayMetrics.density).toInt()

    private var expanded = false

    private fun contentHeight(): Int {
        val child = getChildAt(0) ?: return 0
        // The child is measured at the panel's current width (at least 1 before layout) with
        // unbounded height, so the result is its full height whatever size it now has.
        child.measure(MeasureSpec.makeMeasureSpec(width.coerceAtLeast(1), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        return child.measuredHeight
    }

    fun isExpandable(): Boolean = contentHeight() > collapsedHeight

    fun isExpanded(): Boolean = expanded

    @JvmOverloads
    fun expand(animate: Boolean = true) {
        expanded = true
        setHeight(contentHeight(), animate)
    }

    @JvmOverloads
    fun collapse(animate: Boolean = true) {
        expanded = false
        // Content shorter than collapsedHeight keeps its own height instead of being padded out.
        setHeight(collapsedHeight.coerceAtMost(contentHeight()), animate)
    }

    private fun setHeight(target: Int, animate: Boolean) {
        val params = layoutParams ?: return
        // A zero height, as before the first layout, leaves nothing to animate from, so the height
        // is set at once.
        if (!animate || height == 0) {
            params.height = target
            layoutParams = params
            return
        }
        ValueAnimator.ofInt(height, target).apply {
            addUpdateListener {
                // Reassigning layoutParams on each frame requests a new layout at the new height.
                params.height = it.animatedValue as Int
                layoutParams = params
            }
        }.start()
    }
}
