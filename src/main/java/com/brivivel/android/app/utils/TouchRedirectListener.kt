package com.brivivel.android.app.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Hands the touches on a larger area to [target], so a small button reacts to taps around it.
 */
class TouchRedirectListener(private val target: View) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!target.isEnabled) return false
        val copy = MotionEvent.obtain(event)
        copy.setLocation(target.width / 2f, target.height / 2f)
        val handled = target.dispatchTouchEvent(copy)
        copy.recycle()
        return handled
    }
}
