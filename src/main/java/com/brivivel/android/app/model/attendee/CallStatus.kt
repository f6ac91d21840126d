package com.brivivel.android.app.model.attendee

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether a person can take a one-to-one call now.
 */
sealed class CallStatus : Parcelable {
    /** Online and free. */
    @Parcelize
    object Available : CallStatus()

    /** In another call. */
    @Parcelize
    object InProgress : CallStatus()

    /** Not online. */
    @Parcelize
    object Offline : CallStatus()

    companion object {
        fun of(name: String?): CallStatus = when (name) {
            "available" -> Available
            "in_call" -> InProgress
            else -> Offline
        }
    }
}
