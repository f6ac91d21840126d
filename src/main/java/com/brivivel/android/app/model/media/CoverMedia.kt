package com.brivivel.android.app.model.media

/**
 * The header of an organization's profile: a picture or a video.
 */
sealed class CoverMedia {
    abstract fun thumbnailHiResUrl(): String
}

data class CoverImage(val image: Image) : CoverMedia() {
    override fun thumbnailHiResUrl(): String = image.thumbnailHiResUrl()
}

/** A video; [thumbnailCustom] is a picture chosen for it, else (null or empty) its own thumbnail shows. */
data class CoverVideo(val video: MediaVideo, val thumbnailCustom: String?, val playButton: String? = null) : CoverMedia() {
    override fun thumbnailHiResUrl(): String = thumbnailCustom?.takeIf { it.isNotEmpty() } ?: video.previewUrl
}
