/*
 * Pairs a video's playing flag with its position, defaulting to stopped at zero.
 */
package com.brivivel.android.app.fragments.gallery

data class VideoPlaybackState(val playing: Boolean = false, val position: Float = 0.0f)
