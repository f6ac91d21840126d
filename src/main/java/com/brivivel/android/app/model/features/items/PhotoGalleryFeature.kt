package com.brivivel.android.app.model.features.items

import com.brivivel.android.app.model.features.Feature
import com.brivivel.android.app.model.media.Photo

/**
 * The event's photo gallery.
 */
class PhotoGalleryFeature(private val id: String, private val name: String, private val photos: List<Photo>) : Feature {
    override fun id(): String = id
    override fun name(): String = name
    override fun type(): String = "photoGallery"

    /** The photos, in the gallery's order. */
    fun getItems(): List<Photo> = photos
}
