/*
 * Publishes how far the toolbar is collapsed, computed from its parent app bar's offset, through
 * collapseFraction and onCollapseChanged. The listener is hooked only while attached and only when
 * the direct parent is an AppBarLayout.
 */
package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * A collapsing toolbar that tells how far it is collapsed (0 open, 1 closed) as its app bar moves.
 */
class CustomCollapsingToolbarLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {

    var onCollapseChanged: ((Float) -> Unit)? = null

    var collapseFraction: Float = 0f
        private set

    private val offsetListener = AppBarLayout.OnOffsetChangedListener { appBar, offset ->
        val range = appBar.totalScrollRange
        // The offset runs from 0 when open to -totalScrollRange when closed: offset -150 with
        // range 300 gives 0.5. A zero range gives 0 instead of dividing by zero.
        collapseFraction = if (range > 0) -offset.toFloat() / range else 0f
        onCollapseChanged?.invoke(collapseFraction)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(offsetListener)
    }

    override fun onDetachedFromWindow() {
        (parent as? AppBarLayout)?.removeOnOffsetChangedListener(offsetListener)
        super.onDetachedFromWindow()
    }
}
