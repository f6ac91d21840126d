package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar

/**
 * The bar to move through a recording; tells when the user starts and stops dragging it, and where
 * the user moved it to ([setOnSeekTo]: the new position and the playback position before it, in ms).
 */
class PlayerRewindBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val seekBar: SeekBar = SeekBar(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }

    private var onSeekInProgress: ((Boolean) -> Unit)? = null
    private var onSeekTo: ((Long, Long) -> Unit)? = null
    private var duration = 0L
    private var current = 0L
    private var dragging = false

    /** The playback position shown, in ms. */
    val position: Long
        @JvmName("position") get() = current

    init {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(bar: SeekBar) {
                dragging = true
                onSeekInProgress?.invoke(true)
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                dragging = false
                onSeekInProgress?.invoke(false)
                val before = current
                current = bar.progress.toLong()
                onSeekTo?.invoke(current, before)
            }
        })
    }

    fun getPosition(): Long = current

    fun setOnSeekInProgress(listener: (inProgress: Boolean) -> Unit) {
        onSeekInProgress = listener
    }

    fun setOnSeekTo(listener: (position: Long, playbackPosition: Long) -> Unit) {
        onSeekTo = listener
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        seekBar.max = duration.coerceIn(0, Int.MAX_VALUE.toLong()).toInt()
    }

    /** The player's position; ignored while the user drags the bar. */
    fun setCurrentPosition(position: Long) {
        if (dragging) return
        current = position
        seekBar.progress = position.coerceIn(0, Int.MAX_VALUE.toLong()).toInt()
    }

    fun setBuffering(bufferedPosition: Long) {
        seekBar.secondaryProgress = bufferedPosition.coerceIn(0, Int.MAX_VALUE.toLong()).toInt()
    }

    /** The compact bar of a small window has no thumb to drag. */
    fun showMinimized(minimized: Boolean) {
        seekBar.isEnabled = !minimized
        seekBar.thumb?.alpha = if (minimized) 0 else 255
    }
}
