package com.brivivel.android.app.model.media

/**
 * A video of the event's video gallery.
 */
data class Video @JvmOverloads constructor(val id: String, val title: String, val url: String, val previewUrl: String?, val duration: Int,
                 val type: String = "video") {
    /** The address a video player opens. */
    fun viewableUrl(): String = url
}
