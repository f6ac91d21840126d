/*
 * Overlays the camera frame after its children are drawn. Four translucent bands shade everything
 * outside a centred rectangle of the chosen width-to-height ratio, and optional grid lines split
 * that rectangle into thirds. A gesture detector turns mostly horizontal flings into left or right
 * swipe callbacks.
 */
package com.brivivel.android.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import com.brivivel.android.app.widget.listeners.SwipeDirection
import kotlin.math.abs

/**
 * The camera's frame: shades what lies outside the picture's shape (a width-to-height ratio, centred),
 * draws a rule-of-thirds grid over the picture when asked, and tells horizontal swipes.
 */
class PhotoFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var cropRatio = 0f
    private var gridShown = false
    private val gridPaint = Paint().apply { strokeWidth = 2f; color = Color.WHITE }
    private val shadePaint = Paint().apply { color = 0x99000000.toInt() }
    private var onSwipe: ((SwipeDirection) -> Unit)? = null

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event lets the detector see the rest of the gesture; without it no
        // fling is reported.
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A fling with no start event is not a swipe, and a mostly vertical one is passed on;
            // leftward motion means LEFT.
            val dx = e2.x - (e1?.x ?: return false)
            if (abs(dx) < abs(e2.y - e1.y)) return false
            onSwipe?.invoke(if (dx < 0) SwipeDirection.LEFT else SwipeDirection.RIGHT)
            return true
        }
    })

    init {
        setWillNotDraw(false)
    }

    fun setOnSwipeListener(listener: (SwipeDirection) -> Unit) {
        onSwipe = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event) || super.onTouchEvent(event)

    /** The picture's width-to-height ratio; 0 shows the whole frame. */
    fun updateCropRatio(ratio: Float) {
        cropRatio = ratio
        invalidate()
    }

    fun showGrid(show: Boolean) {
        gridShown = show
        invalidate()
    }

    fun setGridColor(color: Int) {
        gridPaint.color = color
        invalidate()
    }

    /**
     * Drawn after super.dispatchDraw, so the shade and grid sit above the children.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        if (w == 0f || h == 0f) return
        var left = 0f
        var top = 0f
        var right = w
        var bottom = h
        if (cropRatio > 0f) {
            // A frame wider than the ratio gets side bands, and a taller one gets top and bottom
            // bands. For example, 1080×1920 with ratio 1: 0.5625 < 1, so inner = 1080, top = 420
            // and bottom = 1500, and the side bands have zero width.
            if (w / h > cropRatio) {
                val inner = h * cropRatio
                left = (w - inner) / 2
                right = left + inner
            } else {
                val inner = w / cropRatio
                top = (h - inner) / 2
                bottom = top + inner
            }
            canvas.drawRect(0f, 0f, w, top, shadePaint)
            canvas.drawRect(0f, bottom, w, h, shadePaint)
            canvas.drawRect(0f, top, left, bottom, shadePaint)
            canvas.drawRect(right, top, w, bottom, shadePaint)
        }
        if (gridShown) {
            // Lines fall at one and two thirds of the picture rectangle, or of the whole frame
            // when no ratio is set; in the example, y = 780 and 1140.
            for (i in 1..2) {
                val x = left + (right - left) * i / 3
                val y = top + (bottom - top) * i / 3
                canvas.drawLine(x, top, x, bottom, gridPaint)
                canvas.drawLine(left, y, right, y, gridPaint)
            }
        }
    }
}
