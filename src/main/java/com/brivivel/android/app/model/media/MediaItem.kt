package com.brivivel.android.app.model.media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A photo or a video of an organization's or the event's media.
 */
sealed class MediaItem : Parcelable {
    abstract val id: String
    abstract val caption: String
}

@Parcelize
data class MediaImage(override val id: String, override val caption: String, val url: String, val type: String = "image") : MediaItem()

@Parcelize
data class MediaVideo(override val id: String, override val caption: String, val videoId: String, val videoType: String,
                      val previewUrl: String, val videoUrl: String, val duration: Int = 0, val aspectRatio: Double = 16.0 / 9,
                      val type: String = "video") : MediaItem()
