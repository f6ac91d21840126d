package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar

/**
 * The bar to move through a recording; tells when the user starts and stops dragging it.
 */
class PlayerRewindBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val seekBar: SeekBar = SeekBar(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }

    private var onSeekInProgress: ((Boolean) -> Unit)? = null

    init {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(bar: SeekBar) {
                onSeekInProgress?.invoke(true)
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                onSeekInProgress?.invoke(false)
            }
        })
    }

    fun setOnSeekInProgress(listener: (inProgress: Boolean) -> Unit) {
        onSeekInProgress = listener
    }
}
