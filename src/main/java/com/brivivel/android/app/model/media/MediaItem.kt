package com.brivivel.android.app.model.media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A photo or a video of an organization's or the event's media.
 */
sealed class MediaItem : Parcelable {
    abstract val id: String
    abstract val caption: String

    /** The picture that stands for the item: the photo itself, or the video's preview. */
    abstract fun thumbnailHiResUrl(): String?
}

@Parcelize
data class MediaImage(override val id: String, override val caption: String, val url: String, val type: String = "image") : MediaItem() {
    override fun thumbnailHiResUrl(): String? = url
}

@Parcelize
data class MediaVideo(override val id: String, override val caption: String, val videoId: String, val videoType: String,
                      val previewUrl: String, val videoUrl: String, val duration: Int = 0, val aspectRatio: Double = 16.0 / 9,
                      val type: String = "video") : MediaItem() {
    override fun thumbnailHiResUrl(): String? = previewUrl
}
