/*
 * Parcelable params that name one attendee for the attendee screen.
 */
package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * An attendee's profile, by id.
 */
@Parcelize
data class AttendeeParams(val attendeeId: String) : ContentParams {
    companion object {
        /**
         * Same as the constructor, offered as a static method for Java callers.
         */
        @JvmStatic
        fun create(attendeeId: String) = AttendeeParams(attendeeId)
    }
}
