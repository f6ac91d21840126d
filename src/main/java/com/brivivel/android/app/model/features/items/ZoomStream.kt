package com.brivivel.android.app.model.features.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A session's meeting: its stream id, the meeting's web link (joined through the meeting SDK) and
 * whether attendees may leave a breakout room on their own.
 */
@Parcelize
data class ZoomStream(val id: String, val url: String, val allowLeaveBreakout: Boolean = true) : Parcelable
