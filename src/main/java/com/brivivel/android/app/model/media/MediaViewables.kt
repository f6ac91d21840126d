/*
 * Adapts the media model to the gallery's page interfaces. Each wrapper parcels only the item it
 * wraps and forwards every page property to it through a getter, so the gallery reads captions,
 * addresses and video details without knowing the model types.
 */
package com.brivivel.android.app.model.media

import com.brivivel.android.app.fragments.gallery.GalleryViewableImage
import com.brivivel.android.app.fragments.gallery.GalleryViewableVideo
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A photo as a gallery page.
 */
@Parcelize
data class MediaImageViewable(val image: MediaImage) : GalleryViewableImage {
    /**
     * Nothing is stored for this property, so only the wrapped image goes into the parcel, and the
     * caption is read from it again after unparcelling.
     */
    @IgnoredOnParcel
    override val caption: String get() = image.caption
    @IgnoredOnParcel
    override val url: String get() = image.url
}

/**
 * A video as a gallery page.
 */
@Parcelize
data class MediaVideoViewable(val video: MediaVideo) : GalleryViewableVideo {
    /**
     * Every property is a bare getter over video, so after unparcelling they all read from the
     * restored video.
     */
    @IgnoredOnParcel override val caption: String get() = video.caption
    @IgnoredOnParcel override val duration: Int get() = video.duration
    @IgnoredOnParcel override val aspectRatio: Double get() = video.aspectRatio
    @IgnoredOnParcel override val videoType: String get() = video.videoType
    @IgnoredOnParcel override val videoId: String get() = video.videoId
    @IgnoredOnParcel override val previewUrl: String get() = video.previewUrl
    @IgnoredOnParcel override val videoUrl: String get() = video.videoUrl
}

/**
 * A page's cover video (an organization's or a session's lead video).
 */
@Parcelize
data class CoverVideoViewable(val video: MediaVideo) : GalleryViewableVideo {
    /**
     * Same forwarding as MediaVideoViewable, but a distinct type: as data classes, the two never
     * compare equal, even when they wrap the same video.
     */
    @IgnoredOnParcel override val caption: String get() = video.caption
    @IgnoredOnParcel override val duration: Int get() = video.duration
    @IgnoredOnParcel override val aspectRatio: Double get() = video.aspectRatio
    @IgnoredOnParcel override val videoType: String get() = video.videoType
    @IgnoredOnParcel override val videoId: String get() = video.videoId
    @IgnoredOnParcel override val previewUrl: String get() = video.previewUrl
    @IgnoredOnParcel override val videoUrl: String get() = video.videoUrl
    /** The video of an organization's cover. */
    constructor(cover: CoverVideo) : this(cover.video)
}
