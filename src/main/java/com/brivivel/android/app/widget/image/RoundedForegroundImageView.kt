/*
 * Draws a foreground drawable over the rounded image after the image itself, stretched over the
 * whole view. The drawable's state follows the view's state, such as pressed.
 */
package com.brivivel.android.app.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.makeramen.roundedimageview.RoundedImageView

/**
 * A rounded image with a drawable drawn over it (a pressed or dimmed look), kept to the view's
 * bounds.
 */
class RoundedForegroundImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundedImageView(context, attrs, defStyleAttr) {

    var foregroundDrawable: Drawable? = null
        set(value) {
            // Clearing the old drawable's callback stops it from invalidating this view. Setting
            // the new one's callback lets its own changes redraw the view, which verifyDrawable
            // then accepts.
            field?.callback = null
            field = value
            value?.callback = this
            invalidate()
        }

    override fun verifyDrawable(who: Drawable): Boolean = who === foregroundDrawable || super.verifyDrawable(who)

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        foregroundDrawable?.takeIf { it.isStateful }?.state = drawableState
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        foregroundDrawable?.let {
            it.setBounds(0, 0, width, height)
            it.draw(canvas)
        }
    }
}
