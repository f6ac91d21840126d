/*
 * Turns touches on one attached view into drag, double-tap, long-press and single-tap handling.
 * The installed touch listener passes each event to FloatingWindowDragHelper and then to a
 * GestureDetector, whose listener calls the nullable public callbacks. A confirmed single tap is
 * replayed on the view as a new down/up pair, which the listener recognises by reference and
 * leaves to the view's own handling.
 */
package com.brivivel.android.app.floatingwindow

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * A helper class for interpreting gestures for a floating window.
 */
class WindowGestureHelper(context: Context) {
    /**
     * A callback for handling double taps.
     */
    var onDoubleTap: (() -> Boolean)? = null

    /**
     * A callback for handling accepted drags.
     */
    var onDrag: ((offsetX: Int, offsetY: Int) -> Unit)? = null

    /**
     * A callback for handling long presses.
     */
    var onLongPress: (() -> Boolean)? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        // Returning true makes ACTION_DOWN count as consumed, so the view keeps sending the rest
        // of the gesture to this listener.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            return this@WindowGestureHelper.onDoubleTap()
        }

        override fun onLongPress(e: MotionEvent) {
            this@WindowGestureHelper.onLongPress()
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return this@WindowGestureHelper.processSingleTap(e)
        }
    })

    private val dragHelper = FloatingWindowDragHelper(this::onDrag)
    private var savedDownEvent: MotionEvent? = null
    private var savedUpEvent: MotionEvent? = null

    private var attachedView: View? = null

    private fun onDoubleTap(): Boolean {
        return onDoubleTap?.invoke() ?: false
    }

    private fun onDrag(offsetX: Int, offsetY: Int) {
        onDrag?.invoke(offsetX, offsetY)
    }

    private fun onLongPress() {
        onLongPress?.invoke()
    }

    private fun processByPassedEvent(event: MotionEvent): Boolean {
        // Compared by identity, not equality, so only the replayed objects bypass the gesture
        // handling, and each is cleared once it has been seen.
        if (savedDownEvent === event) {
            savedDownEvent = null
            return true
        }
        if (savedUpEvent === event) {
            savedUpEvent = null
            return true
        }
        return false
    }

    private fun processSingleTap(event: MotionEvent): Boolean {
        // The replay uses the current time, the copied action and then ACTION_UP, at the tap's x
        // and y; the copy is recycled afterwards.
        val e = MotionEvent.obtain(event)
        attachedView?.apply {
            val time = System.currentTimeMillis()
            val downEvent = MotionEvent.obtain(time, time, e.action, e.x, e.y, e.metaState)
            savedDownEvent = downEvent
            // Dispatch is synchronous, so savedDownEvent must be set beforehand for the listener
            // to recognise the event.
            dispatchTouchEvent(downEvent)
            val upEvent = MotionEvent.obtain(time, System.currentTimeMillis(), MotionEvent.ACTION_UP, e.x, e.y, e.metaState)
            savedUpEvent = upEvent
            dispatchTouchEvent(upEvent)
        }
        e.recycle()
        return true
    }

    /**
     * Attaches a gesture helper to a specified view.
     * @param view A desired view.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attach(view: View) {
        attachedView = view
        view.setOnTouchListener { _, event ->
            if (processByPassedEvent(event)) {
                // Returning false hands the replayed event to the view's own touch handling.
                false
            } else {
                // The drag helper sees every event that was not replayed, but only the detector's
                // result decides whether the event is consumed.
                dragHelper.onTouch(event)
                gestureDetector.onTouchEvent(event)
            }
        }
    }

    /**
     * Detaches a gesture helper from a specified view.
     * @param view A desired view.
     */
    fun detach(view: View) {
        view.setOnTouchListener(null)
        attachedView = null
    }
}
