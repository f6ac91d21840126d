/*
 * Draws a wrapped icon and, while the mark is switched on, a red filled circle in its top-right
 * corner. Tint, alpha, color filter, bounds, size and opacity are passed through to the icon. Each
 * mark or counter change invalidates the drawable so that its host redraws it.
 */
package com.brivivel.android.app.widget.notification

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/**
 * An icon with a dot in its corner when there is something new; [counterValue] is the number of
 * new things.
 */
class CounterDrawableWrapper(drawable: Drawable) : Drawable() {

    /**
     * Mutating the wrapped copy keeps tint and alpha changes from reaching other users of the same
     * drawable.
     */
    private val icon: Drawable = DrawableCompat.wrap(drawable).mutate()

    var isMarkShown = false
        private set
    var counterValue = 0
        /**
         * The private setter is renamed on the JVM so that it does not clash with the public
         * setCounterValue(Int) below.
         */
        @JvmName("assignCounterValue") private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    fun showNotificationMark(show: Boolean) {
        isMarkShown = show
        invalidateSelf()
    }

    fun setCounterValue(value: Int) {
        counterValue = value
        invalidateSelf()
    }

    override fun setTint(tintColor: Int) {
        DrawableCompat.setTint(icon, tintColor)
    }

    override fun onBoundsChange(bounds: Rect) {
        icon.bounds = bounds
    }

    override fun getIntrinsicWidth() = icon.intrinsicWidth
    override fun getIntrinsicHeight() = icon.intrinsicHeight

    override fun draw(canvas: Canvas) {
        icon.draw(canvas)
        if (isMarkShown) {
            val b = bounds
            // The radius is a sixth of the width. For a 48 px icon, r = 8 and the centre is at
            // (right − 8, top + 8), so the dot touches the top and right edges.
            val r = b.width() / 6f
            canvas.drawCircle(b.right - r, b.top + r, r, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        icon.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        icon.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity() = icon.opacity
}
