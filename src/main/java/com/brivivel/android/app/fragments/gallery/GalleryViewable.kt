/*
 * Parcelable page types of the full-screen gallery: every page has a caption, an image adds its
 * URL, and a video adds its preview URL, playback URL and metadata.
 */
package com.brivivel.android.app.fragments.gallery

import android.os.Parcelable

/**
 * One page of the full-screen gallery.
 */
interface GalleryViewable : Parcelable {
    val caption: String
}

interface GalleryViewableImage : GalleryViewable {
    val url: String
}

interface GalleryViewableVideo : GalleryViewable {
    val duration: Int
    val aspectRatio: Double
    val videoType: String
    val videoId: String
    val previewUrl: String
    val videoUrl: String
}
