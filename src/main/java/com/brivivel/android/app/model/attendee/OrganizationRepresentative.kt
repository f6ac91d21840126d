package com.brivivel.android.app.model.attendee

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A person who represents an exhibitor or sponsor and can be met (called or messaged) during the
 * event. [attendee] is null while the person has not joined the event's app.
 */
@Parcelize
data class OrganizationRepresentative(
        val id: String,
        val name: String,
        val position: String?,
        val callStatus: CallStatus,
        val attendee: Attendee?
) : Parcelable
