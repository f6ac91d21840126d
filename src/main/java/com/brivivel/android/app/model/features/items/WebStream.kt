package com.brivivel.android.app.model.features.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A session's video played in a web page: the host ([type]: youtube, wistia, vimeo), the video's
 * id there and its address, and its size where known.
 */
@Parcelize
data class WebStream @JvmOverloads constructor(
        val type: String,
        val id: String,
        val url: String,
        /** The video's size, 0 where not known. */
        val width: Int = 0,
        val height: Int = 0
) : Parcelable
