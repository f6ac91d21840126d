/*
 * Hosts a full-size TextureView that attachPlayer hands to StreamPlayerHelper's shared player.
 * While resumed, it polls that player every 500 ms on the main thread and passes duration,
 * position and buffered position to the three optional callbacks. onResume starts the polling loop
 * and onPause stops it.
 */
package com.brivivel.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.TextureView
import android.widget.FrameLayout

/**
 * Shows the shared stream player's video and reports its duration, position and buffered
 * position (ms) while resumed.
 */
class HLSPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val textureView = TextureView(context)
    private val handler = Handler(Looper.getMainLooper())
    private var onDurationChanged: ((Long) -> Unit)? = null
    private var onPositionChanged: ((Long) -> Unit)? = null
    private var onBufferingChanged: ((Long) -> Unit)? = null
    private var resumed = false

    /**
     * The runnable re-posts itself only while resumed, so onPause ends the loop; with no player it
     * sends nothing but keeps ticking. Duration is sent only when positive, because ExoPlayer
     * reports an unknown duration as a negative constant.
     */
    private val progressUpdate = object : Runnable {
        override fun run() {
            StreamPlayerHelper.player?.let { player ->
                if (player.duration > 0) onDurationChanged?.invoke(player.duration)
                onPositionChanged?.invoke(player.currentPosition)
                onBufferingChanged?.invoke(player.bufferedPosition)
            }
            if (resumed) handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    init {
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnDurationChanged(listener: ((Long) -> Unit)?) {
        onDurationChanged = listener
    }

    fun setOnPositionChanged(listener: ((Long) -> Unit)?) {
        onPositionChanged = listener
    }

    fun setOnBufferingChanged(listener: ((Long) -> Unit)?) {
        onBufferingChanged = listener
    }

    fun attachPlayer() {
        StreamPlayerHelper.player?.setVideoTextureView(textureView)
    }

    fun detachPlayer() {
        // ExoPlayer clears its video output only if it is still this view's texture.
        StreamPlayerHelper.player?.clearVideoTextureView(textureView)
    }

    fun onResume() {
        // This guard stops the loop from being posted twice, which would double the update rate.
        if (resumed) return
        resumed = true
        handler.post(progressUpdate)
    }

    fun onPause() {
        resumed = false
        handler.removeCallbacks(progressUpdate)
    }

    private companion object {
        const val PROGRESS_INTERVAL_MS = 500L
    }
}
