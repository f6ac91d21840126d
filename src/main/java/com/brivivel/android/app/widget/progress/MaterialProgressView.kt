/*
 * Centres a default ProgressBar in a frame that starts hidden; show and hide only switch the frame
 * between visible and gone.
 */
package com.brivivel.android.app.widget.progress

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A spinning wheel over the content while something is under way.
 */
class MaterialProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * The view is gone from the start, so the wheel takes no space until show is called.
     */
    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
