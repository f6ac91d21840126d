@file:JvmName("OrganizationRepresentativesKt")

package com.brivivel.android.app.model.attendee

/** Joined the event's app and free for a call now. */
fun OrganizationRepresentative.isAvailableForCall(): Boolean = attendee != null && callStatus == CallStatus.Available

/** Busy in another call. */
fun OrganizationRepresentative.isOnAnotherCall(): Boolean = callStatus == CallStatus.InProgress
