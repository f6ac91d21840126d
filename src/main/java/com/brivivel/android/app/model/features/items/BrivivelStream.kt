package com.brivivel.android.app.model.features.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A session's HLS stream on the events' own host, by its stream id. */
@Parcelize
data class BrivivelStream(val id: String) : Parcelable
