package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A horizontal scroll view that reports each scroll: the listener gets the new and the old
 * scroll position (x, y, oldX, oldY).
 */
class HorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        android.widget.HorizontalScrollView(context, attrs) {

    private var scrollChangedListener: ((Int, Int, Int, Int) -> Unit)? = null

    fun setScrollChangedListener(listener: ((scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit)?) {
        scrollChangedListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollChangedListener?.invoke(l, t, oldl, oldt)
    }
}
