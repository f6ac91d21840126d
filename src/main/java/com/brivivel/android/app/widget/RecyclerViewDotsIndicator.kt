/*
 * Keeps a row of dots in step with a paged RecyclerView. attachToSnapHelper builds one dot per
 * adapter item and rebuilds them when the adapter reports a full change. Once scrolling settles,
 * it selects the dot of the view the snap helper reports. Each selection repaints every dot with a
 * fresh drawable.
 */
package com.brivivel.android.app.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * One dot per page of a paged list; the dot of the page the snap helper settled on is filled.
 */
class RecyclerViewDotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The page shown, or -1 before a list is attached. */
    var selectedPosition = -1
        private set

    /**
     * 8 dp in pixels; each dot has half this as margin on either side, so neighbouring dots sit
     * one dotSize apart.
     */
    private val dotSize = (8 * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun attachToSnapHelper(snapHelper: SnapHelper, recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        fun rebuild() {
            removeAllViews()
            repeat(adapter.itemCount) {
                addView(View(context).apply { background = dot(false) },
                        LayoutParams(dotSize, dotSize).apply { setMargins(dotSize / 2, 0, dotSize / 2, 0) })
            }
            select(if (adapter.itemCount > 0) 0 else -1)
        }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only onChanged rebuilds; a rebuild resets the selection to the first page, or to -1
            // when the adapter is empty.
            override fun onChanged() = rebuild()
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Mid-scroll positions are skipped. The selection changes only once the list is
                // idle and the snap helper finds a view, and it then uses that view's adapter
                // position.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val layoutManager = recyclerView.layoutManager ?: return
                val snapped = snapHelper.findSnapView(layoutManager) ?: return
                select(layoutManager.getPosition(snapped))
            }
        })
        rebuild()
    }

    private fun select(position: Int) {
        selectedPosition = position
        for (i in 0 until childCount) getChildAt(i).background = dot(i == position)
    }

    private fun dot(selected: Boolean) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        // The selected dot is opaque white; the others are half-transparent white.
        setColor(if (selected) 0xFFFFFFFF.toInt() else 0x80FFFFFF.toInt())
    }
}
