package com.brivivel.android.app.model.media

/**
 * A picture as the event config gives it: the original and its smaller copies.
 */
data class Image(val url: String, val thumbnailUrl: String? = null, val hiResUrl: String? = null) {
    fun url(): String = url

    /** The sharpest copy there is. */
    fun thumbnailHiResUrl(): String = hiResUrl ?: url
}
