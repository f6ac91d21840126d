/*
 * Lays out one text tab per adapter title in a horizontal strip inside the scroll view, and marks
 * one tab bold as selected. notifyDataSetChanged rebuilds every tab from the adapter. A tap
 * selects the tab, scrolls to it, and then calls the page change listener with the tab and its
 * index.
 */
package com.brivivel.android.app.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.brivivel.android.app.adapters.guide.schedule.ScheduleDateTitleAdapter

/**
 * A row of date tabs; a tap selects one and tells the page change listener.
 */
class SchedulePagerTabStripView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        HorizontalScrollView(context, attrs) {

    /**
     * The scroll view holds this single strip, and the tabs are the strip's children.
     */
    private val strip = LinearLayout(context)
    private var adapter: ScheduleDateTitleAdapter? = null
    private var listener: ((View, Int) -> Unit)? = null
    /**
     * Stored so tabs created by later rebuilds get the same colour as the existing ones.
     */
    private var foregroundColor = 0xFF212121.toInt()
    private var selected = 0

    init {
        isHorizontalScrollBarEnabled = false
        addView(strip)
    }

    fun setForegroundColor(color: Int) {
        foregroundColor = color
        for (i in 0 until strip.childCount) (strip.getChildAt(i) as TextView).setTextColor(color)
    }

    fun setDateTitleAdapter(adapter: ScheduleDateTitleAdapter) {
        this.adapter = adapter
        notifyDataSetChanged()
    }

    fun setPageChangeListener(listener: (View, Int) -> Unit) {
        this.listener = listener
    }

    fun notifyDataSetChanged() {
        strip.removeAllViews()
        // With no adapter the strip stays empty and the stored selection is left as it is.
        val adapter = adapter ?: return
        val padding = (12 * resources.displayMetrics.density).toInt()
        for (i in 0 until adapter.itemCount) {
            strip.addView(TextView(context).apply {
                text = adapter.getTitle(i)
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                setTextColor(foregroundColor)
                setOnClickListener { tab ->
                    selectItemAt(i)
                    listener?.invoke(tab, i)
                }
            })
        }
        // The previous selection is clamped into the new range: 5 with 3 tabs becomes 2. With no
        // tabs, -1 is raised to 0, and selectItemAt then finds no child to scroll to.
        selectItemAt(selected.coerceAtMost(adapter.itemCount - 1).coerceAtLeast(0))
    }

    /** Marks tab [index] as the selected one, without telling the listener. */
    fun selectItemAt(index: Int) {
        selected = index
        for (i in 0 until strip.childCount) {
            (strip.getChildAt(i) as TextView).setTypeface(null, if (i == index) Typeface.BOLD else Typeface.NORMAL)
        }
        // Scrolls so the selected tab's left edge sits at the start of the view; an index with no
        // tab skips the scroll.
        strip.getChildAt(index)?.let { smoothScrollTo(it.left, 0) }
    }
}
