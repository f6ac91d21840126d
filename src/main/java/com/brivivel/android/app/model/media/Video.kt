package com.brivivel.android.app.model.media

/**
 * A video of the event's video gallery.
 */
data class Video(val id: String, val title: String, val url: String, val previewUrl: String?, val duration: Int)
