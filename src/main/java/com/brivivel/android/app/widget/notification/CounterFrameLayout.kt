package com.brivivel.android.app.widget.notification

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame (a menu item's action view) that draws a counter over its content: the number of
 * applied filters. A value of zero or less shows no counter.
 */
class CounterFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var counterValue: Int = 0
        private set

    private val counter: CounterDrawableWrapper? by lazy {
        background?.let { CounterDrawableWrapper(it) }?.also { background = it }
    }

    fun setCounterValue(value: Int) {
        counterValue = value
        counter?.setCounterValue(value)
        counter?.showNotificationMark(value > 0)
        invalidate()
    }
}
