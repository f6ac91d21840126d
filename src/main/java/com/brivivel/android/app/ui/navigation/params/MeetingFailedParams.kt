package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * Why a call to [callee] did not take place.
 */
@Parcelize
data class MeetingFailedParams(val callee: Attendee, val reason: MeetingFailReason) : ContentParams

enum class MeetingFailReason {
    NoAnswer, Busy, Unavailable, Rejected
}
