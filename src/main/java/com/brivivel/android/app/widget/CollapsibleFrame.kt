package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A header that fades out as the app bar above it collapses ([collapseFraction] 0 open, 1 closed).
 */
class CollapsibleFrame @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var collapseFraction: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            alpha = 1f - field
        }
}
