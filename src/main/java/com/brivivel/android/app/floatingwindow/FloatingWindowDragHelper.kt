/*
 * Turns raw screen touch coordinates into per-event movement deltas and passes them to the
 * callback given at construction.
 */
package com.brivivel.android.app.floatingwindow

import android.view.MotionEvent

class FloatingWindowDragHelper(private val onDrag: (x: Int, y: Int) -> Unit) {

    private var currentX: Float = 0f
    private var currentY: Float = 0f

    private fun onDrag(event: MotionEvent) {
        // Deltas are taken from the previous event, not the touch-down point, so each call reports
        // only the latest step; rawX and rawY are screen coordinates, unaffected by the window
        // moving.
        val deltaX = (event.rawX - currentX).toInt()
        val deltaY = (event.rawY - currentY).toInt()
        currentX = event.rawX
        currentY = event.rawY
        onDrag(deltaX, deltaY)
    }

    private fun onStartDrag(event: MotionEvent) {
        currentX = event.rawX
        currentY = event.rawY
    }

    private fun onStopDrag(event: MotionEvent) {
        currentX = 0f
        currentY = 0f
    }

    fun onTouch(event: MotionEvent): Boolean =
        when (event.action) {
            MotionEvent.ACTION_DOWN -> true.also { onStartDrag(event) }
            MotionEvent.ACTION_MOVE -> true.also { onDrag(event) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> true.also {
                onStopDrag(
                    event
                )
            }
            else -> false
        }
}
