package com.brivivel.android.app.model.features.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A session's video played in a web page: the host ([type]: youtube, wistia, vimeo), the video's
 * id there and its address.
 */
@Parcelize
data class WebStream(val type: String, val id: String, val url: String) : Parcelable
