package com.brivivel.android.app.model.media

/**
 * A photo of the event's photo gallery.
 */
data class Photo(private val id: String, private val caption: String, private val url: String) {
    fun id(): String = id
    fun caption(): String = caption
    fun url(): String = url
    fun type(): String = "photo"
}
