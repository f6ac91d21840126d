/*
 * Builds the full-screen gallery params from a photo gallery feature's items.
 */
package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.fragments.gallery.FullScreenGalleryParams
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature
import com.brivivel.android.app.model.media.MediaImage
import com.brivivel.android.app.model.media.MediaImageViewable

/**
 * The full-screen gallery of a photo gallery feature, opened at one photo.
 */
object FullscreenPhotoGalleryParams {
    /**
     * Each feature item becomes a MediaImageViewable, in item order, and position indexes that
     * list: 0 opens the first photo. The source is recorded as "feature" with the feature's id.
     */
    @JvmStatic
    fun create(position: Int, feature: PhotoGalleryFeature): FullScreenGalleryParams = FullScreenGalleryParams(
            feature.getItems().map { MediaImageViewable(MediaImage(it.id(), it.caption(), it.url(), it.type())) },
            position,
            sourceId = feature.id(),
            sourceType = "feature"
    )
}
