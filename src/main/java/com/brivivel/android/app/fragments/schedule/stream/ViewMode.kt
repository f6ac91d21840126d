package com.brivivel.android.app.fragments.schedule.stream

import android.os.Parcelable
import com.brivivel.android.app.R
import kotlinx.parcelize.Parcelize

/**
 * How the full-screen meeting lays out its video: the speaker with the user's own tile, a grid of
 * at most [GalleryView.maxUsers] participants, or the shared screen alone.
 */
sealed class ViewMode : Parcelable {
    abstract val titleRes: Int

    @Parcelize
    object SpeakerView : ViewMode() {
        override val titleRes: Int get() = R.string.zoom_view_mode_speaker
    }

    @Parcelize
    data class GalleryView(val maxUsers: Int = 8) : ViewMode() {
        override val titleRes: Int get() = R.string.zoom_view_mode_gallery
    }

    @Parcelize
    object SlidesView : ViewMode() {
        override val titleRes: Int get() = R.string.zoom_view_mode_slides
    }
}

/** One row of the view-mode sheet: the mode and whether it is the one shown. */
@Parcelize
data class PlayerViewModeItem(val mode: ViewMode, val selected: Boolean) : Parcelable
