package com.brivivel.android.app.model.features.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A session's stream sent in over RTMP and played as HLS, by its stream id. */
@Parcelize
data class RtmpStream(val id: String) : Parcelable
